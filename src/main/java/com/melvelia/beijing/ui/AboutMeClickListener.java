/*
 * Turns a view click into a call to AboutMeActivity.openUpdatePage for the one activity bound at
 * creation. The call is wrapped in the trace engine's click enter and exit hooks.
 */
package com.melvelia.beijing.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented

final class AboutMeClickListener implements View.OnClickListener {
	private final AboutMeActivity activity;

	private AboutMeClickListener(AboutMeActivity activity) {
		this.activity = activity;
	}

	/**
	 * Instances come only from here, since the constructor is private.
	 */
	public static View.OnClickListener create(AboutMeActivity activity) {
		return new AboutMeClickListener(activity);
	}

	@Override
	public void onClick(View view) {
		NBSEventTraceEngine.onClickEventEnter(view, this);
		AboutMeActivity.openUpdatePage(this.activity, view);
		NBSEventTraceEngine.onClickEventExit();
	}
}
