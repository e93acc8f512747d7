/*
 * Connects a TransferInFragment's five view fields to its layout after the base binding has run,
 * and clears them after the base unbind. Each lookup is typed, so a view with the wrong class at
 * one of these ids fails when the binding is created.
 */
package com.melvelia.beijing.ui.fragment.main.customer;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.melvelia.beijing.R;
import com.melvelia.beijing.ui.fragment.BaseFragment_ViewBinding;
import com.marvinlabs.widget.floatinglabel.edittext.FloatingLabelEditText;

public class TransferInFragment_ViewBinding<T extends TransferInFragment> extends BaseFragment_ViewBinding<T> {
  public TransferInFragment_ViewBinding(T target, View source) {
    super(target, source);

    target.selectBankCardButton = Utils.findRequiredViewAsType(source, R.id.select_bank_card, "field 'selectBankCardButton'", Button.class);
    target.confirmButton = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'confirmButton'", Button.class);
    // The field holds the floating-label wrapper; TransferInFragment reaches the real EditText
    // through getInputWidget().
    target.amountFloatingLabelEditText = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amountFloatingLabelEditText'", FloatingLabelEditText.class);
    target.iconImageView = Utils.findRequiredViewAsType(source, R.id.icon, "field 'iconImageView'", ImageView.class);
    target.alertTextView = Utils.findRequiredViewAsType(source, R.id.alertTitle, "field 'alertTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    // Kept in a local before super.unbind() so the five fields below can still be nulled if the
    // base unbind clears the stored target.
    T target = this.target;
    super.unbind();

    target.selectBankCardButton = null;
    target.confirmButton = null;
    target.amountFloatingLabelEditText = null;
    target.iconImageView = null;
    target.alertTextView = null;
  }
}
