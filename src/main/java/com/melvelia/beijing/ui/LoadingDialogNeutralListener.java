/*
 * Dialog button listener that forwards the dialog and button to LoadingActivity.onTimeoutExit,
 * using the activity bound at creation.
 */
package com.melvelia.beijing.ui;

import android.content.DialogInterface;

final class LoadingDialogNeutralListener implements DialogInterface.OnClickListener {
	private final LoadingActivity activity;

	private LoadingDialogNeutralListener(LoadingActivity activity) {
		this.activity = activity;
	}

	public static DialogInterface.OnClickListener create(LoadingActivity activity) {
		// Each call returns a new instance.
		return new LoadingDialogNeutralListener(activity);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		LoadingActivity.onTimeoutExit(this.activity, dialog, which);
	}
}
