/*
 * Wraps the activity in a DialogInterface.OnClickListener for the too-many-tries dialog, so that
 * dialog's button reaches the activity's static onSecondDialogClick.
 */
package com.melvelia.beijing.ui;

import android.content.DialogInterface;

/**
 * Dialog button handler that forwards to onSecondDialogClick. The dialog and button index are
 * passed on unchanged.
 */
final class ConfirmGestureLockedListener implements DialogInterface.OnClickListener {
	private final ConfirmGestureActivity activity;

	private ConfirmGestureLockedListener(ConfirmGestureActivity activity) {
		this.activity = activity;
	}

	/**
	 * The constructor is private, so create is the only way to build one; the activity reference
	 * is kept for as long as the dialog holds the listener.
	 */
	public static DialogInterface.OnClickListener create(ConfirmGestureActivity activity) {
		return new ConfirmGestureLockedListener(activity);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ConfirmGestureActivity.onSecondDialogClick(activity, dialog, which);
	}
}
