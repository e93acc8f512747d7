package com.melvelia.beijing.ui;

import android.view.View;

import cat.ereza.customactivityoncrash.config.CaocConfig;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Click handler for the error screen's restart button. It captures the activity and the crash
 * configuration (CustomActivityOnCrash's CaocConfig) together, so the button always acts on the pair
 * it was built with.
 */
@NBSInstrumented
final class CustomErrorClickListener implements View.OnClickListener {
	private final CustomErrorActivity activity;
	private final CaocConfig config;

	private CustomErrorClickListener(CustomErrorActivity activity, CaocConfig config) {
		this.activity = activity;
		this.config = config;
	}

	public static View.OnClickListener create(CustomErrorActivity activity, CaocConfig config) {
		return new CustomErrorClickListener(activity, config);
	}

	@Override
	public void onClick(View view) {
		// The trace enter and exit calls bracket the handler. Keep any new work between them.
		NBSEventTraceEngine.onClickEventEnter(view, this);
		CustomErrorActivity.onErrorButtonClick(activity, config, view);
		NBSEventTraceEngine.onClickEventExit();
	}
}
