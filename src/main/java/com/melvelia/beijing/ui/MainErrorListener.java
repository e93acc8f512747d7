/*
 * Shared Volley error listener that passes every request error to the static
 * MainActivity.logEventsError. It is bound to no activity.
 */
package com.melvelia.beijing.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class MainErrorListener implements Response.ErrorListener {
	private static final MainErrorListener instance = new MainErrorListener();

	private MainErrorListener() {
	}

	public static Response.ErrorListener getInstance() {
		return instance;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		MainActivity.logEventsError(error);
	}
}
