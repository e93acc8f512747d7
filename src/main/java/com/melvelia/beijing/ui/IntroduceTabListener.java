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
  final IntroduceTabAdapter this$1;
  final magicindicator.b.a.d.a val$pagerTitleView;
  final TextView val$titleText;

  IntroduceTabListener(IntroduceTabAdapter adapter, magicindicator.b.a.d.a paramPagerTitleView, TextView paramTextView)
  {
    this.this$1 = adapter;
    this.val$pagerTitleView = paramPagerTitleView;
    this.val$titleText = paramTextView;
  }
  
  @Override
  public void a(int paramInt1, int paramInt2, float paramFloat, boolean paramBoolean) {}
  
  @Override
  public void a(int paramInt1, int paramInt2)
  {
    // selectedIndex is updated only after computeIndex and blendColor run, so both run while it
    // still holds the previous tab.
    this.this$1.this$0.currentIndex = this.this$1.this$0.computeIndex();
    // When suppressed is set, selection still restyles the tab but skips the blendColor call.
    if (!this.this$1.this$0.suppressed) {
      IntroduceActivity.blendColor(this.this$1.this$0, !this.this$1.this$0.reversed, paramInt1);
    }
    this.this$1.this$0.selectedIndex = paramInt1;
    FloatingActionButton localFloatingActionButton = (FloatingActionButton)this.val$pagerTitleView.findViewById(R.id.icon);
    // tabConfig rows: 0 is the selected colour, 1 the unselected icon, 2 the selected icon, 3 the
    // title string; each row needs an entry for every tab position.
    localFloatingActionButton.setBackgroundTintList(new ColorStateList(new int[][] { { 0 } }, new int[] { this.this$1.this$0.tabConfig[0][paramInt1] }));
    this.val$titleText.setTextColor(this.this$1.this$0.tabConfig[0][paramInt1]);
    localFloatingActionButton.setImageResource(this.this$1.this$0.tabConfig[2][paramInt1]);
  }
  
  @Override
  public void b(int paramInt1, int paramInt2)
  {
    FloatingActionButton localFloatingActionButton = (FloatingActionButton)this.val$pagerTitleView.findViewById(R.id.icon);
    // Same tint value the adapter gives a tab when it is created, so deselecting returns the tab
    // to its initial look.
    localFloatingActionButton.setBackgroundTintList(new ColorStateList(new int[][] { { 0 } }, new int[] { Color.WHITE }));
    localFloatingActionButton.setImageResource(this.this$1.this$0.tabConfig[1][paramInt1]);
    this.val$titleText.setTextColor(this.this$1.this$0.getResources().getColor(R.color.gray));
  }
  
  @Override
  public void b(int paramInt1, int paramInt2, float paramFloat, boolean paramBoolean) {}
}
