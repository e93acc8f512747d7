/*
 * Binds the set-password screen's two password inputs and confirm button from the given root view
 * into the activity's fields, after the base binding has run, and unbind() later clears them so
 * the activity no longer holds these views.
 */
package com.melvelia.beijing.ui;

import android.view.View;
import android.widget.Button;

import butterknife.internal.Utils;

import com.melvelia.beijing.R;
import com.marvinlabs.widget.floatinglabel.edittext.FloatingLabelEditText;
import com.marvinlabs.widget.floatinglabel.edittext.FloatingLabelEditTextImageButton;

public class SetPasswordActivity_ViewBinding<T extends SetPasswordActivity> extends BaseActivity_ViewBinding<T>
{
	public SetPasswordActivity_ViewBinding(final T target, final View view) {
		super(target, view);
		// Throws if no view has this id or it is not a FloatingLabelEditTextImageButton; the
		// quoted field name is used in that error message.
		target.passwordFloatingLabelEditText = Utils.findRequiredViewAsType(view, R.id.password, "field 'passwordFloatingLabelEditText'", FloatingLabelEditTextImageButton.class);
		target.password2FloatingLabel = Utils.findRequiredViewAsType(view, R.id.password2, "field 'password2FloatingLabel'", FloatingLabelEditText.class);
		target.confirm = Utils.findRequiredViewAsType(view, R.id.confirm, "field 'confirm'", Button.class);
	}
	
	@Override
	public void unbind() {
		final SetPasswordActivity target = (SetPasswordActivity)this.target;
		super.unbind();
		target.passwordFloatingLabelEditText = null;
		target.password2FloatingLabel = null;
		target.confirm = null;
	}
}
