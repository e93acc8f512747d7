/*
 * Volley success callback tied to one GiftActivity; onResponse casts the payload to EventsInfo and
 * passes the activity and the data to GiftActivity.onGiftResponse, so other payload types throw
 * ClassCastException.
 */
package com.melvelia.beijing.ui;

import com.android.volley.Response;
import com.melvelia.beijing.db.model.EventsInfo;

final class GiftResponseListener implements Response.Listener {
	private final GiftActivity activity;

	private GiftResponseListener(GiftActivity activity) {
		this.activity = activity;
	}

	public static Response.Listener create(GiftActivity activity) {
		return new GiftResponseListener(activity);
	}

	@Override
	public void onResponse(Object response) {
		GiftActivity.onGiftResponse(activity, (EventsInfo) response);
	}
}
