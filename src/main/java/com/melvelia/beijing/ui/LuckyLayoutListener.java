/*
 * Plays a 270 ms zoom-in-left animation with an accelerating interpolator on the activity's
 * content view at its first global layout, when its size is known. It then unregisters itself so
 * the animation runs only once.
 */
package com.melvelia.beijing.ui;

import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;

class LuckyLayoutListener
  implements ViewTreeObserver.OnGlobalLayoutListener
{
  final LuckyActivity activity;

  LuckyLayoutListener(LuckyActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onGlobalLayout()
  {
    com.daimajia.androidanimations.library.YoYo.with(this.activity.new ZoomInLeftAnimator()).duration(270L).interpolate(new AccelerateInterpolator()).playOn(this.activity.contentView);
    this.activity.contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
  }
}
