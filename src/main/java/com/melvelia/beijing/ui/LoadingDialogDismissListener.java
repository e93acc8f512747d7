/*
 * Dialog button listener that forwards the dialog and button to LoadingActivity.onTimeoutWait for
 * its bound activity.
 */
package com.melvelia.beijing.ui;

import android.content.DialogInterface;

final class LoadingDialogDismissListener implements DialogInterface.OnClickListener {
	/**
	 * Bound to one activity, whose wait it starts again.
	 */
	private final LoadingActivity activity;

	private LoadingDialogDismissListener(LoadingActivity activity) {
		this.activity = activity;
	}

	public static DialogInterface.OnClickListener create(LoadingActivity activity) {
		// Each call builds a new listener; none is shared.
		return new LoadingDialogDismissListener(activity);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		LoadingActivity.onTimeoutWait(this.activity, dialog, which);
	}
}
