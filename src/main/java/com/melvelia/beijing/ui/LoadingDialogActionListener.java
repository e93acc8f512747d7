/*
 * Dialog button listener that hands the bound activity, the bound intent, the dialog and the
 * button to LoadingActivity.onUpdateNow.
 */
package com.melvelia.beijing.ui;

import android.content.DialogInterface;
import android.content.Intent;

final class LoadingDialogActionListener implements DialogInterface.OnClickListener {
	private final LoadingActivity activity;
	/**
	 * Fixed at creation, so the same intent is passed on every click.
	 */
	private final Intent intent;

	private LoadingDialogActionListener(LoadingActivity activity, Intent intent) {
		this.activity = activity;
		this.intent = intent;
	}

	public static DialogInterface.OnClickListener create(LoadingActivity activity, Intent intent) {
		return new LoadingDialogActionListener(activity, intent);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		LoadingActivity.onUpdateNow(this.activity, this.intent, dialog, which);
	}
}
