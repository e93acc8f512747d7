/*
 * Shared dialog button listener that forwards the dialog and button to the static
 * LoginResultHandler.cancelDialog. It holds no state, so one instance is reused.
 */
package com.melvelia.beijing.ui;

import android.content.DialogInterface;

final class LoginDialogClickListener implements DialogInterface.OnClickListener {
	private static final LoginDialogClickListener instance = new LoginDialogClickListener();

	private LoginDialogClickListener() {
	}

	public static DialogInterface.OnClickListener getInstance() {
		return instance;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		LoginResultHandler.cancelDialog(dialog, which);
	}
}
