/*
 * Supplies the tab titles for IntroduceActivity. a() fixes the count at five. a(Context, int)
 * inflates one title per position from view_pager_title, fills its icon and text from the
 * activity's tabConfig, and attaches an IntroduceTabListener plus a click listener that moves
 * mViewPager. a(Context) builds the indicator object. All styling data lives in the activity, so
 * the adapter only reads tabConfig and mViewPager through its activity field.
 */
package com.melvelia.beijing.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.TextView;

import com.melvelia.beijing.R;

/**
 * Builds the five tab titles and the indicator; every title starts in the unselected look.
 */
class IntroduceTabAdapter
  extends magicindicator.b.a.a.a
{
  /**
   * Shared with the listeners this adapter creates; they reach tabConfig, mViewPager and the
   * selection fields through it.
   */
  final IntroduceActivity activity;

  IntroduceTabAdapter(IntroduceActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public int a()
  {
    // Five tabs, so each tabConfig row must hold at least five entries or building a title fails.
    return 5;
  }
  
  @Override
  public magicindicator.b.a.a.d a(Context context, int index)
  {
    magicindicator.b.a.d.a pagerTitleView = new magicindicator.b.a.d.a(context);
    pagerTitleView.setContentView(R.layout.view_pager_title);
    FloatingActionButton iconButton = (FloatingActionButton)pagerTitleView.findViewById(R.id.icon);
    // The initial tint and icon match what the deselect callback restores.
    iconButton.setBackgroundTintList(new ColorStateList(new int[][] { { 0 } }, new int[] { Color.WHITE }));
    iconButton.setImageResource(this.activity.tabConfig[1][index]);
    TextView textView = (TextView)pagerTitleView.findViewById(R.id.text);
    // Row 3 holds a string resource id, resolved once when the title is built.
    textView.setText(this.activity.getResources().getString(this.activity.tabConfig[3][index]));
    textView.setTextColor(this.activity.getResources().getColor(R.color.gray));
    // The listener keeps this title and its text view, so selection changes restyle only this tab.
    pagerTitleView.setOnPagerTitleChangeListener(new IntroduceTabListener(this, pagerTitleView, textView));
    // The listener keeps the index, so each title switches the pager to its own position.
    pagerTitleView.setOnClickListener(IntroducePageClickListener.create(this, index));
    return pagerTitleView;
  }

  // Tapping a tab title switches the pager to that page.
  static void onPageClick(IntroduceTabAdapter adapter, int index, View view)
  {
    // The view argument is unused; only the position captured when the title was built decides the
    // page.
    adapter.activity.mViewPager.setCurrentItem(index);
  }
  
  @Override
  public magicindicator.b.a.a.c a(Context context)
  {
    magicindicator.b.a.b.a indicator = new magicindicator.b.a.b.a(context);
    // 0.6F is passed to setLineHeight as given; with the white line and the light grey background
    // it is the only styling of this object.
    indicator.setLineHeight(0.6F);
    indicator.setLineColor(Color.parseColor("#ffffff"));
    indicator.setBackgroundColor(Color.parseColor("#e3e3e3"));
    return indicator;
  }
}
