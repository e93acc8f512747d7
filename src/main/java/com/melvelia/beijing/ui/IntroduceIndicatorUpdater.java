/*
 * Animator update listener that captures an IntroduceActivity, a MagicIndicator and a start/end
 * pair when it is created. It then forwards every animation frame, with those fixed values and the
 * running ValueAnimator, to IntroduceActivity.updateIndicator1. The activity method does all the
 * work, and this class only carries its arguments into the callback.
 */
package com.melvelia.beijing.ui;

import android.animation.ValueAnimator;

import magicindicator.MagicIndicator;

final class IntroduceIndicatorUpdater implements ValueAnimator.AnimatorUpdateListener {
	private final IntroduceActivity activity;
	private final MagicIndicator indicator;
	private final int start;
	private final int end;

	private IntroduceIndicatorUpdater(IntroduceActivity activity, MagicIndicator indicator, int start, int end) {
		this.activity = activity;
		this.indicator = indicator;
		this.start = start;
		this.end = end;
	}

	public static ValueAnimator.AnimatorUpdateListener create(IntroduceActivity activity, MagicIndicator indicator, int start, int end) {
		return new IntroduceIndicatorUpdater(activity, indicator, start, end);
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		IntroduceActivity.updateIndicator1(activity, indicator, start, end, animation);
	}
}
