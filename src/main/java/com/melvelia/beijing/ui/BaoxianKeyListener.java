/*
 * Passes each key event on a view to BaoxianWebViewActivity.onWebViewKey for the bound activity
 * and returns its answer unchanged.
 */
package com.melvelia.beijing.ui;

import android.view.KeyEvent;
import android.view.View;

final class BaoxianKeyListener implements View.OnKeyListener {
	private final BaoxianWebViewActivity activity;

	private BaoxianKeyListener(BaoxianWebViewActivity activity) {
		this.activity = activity;
	}

	public static View.OnKeyListener create(BaoxianWebViewActivity activity) {
		return new BaoxianKeyListener(activity);
	}

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		// True tells Android the key is consumed.
		return BaoxianWebViewActivity.onWebViewKey(this.activity, view, keyCode, event);
	}
}
