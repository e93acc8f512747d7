/*
 * Restyles one tab title when the selection moves. The selected callback records the new position
 * in the activity, may call IntroduceActivity.blendColor, then tints the icon and text with that
 * tab's colour. The deselected callback puts back the white tint, the plain icon and the grey
 * text. Each listener holds only its own title view and text view, and all colours and icons come
 * from the activity's tabConfig through the adapter. The two four-argument callbacks are empty, so
 * nothing changes colour while a swipe is in progress.
 */
package com.melvelia.beijing.ui;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.design.widget.FloatingActionButton;
import android.widget.TextView;

import com.melvelia.beijing.R;

/**
 * Per-tab listener that colours its tab on selection and restores the grey, unselected look on
 * deselection.
 */
class IntroduceTabListener
  implements magicindicator.b.a.d.a.b
{
  final IntroduceTabAdapter adapter;
  final magicindicator.b.a.d.a pagerTitleView;
  final TextView titleText;

  IntroduceTabListener(IntroduceTabAdapter adapter, magicindicator.b.a.d.a pagerTitleView, TextView titleText)
  {
    this.adapter = adapter;
    this.pagerTitleView = pagerTitleView;
    this.titleText = titleText;
  }
  
  @Override
  public void a(int index, int count, float fraction, boolean leftToRight) {}
  
  @Override
  public void a(int index, int count)
  {
    // selectedIndex is updated only after computeIndex and blendColor run, so both run while it
    // still holds the previous tab.
    this.adapter.activity.currentIndex = this.adapter.activity.computeIndex();
    // When suppressed is set, selection still restyles the tab but skips the blendColor call.
    if (!this.adapter.activity.suppressed) {
      // blendColor receives the inverted reversed flag and the newly selected position.
      IntroduceActivity.blendColor(this.adapter.activity, !this.adapter.activity.reversed, index);
    }
    this.adapter.activity.selectedIndex = index;
    FloatingActionButton iconButton = (FloatingActionButton)this.pagerTitleView.findViewById(R.id.icon);
    // tabConfig rows: 0 is the selected colour, 1 the unselected icon, 2 the selected icon, 3 the
    // title string; each row needs an entry for every tab position.
    iconButton.setBackgroundTintList(new ColorStateList(new int[][] { { 0 } }, new int[] { this.adapter.activity.tabConfig[0][index] }));
    // Text and icon tint share row 0, so each tab has a single selected colour.
    this.titleText.setTextColor(this.adapter.activity.tabConfig[0][index]);
    iconButton.setImageResource(this.adapter.activity.tabConfig[2][index]);
  }
  
  @Override
  public void b(int index, int count)
  {
    FloatingActionButton iconButton = (FloatingActionButton)this.pagerTitleView.findViewById(R.id.icon);
    // Same tint value the adapter gives a tab when it is created, so deselecting returns the tab
    // to its initial look.
    iconButton.setBackgroundTintList(new ColorStateList(new int[][] { { 0 } }, new int[] { Color.WHITE }));
    // Row 1, the same icon the adapter sets when it builds the title.
    iconButton.setImageResource(this.adapter.activity.tabConfig[1][index]);
    this.titleText.setTextColor(this.adapter.activity.getResources().getColor(R.color.gray));
  }
  
  @Override
  public void b(int index, int count, float fraction, boolean leftToRight) {}
}
