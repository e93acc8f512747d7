/*
 * Binds MeFragment's badge dots, welcome and phone labels, total amount and insurance entry, all
 * required, and clears all nine fields on unbind.
 */
package com.melvelia.beijing.ui.fragment.main.customer;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.melvelia.beijing.R;
import com.melvelia.beijing.ui.fragment.BaseFragment_ViewBinding;
import com.melvelia.beijing.ui.widget.NumberTextView;

public class MeFragment_ViewBinding<T extends MeFragment> extends BaseFragment_ViewBinding<T> {
  public MeFragment_ViewBinding(T target, View source) {
    super(target, source);

    target.redDot = Utils.findRequiredViewAsType(source, R.id.redDot, "field 'redDot'", TextView.class);
    // findRequiredView applies no type cast, so these dots and the insurance entry are held as
    // plain View; only the first dot is a TextView, which lets MeFragment.updateBadges set the
    // count on it.
    target.reddot2 = Utils.findRequiredView(source, R.id.redDot2, "field 'reddot2'");
    target.reddot3 = Utils.findRequiredView(source, R.id.redDot3, "field 'reddot3'");
    target.reddot4 = Utils.findRequiredView(source, R.id.redDot4, "field 'reddot4'");
    target.reddot5 = Utils.findRequiredView(source, R.id.redDot5, "field 'reddot5'");
    target.welcomeTextView = Utils.findRequiredViewAsType(source, R.id.welcome, "field 'welcomeTextView'", TextView.class);
    target.phoneTextView = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phoneTextView'", TextView.class);
    target.allTextView = Utils.findRequiredViewAsType(source, R.id.all_amount1, "field 'allTextView'", NumberTextView.class);
    target.baoxian = Utils.findRequiredView(source, R.id.baoxian, "field 'baoxian'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Read before super.unbind(), so the fields below are cleared whatever the base does to
    // this.target.
    super.unbind();

    // After this, MeFragment.updateBadges finds redDot null and skips all badge work.
    target.redDot = null;
    target.reddot2 = null;
    target.reddot3 = null;
    target.reddot4 = null;
    target.reddot5 = null;
    target.welcomeTextView = null;
    target.phoneTextView = null;
    target.allTextView = null;
    target.baoxian = null;
  }
}
