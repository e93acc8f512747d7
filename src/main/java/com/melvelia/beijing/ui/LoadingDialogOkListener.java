/*
 * Dialog button listener that hands the bound activity, the bound intent, the dialog and the
 * button to LoadingActivity.onUpdateLater.
 */
package com.melvelia.beijing.ui;

import android.content.DialogInterface;
import android.content.Intent;

final class LoadingDialogOkListener implements DialogInterface.OnClickListener {
	private final LoadingActivity activity;
	/**
	 * Captured once at creation and reused for every click.
	 */
	private final Intent intent;

	private LoadingDialogOkListener(LoadingActivity activity, Intent intent) {
		this.activity = activity;
		this.intent = intent;
	}

	public static DialogInterface.OnClickListener create(LoadingActivity activity, Intent intent) {
		return new LoadingDialogOkListener(activity, intent);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		LoadingActivity.onUpdateLater(this.activity, this.intent, dialog, which);
	}
}
