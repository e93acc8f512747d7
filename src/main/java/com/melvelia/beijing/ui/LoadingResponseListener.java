/*
 * Shared Volley response listener that stores each response string through the static
 * LoadingActivity.setRand.
 */
package com.melvelia.beijing.ui;

import com.android.volley.Response;

final class LoadingResponseListener implements Response.Listener {
	private static final LoadingResponseListener instance = new LoadingResponseListener();

	private LoadingResponseListener() {
	}

	public static Response.Listener getInstance() {
		return instance;
	}

	@Override
	public void onResponse(Object s) {
		// A non-String response throws ClassCastException.
		LoadingActivity.setRand((String)s);
	}
}
