/*
 * Dialog button listener that forwards the dialog and the pressed button to
 * LoadingActivity.onTimeoutRetry, using the activity bound at creation.
 */
package com.melvelia.beijing.ui;

import android.content.DialogInterface;

final class LoadingDialogClickListener implements DialogInterface.OnClickListener {
	private final LoadingActivity activity;

	private LoadingDialogClickListener(LoadingActivity activity) {
		this.activity = activity;
	}

	public static DialogInterface.OnClickListener create(LoadingActivity activity) {
		return new LoadingDialogClickListener(activity);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Here which is the button constant Android passes, such as
		// DialogInterface.BUTTON_POSITIVE.
		LoadingActivity.onTimeoutRetry(this.activity, dialog, which);
	}
}
