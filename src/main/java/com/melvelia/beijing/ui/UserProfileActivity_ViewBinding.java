/*
 * Binds the profile screen's two password text labels, gesture-change row and gesture switch into
 * the activity, each lookup requiring a view of the stated type, and unbind() nulls all four after
 * the base cleanup.
 */
package com.melvelia.beijing.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.melvelia.beijing.R;

public class UserProfileActivity_ViewBinding<T extends UserProfileActivity> extends BaseActivity_ViewBinding<T>
{
	public UserProfileActivity_ViewBinding(final T target, final View view) {
		super(target, view);
		target.passTextTextView = Utils.findRequiredViewAsType(view, R.id.password_text, "field 'passTextTextView'", TextView.class);
		target.payPassTextView = Utils.findRequiredViewAsType(view, R.id.pay_pass_text, "field 'payPassTextView'", TextView.class);
		target.changeGestureLayout = Utils.findRequiredViewAsType(view, R.id.change_gesture_layout, "field 'changeGestureLayout'", RelativeLayout.class);
		// The switch is taken from the view with id sw and must be a SwitchButton from the
		// switchbutton library.
		target.gestureSwitch = Utils.findRequiredViewAsType(view, R.id.sw, "field 'gestureSwitch'", SwitchButton.class);
	}
	
	@Override
	public void unbind() {
		final UserProfileActivity target = (UserProfileActivity)this.target;
		super.unbind();
		target.passTextTextView = null;
		target.payPassTextView = null;
		target.changeGestureLayout = null;
		target.gestureSwitch = null;
	}
}
