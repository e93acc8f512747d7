/*
 * Turns a view click into LoadingActivity.onSplashClick for the activity bound at creation. The
 * call is wrapped in the trace engine's click enter and exit hooks.
 */
package com.melvelia.beijing.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented

final class LoadingRetryClickListener implements View.OnClickListener {
	private final LoadingActivity activity;

	private LoadingRetryClickListener(LoadingActivity activity) {
		this.activity = activity;
	}

	public static View.OnClickListener create(LoadingActivity activity) {
		return new LoadingRetryClickListener(activity);
	}

	@Override
	public void onClick(View view) {
		NBSEventTraceEngine.onClickEventEnter(view, this);
		LoadingActivity.onSplashClick(this.activity, view);
		// Skipped if onSplashClick throws, since no finally block guards it.
		NBSEventTraceEngine.onClickEventExit();
	}
}
