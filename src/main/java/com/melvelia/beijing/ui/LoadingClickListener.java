/*
 * Turns a view click into LoadingActivity.onSkipClick for the activity bound at creation, between
 * the trace engine's click enter and exit hooks.
 */
package com.melvelia.beijing.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented

final class LoadingClickListener implements View.OnClickListener {
	private final LoadingActivity activity;

	private LoadingClickListener(LoadingActivity activity) {
		this.activity = activity;
	}

	public static View.OnClickListener create(LoadingActivity activity) {
		return new LoadingClickListener(activity);
	}

	@Override
	public void onClick(View view) {
		NBSEventTraceEngine.onClickEventEnter(view, this);
		// The exit hook is reached only if this call returns without throwing.
		LoadingActivity.onSkipClick(this.activity, view);
		NBSEventTraceEngine.onClickEventExit();
	}
}
