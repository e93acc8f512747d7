/*
 * Forwards each frame of a nineoldandroids ValueAnimator to one fragment, holding only the
 * fragment reference given at creation.
 */
package com.melvelia.beijing.ui.fragment.main.customer;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * Hands each step of the score animation to BaoxianForMainFragment.onScoreUpdate.
 */
final class BaoxianMainCallback
  implements ValueAnimator.AnimatorUpdateListener {
  private final BaoxianForMainFragment fragment;

  private BaoxianMainCallback(BaoxianForMainFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * The constructor is private, so instances come only from this factory, typed as the listener
   * interface.
   */
  public static ValueAnimator.AnimatorUpdateListener create(BaoxianForMainFragment fragment) {
    return new BaoxianMainCallback(fragment);
  }

  @Override
  public void onAnimationUpdate(ValueAnimator source) {
    this.fragment.onScoreUpdate(source);
  }
}
