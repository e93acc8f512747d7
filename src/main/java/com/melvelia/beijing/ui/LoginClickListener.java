/*
 * Turns each view click into LoginActivity.dispatchClick for the bound activity, with the clicked
 * view passed along. The trace engine's enter and exit hooks wrap the call.
 */
package com.melvelia.beijing.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented

final class LoginClickListener implements View.OnClickListener {
	private final LoginActivity activity;

	private LoginClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	public static View.OnClickListener create(LoginActivity activity) {
		// Each call returns a new instance tied to the given activity.
		return new LoginClickListener(activity);
	}

	@Override
	public void onClick(View view) {
		NBSEventTraceEngine.onClickEventEnter(view, this);
		LoginActivity.dispatchClick(this.activity, view);
		NBSEventTraceEngine.onClickEventExit();
	}
}
