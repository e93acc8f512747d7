/*
 * Passes keyboard editor actions on a text view to LoginActivity.dispatchEditorAction for the
 * bound activity.
 */
package com.melvelia.beijing.ui;

import android.view.KeyEvent;
import android.widget.TextView;

final class LoginEditorActionListener implements TextView.OnEditorActionListener {
	private final LoginActivity activity;

	private LoginEditorActionListener(LoginActivity activity) {
		this.activity = activity;
	}

	public static TextView.OnEditorActionListener create(LoginActivity activity) {
		return new LoginEditorActionListener(activity);
	}

	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		// Returning true tells Android the action is handled. The event may be null for actions
		// not caused by a key.
		return LoginActivity.dispatchEditorAction(this.activity, view, actionId, event);
	}
}
