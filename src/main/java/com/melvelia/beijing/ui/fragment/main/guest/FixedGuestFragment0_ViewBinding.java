/*
 * Binds the fixed rate, description and period text views and the button view of
 * FixedGuestFragment0, and clears all four on unbind. onGuestInfoChanged tests only the rate view
 * for null before it also writes the description and period, so these fields must be bound and
 * cleared together as done here.
 */
package com.melvelia.beijing.ui.fragment.main.guest;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.melvelia.beijing.R;
import com.melvelia.beijing.ui.fragment.BaseFragment_ViewBinding;
import com.melvelia.beijing.ui.widget.NumberTextView;

public class FixedGuestFragment0_ViewBinding<T extends FixedGuestFragment0> extends BaseFragment_ViewBinding<T> {
  public FixedGuestFragment0_ViewBinding(T target, View source) {
    super(target, source);
    target.fixedRateNumberTextView = Utils.findRequiredViewAsType(source, R.id.fixed_rate, "field 'fixedRateNumberTextView'", NumberTextView.class);
    target.fixedDescTextView = Utils.findRequiredViewAsType(source, R.id.fixed_desc, "field 'fixedDescTextView'", TextView.class);
    target.fixedPeriodTextView = Utils.findRequiredViewAsType(source, R.id.fixedPeriod, "field 'fixedPeriodTextView'", TextView.class);
    // Bound as a plain View, because the fragment only sets its padding.
    target.buttonView = Utils.findRequiredView(source, R.id.button, "field 'buttonView'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();
    target.fixedRateNumberTextView = null;
    target.fixedDescTextView = null;
    target.fixedPeriodTextView = null;
    target.buttonView = null;
  }
}
