package com.melvelia.beijing.ui;

import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;

class LuckyLayoutListener
  implements ViewTreeObserver.OnGlobalLayoutListener
{
  final LuckyActivity this$0;

  LuckyLayoutListener(LuckyActivity paramLuckyActivity)
  {
    this.this$0 = paramLuckyActivity;
  }
  
  @Override
  public void onGlobalLayout()
  {
    com.daimajia.androidanimations.library.YoYo.with(this.this$0.new ZoomInLeftAnimator()).duration(270L).interpolate(new AccelerateInterpolator()).playOn(this.this$0.contentView);
    // One-shot: the listener removes itself after the first layout, so the zoom-in runs once, when
    // contentView has been laid out.
    this.this$0.contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
  }
}
