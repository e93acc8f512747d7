/*
 * Wraps the activity in a DialogInterface.OnClickListener for the wrong-pattern dialog, so that
 * dialog's button reaches the activity's static onFirstDialogClick.
 */
package com.melvelia.beijing.ui;

import android.content.DialogInterface;

/**
 * Dialog button handler that forwards to onFirstDialogClick. The dialog and button index are
 * passed on unchanged.
 */
final class ConfirmGestureRetryListener implements DialogInterface.OnClickListener {
	private final ConfirmGestureActivity activity;

	private ConfirmGestureRetryListener(ConfirmGestureActivity activity) {
		this.activity = activity;
	}

	/**
	 * The constructor is private, so create is the only way to build one; the activity reference
	 * is kept for as long as the dialog holds the listener.
	 */
	public static DialogInterface.OnClickListener create(ConfirmGestureActivity activity) {
		return new ConfirmGestureRetryListener(activity);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ConfirmGestureActivity.onFirstDialogClick(activity, dialog, which);
	}
}
