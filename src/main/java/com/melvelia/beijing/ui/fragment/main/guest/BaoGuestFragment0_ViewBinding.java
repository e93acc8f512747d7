/*
 * Binds the bao rate and amount number views and the stopwatch view of BaoGuestFragment0, and
 * nulls all three on unbind. Once they are cleared, that fragment's guest info and counter
 * callbacks find null views and return without writing.
 */
package com.melvelia.beijing.ui.fragment.main.guest;

import android.view.View;

import butterknife.internal.Utils;

import com.melvelia.beijing.R;
import com.melvelia.beijing.ui.fragment.BaseFragment_ViewBinding;
import com.melvelia.beijing.ui.widget.NumberTextView;

public class BaoGuestFragment0_ViewBinding<T extends BaoGuestFragment0> extends BaseFragment_ViewBinding<T> {
  public BaoGuestFragment0_ViewBinding(T target, View source) {
    super(target, source);
    target.baoRateNumberTextView = Utils.findRequiredViewAsType(source, R.id.bao_rate, "field 'baoRateNumberTextView'", NumberTextView.class);
    target.amountTextView = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amountTextView'", NumberTextView.class);
    // Bound as a plain View with no type check, because the fragment only changes its visibility.
    target.stopwatchView = Utils.findRequiredView(source, R.id.stopwatch, "field 'stopwatchView'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();
    target.baoRateNumberTextView = null;
    target.amountTextView = null;
    target.stopwatchView = null;
  }
}
