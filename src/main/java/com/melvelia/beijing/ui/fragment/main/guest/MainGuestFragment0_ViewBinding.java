/*
 * Fills the view fields of a MainGuestFragment0 from its layout on construction, and nulls the
 * same fields on unbind once the base binding has run its own unbind.
 */
package com.melvelia.beijing.ui.fragment.main.guest;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.melvelia.beijing.R;
import com.melvelia.beijing.ui.fragment.BaseFragment_ViewBinding;
import com.melvelia.beijing.ui.widget.NumberTextView;

public class MainGuestFragment0_ViewBinding<T extends MainGuestFragment0> extends BaseFragment_ViewBinding<T> {
  public MainGuestFragment0_ViewBinding(T target, View source) {
    super(target, source);

    // Each required lookup fails with an error naming the quoted field if the id is absent from
    // source or the view is not of the given class, so a layout change shows up here rather than
    // as a later null.
    target.baoRateNumberTextView = Utils.findRequiredViewAsType(source, R.id.bao_rate, "field 'baoRateNumberTextView'", NumberTextView.class);
    target.fixedRateNumberTextView = Utils.findRequiredViewAsType(source, R.id.fixed_rate, "field 'fixedRateNumberTextView'", NumberTextView.class);
    target.baoDescTextView = Utils.findRequiredViewAsType(source, R.id.bao_desc, "field 'baoDescTextView'", TextView.class);
    target.fixedDescTextView = Utils.findRequiredViewAsType(source, R.id.fixed_desc, "field 'fixedDescTextView'", TextView.class);
    target.siteInfoTextView = Utils.findRequiredViewAsType(source, R.id.site_info, "field 'siteInfoTextView'", TextView.class);
    // These three are taken as plain View, so no type check applies to them.
    target.baoView = Utils.findRequiredView(source, R.id.bao_area, "field 'baoView'");
    target.fixedView = Utils.findRequiredView(source, R.id.fixed_area, "field 'fixedView'");
    target.iconView = Utils.findRequiredView(source, R.id.icon, "field 'iconView'");
    target.amountTextView = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amountTextView'", NumberTextView.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local before super.unbind() so the clearing below acts on the
    // instance bound at entry.
    T target = this.target;
    super.unbind();

    // Every field set in the constructor is nulled here, so the two lists must stay in step.
    target.baoRateNumberTextView = null;
    target.fixedRateNumberTextView = null;
    target.baoDescTextView = null;
    target.fixedDescTextView = null;
    target.siteInfoTextView = null;
    target.baoView = null;
    target.fixedView = null;
    target.iconView = null;
    target.amountTextView = null;
  }
}
