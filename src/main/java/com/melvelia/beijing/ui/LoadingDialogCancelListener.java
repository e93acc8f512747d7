/*
 * Runs when the dialog is cancelled, for example by the back key, and hands the bound activity,
 * intent and dialog to LoadingActivity.onUpdateCancel.
 */
package com.melvelia.beijing.ui;

import android.content.DialogInterface;
import android.content.Intent;

final class LoadingDialogCancelListener implements DialogInterface.OnCancelListener {
	private final LoadingActivity activity;
	/**
	 * Set once at creation and reused on every cancel.
	 */
	private final Intent intent;

	private LoadingDialogCancelListener(LoadingActivity activity, Intent intent) {
		this.activity = activity;
		this.intent = intent;
	}

	public static DialogInterface.OnCancelListener create(LoadingActivity activity, Intent intent) {
		return new LoadingDialogCancelListener(activity, intent);
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		LoadingActivity.onUpdateCancel(this.activity, this.intent, dialog);
	}
}
