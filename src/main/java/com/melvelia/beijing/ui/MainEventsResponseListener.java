/*
 * Volley response listener that casts each response to EventsInfo and hands it, with the bound
 * activity, to MainActivity.onEvents.
 */
package com.melvelia.beijing.ui;

import com.android.volley.Response;
import com.melvelia.beijing.db.model.EventsInfo;

final class MainEventsResponseListener implements Response.Listener {
	private final MainActivity activity;

	private MainEventsResponseListener(MainActivity activity) {
		this.activity = activity;
	}

	public static Response.Listener create(MainActivity activity) {
		return new MainEventsResponseListener(activity);
	}

	@Override
	public void onResponse(Object eventsInfo) {
		// A response of another type throws ClassCastException.
		MainActivity.onEvents(this.activity, (EventsInfo)eventsInfo);
	}
}
