/*
 * Binds the transfer-in confirmation screen's phone input, code input and confirm button into the
 * activity; unbind() runs the base cleanup first, then nulls these three fields.
 */
package com.melvelia.beijing.ui;

import android.view.View;
import android.widget.Button;

import butterknife.internal.Utils;

import com.melvelia.beijing.R;
import com.marvinlabs.widget.floatinglabel.edittext.FloatingLabelEditText;
import com.marvinlabs.widget.floatinglabel.edittext.FloatingLabelEditTextButton;

public class TransferInConfirmActivity_ViewBinding<T extends TransferInConfirmActivity> extends BaseActivity_ViewBinding<T>
{
    public TransferInConfirmActivity_ViewBinding(final T target, final View view) {
        super(target, view);
        target.phone = Utils.findRequiredViewAsType(view, R.id.phone, "field 'phone'", FloatingLabelEditText.class);
        // The code field is looked up by the id password, so that layout view must be a
        // FloatingLabelEditTextButton or binding fails.
        target.code = Utils.findRequiredViewAsType(view, R.id.password, "field 'code'", FloatingLabelEditTextButton.class);
        target.confirm = Utils.findRequiredViewAsType(view, R.id.confirm, "field 'confirm'", Button.class);
    }
    
    @Override
    public void unbind() {
        final TransferInConfirmActivity target = (TransferInConfirmActivity)this.target;
        super.unbind();
        target.phone = null;
        target.code = null;
        target.confirm = null;
    }
}
