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
  public magicindicator.b.a.a.d a(Context paramContext, int paramInt)
  {
    magicindicator.b.a.d.a pagerTitleView = new magicindicator.b.a.d.a(paramContext);
    pagerTitleView.setContentView(R.layout.view_pager_title);
    FloatingActionButton localFloatingActionButton = (FloatingActionButton)pagerTitleView.findViewById(R.id.icon);
    // The initial tint and icon match what the deselect callback restores.
    localFloatingActionButton.setBackgroundTintList(new ColorStateList(new int[][] { { 0 } }, new int[] { Color.WHITE }));
    localFloatingActionButton.setImageResource(this.activity.tabConfig[1][paramInt]);
    TextView localTextView = (TextView)pagerTitleView.findViewById(R.id.text);
    localTextView.setText(this.activity.getResources().getString(this.activity.tabConfig[3][paramInt]));
    localTextView.setTextColor(this.activity.getResources().getColor(R.color.gray));
    // The listener keeps this title and its text view, so selection changes restyle only this tab.
    pagerTitleView.setOnPagerTitleChangeListener(new IntroduceTabListener(this, pagerTitleView, localTextView));
    // The listener keeps paramInt, so each title switches the pager to its own position.
    pagerTitleView.setOnClickListener(IntroducePageClickListener.create(this, paramInt));
    return pagerTitleView;
  }

  // Tapping a tab title switches the pager to that page.
  static void onPageClick(IntroduceTabAdapter adapter, int index, View view)
  {
    adapter.activity.mViewPager.setCurrentItem(index);
  }
  
  @Override
  public magicindicator.b.a.a.c a(Context paramContext)
  {
    magicindicator.b.a.b.a indicator = new magicindicator.b.a.b.a(paramContext);
    indicator.setLineHeight(0.6F);
    indicator.setLineColor(Color.parseColor("#ffffff"));
    indicator.setBackgroundColor(Color.parseColor("#e3e3e3"));
    return indicator;
  }
}
