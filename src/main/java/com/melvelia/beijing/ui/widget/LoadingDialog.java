/*
 * Keeps at most one shared ProgressDialog in a static field. Both show methods build a new dialog
 * only when none is showing, so repeated calls never stack spinners. dismiss closes the current
 * one and clears the field, so the next show builds a fresh dialog bound to the context it is
 * given.
 */
package com.melvelia.beijing.ui.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.melvelia.beijing.R;

public class LoadingDialog {
	static ProgressDialog dialog;

	public static void show(Context context, int resId) {
		if (dialog == null || !dialog.isShowing()) {
			dialog = new ProgressDialog(context);
			dialog.setMessage(context.getResources().getString(resId));
			dialog.setCancelable(false);
			// show can throw, for example when the context's window is gone; the failure is only
			// logged and the dialog stays in the field unshown.
			try {
				dialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Same single-instance rule as show, but the dialog uses a custom theme with a transparent
	 * background and the progress_dialog layout, with no message text.
	 */
	public static void showTransparent(Context context) {
		if (dialog == null || !dialog.isShowing()) {
			dialog = new ProgressDialog(context, R.style.CustomAlertDialogTheme);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			dialog.setCancelable(false);
			try {
				dialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
			dialog.setCancelable(false);
			dialog.setContentView(R.layout.progress_dialog);
		}
	}

	public static void dismiss() {
		// A dialog that was created but never shown is left in place; the next show call replaces
		// it because it is not showing.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			dialog = null;
		}
	}
}
