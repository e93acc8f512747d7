/*
 * Keeps one shared instance with two number formats and three listener lists, which screens fill
 * and reset empties. The count methods animate a value along a decelerating curve, reporting the
 * start at once and then every frame, and adapt either callback type to the private Step.
 */
package com.melvelia.beijing.ui.widget;

import com.github.premnirmal.textcounter.b.a;
import com.github.premnirmal.textcounter.b.b;

import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Formats the amounts the home screens count up, and holds the screens' counter listeners.
 */
public class AmountFormatter {
    private static final AmountFormatter instance = new AmountFormatter();

    /**
     * Groups thousands and keeps two decimals, so 1234.5 gives 1,234.50; numberFormat drops the
     * decimals and gives 1,235 for 1234.56.
     */
    public final DecimalFormat amountFormat = new DecimalFormat("#,##0.00");
    public final DecimalFormat numberFormat = new DecimalFormat("#,##0");

    /**
     * These are plain lists, so adding the same listener twice stores it twice, and remove drops
     * only the first copy.
     */
    private final List<a> listeners = new ArrayList<>();
    private final List<b> amountListeners = new ArrayList<>();
    private final List<b> counterListeners = new ArrayList<>();

    public static AmountFormatter getInstance() {
        return instance;
    }

    public void addListener(a listener) {
        listeners.add(listener);
    }

    public void addAmountListener(b listener) {
        amountListeners.add(listener);
    }

    public void addCounterListener(b listener) {
        counterListeners.add(listener);
    }

    public void removeListener(a listener) {
        listeners.remove(listener);
    }

    public void removeCounterListener(b listener) {
        counterListeners.remove(listener);
    }

    /**
     * Counts from one value to another over the duration: each animation frame hands the listener
     * the value reached so far and the time played (ms); the last call has exactly {@code to}.
     * Returns the running animator, so the caller can cancel it.
     */
    public ValueAnimator count(double from, double to, long duration, a listener) {
        return count(from, to, duration, (Step) listener::a);
    }

    /** The same count for the other kind of counter callback. */
    public ValueAnimator count(double from, double to, long duration, b listener) {
        return count(from, to, duration, (Step) listener::a);
    }

    /**
     * One shape covers both callback kinds, so a single animation routine serves both count
     * overloads.
     */
    private interface Step {
        void step(double value, long time);
    }

    private ValueAnimator count(final double from, final double to, long duration, final Step step) {
        // The animator runs over a fraction; the value is worked out in double, as a float would
        // lose the cents of larger amounts.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(animation -> {
            float fraction = animation.getAnimatedFraction();
            // The animated value already includes the deceleration; from 100 to 200 at a value of
            // 0.5 this gives 150. The final frame snaps to exactly to, so float rounding cannot
            // leave the end off by a cent.
            double value = fraction >= 1f ? to : from + (to - from) * (Float) animation.getAnimatedValue();
            step.step(value, animation.getCurrentPlayTime());
        });
        // This is reported before start with time 0, so the listener shows the start value before
        // the first frame arrives.
        step.step(from, 0);
        animator.start();
        return animator;
    }

    /**
     * Drops every listener, as the screens that added them are gone after a logout.
     */
    public void reset() {
        listeners.clear();
        amountListeners.clear();
        counterListeners.clear();
    }
}
