package com.melvelia.beijing.ui;

import android.content.DialogInterface;

final class LoadingDialogDismissListener implements DialogInterface.OnClickListener {
	/**
	 * Holds no state, so one shared instance serves every dialog. Only the dialog and button are
	 * passed on.
	 */
	private static final LoadingDialogDismissListener instance = new LoadingDialogDismissListener();

	private LoadingDialogDismissListener() {
	}

	public static DialogInterface.OnClickListener getInstance() {
		return instance;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		LoadingActivity.access$5100(dialog, which);
	}
}
