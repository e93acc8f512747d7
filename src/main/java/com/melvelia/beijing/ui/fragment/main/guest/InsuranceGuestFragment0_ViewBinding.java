/*
 * Assigns InsuranceGuestFragment0's progress circle and center number fields from the inflated
 * view by id, each checked for its type. unbind resets both to null after the base binding's
 * unbind.
 */
package com.melvelia.beijing.ui.fragment.main.guest;

import android.view.View;

import at.grabner.circleprogress.CircleProgressView;

import butterknife.internal.Utils;

import com.melvelia.beijing.R;
import com.melvelia.beijing.ui.fragment.BaseFragment_ViewBinding;
import com.melvelia.beijing.ui.widget.NumberTextView;

public class InsuranceGuestFragment0_ViewBinding<T extends InsuranceGuestFragment0> extends BaseFragment_ViewBinding<T> {
  public InsuranceGuestFragment0_ViewBinding(T target, View source) {
    super(target, source);

    // The description string names the field in the error raised if the id is missing or the view
    // is not a CircleProgressView.
    target.circleProgressView1 = Utils.findRequiredViewAsType(source, R.id.circleView1, "field 'circleProgressView1'", CircleProgressView.class);
    target.centerNumberTextView = Utils.findRequiredViewAsType(source, R.id.center, "field 'centerNumberTextView'", NumberTextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.circleProgressView1 = null;
    target.centerNumberTextView = null;
  }
}
