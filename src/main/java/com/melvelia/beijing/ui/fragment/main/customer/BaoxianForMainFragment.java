/*
 * Shows an insurance score on the main screen: the score comes from the arguments, and a nonzero
 * value animates a progress bar and a number label up to it, while zero shows a not-found text.
 */
package com.melvelia.beijing.ui.fragment.main.customer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.nineoldandroids.animation.ValueAnimator;

import com.melvelia.beijing.R;
import com.melvelia.beijing.ui.fragment.MainBaseFragment;
import com.melvelia.beijing.ui.widget.NumberTextView;

public class BaoxianForMainFragment extends MainBaseFragment {

    @BindView(R.id.baoxian_score)
    NumberTextView baoxianScore;
    @BindView(R.id.baoxian_bar)
    ProgressBar mProgressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // getArguments() must be non-null; a missing key yields 0, which is treated as no score.
        int score = getArguments().getInt("BaoxianScore", 0);

        if (score == 0) {
            baoxianScore.setText(R.string.not_found_score);
        } else if (mProgressBar.getProgress() != score) {
            animateProgress(score);
        }

        return view;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_baoxian_for_main, container, false);
    }

    public void animateProgress(int score) {
        // Starting from the current progress, progress 0 and score 80 run from 0 to 80 over 2000
        // ms, slowing near the end.
        ValueAnimator bar = ValueAnimator.ofInt(mProgressBar.getProgress(), score);
        bar.setInterpolator(new DecelerateInterpolator());
        bar.setDuration(2000);
        // Mirror the animated value on both the bar and the score label.
        bar.addUpdateListener(BaoxianMainCallback.create(this));
        bar.start();
    }

    /** A step of the score animation: the bar and the label show the value reached. */
    void onScoreUpdate(ValueAnimator animation) {
        // Ticks can outlast unbind, which nulls both views together, so this one check covers the
        // label too.
        if (mProgressBar == null) {
            return;
        }
        mProgressBar.setProgress((Integer) animation.getAnimatedValue());
        baoxianScore.setText(String.valueOf(animation.getAnimatedValue()));
    }
}
