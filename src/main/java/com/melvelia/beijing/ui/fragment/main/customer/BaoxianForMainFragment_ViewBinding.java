/*
 * Binds BaoxianForMainFragment's score label and progress bar, both required, and clears them on
 * unbind.
 */
package com.melvelia.beijing.ui.fragment.main.customer;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import com.melvelia.beijing.R;
import com.melvelia.beijing.ui.fragment.BaseFragment_ViewBinding;
import com.melvelia.beijing.ui.widget.NumberTextView;

public class BaoxianForMainFragment_ViewBinding<T extends BaoxianForMainFragment> extends BaseFragment_ViewBinding<T> {
  public BaoxianForMainFragment_ViewBinding(T target, View source) {
    super(target, source);

    target.baoxianScore = Utils.findRequiredViewAsType(source, R.id.baoxian_score, "field 'baoxianScore'", NumberTextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.baoxian_bar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    // Read before super.unbind(), so the fields below are cleared whatever the base does to
    // this.target.
    T target = this.target;
    super.unbind();

    // Once these are null, onScoreUpdate stops touching views for any animation still running.
    target.baoxianScore = null;
    target.mProgressBar = null;
  }
}
