package com.melvelia.beijing.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Click handler for the error screen. It captures the activity and the error handler together, so
 * the button always acts on the pair it was built with.
 */
@NBSInstrumented
final class CustomErrorClickListener implements View.OnClickListener {
	private final CustomErrorActivity activity;
	private final cat.ereza.customactivityoncrash.a.a_2 errorHandler;

	private CustomErrorClickListener(CustomErrorActivity activity, cat.ereza.customactivityoncrash.a.a_2 errorHandler) {
		this.activity = activity;
		this.errorHandler = errorHandler;
	}

	public static View.OnClickListener create(CustomErrorActivity activity, cat.ereza.customactivityoncrash.a.a_2 errorHandler) {
		return new CustomErrorClickListener(activity, errorHandler);
	}

	@Override
	public void onClick(View view) {
		// The trace enter and exit calls bracket the handler. Keep any new work between them.
		NBSEventTraceEngine.onClickEventEnter(view, this);
		CustomErrorActivity.onErrorButtonClick(activity, errorHandler, view);
		NBSEventTraceEngine.onClickEventExit();
	}
}
