/*
 * Stateless Volley error callback shared as one instance; every failure it receives goes unchanged
 * to GiftActivity.onGiftError, which does all the handling.
 */
package com.melvelia.beijing.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class GiftErrorListener implements Response.ErrorListener {
	private static final GiftErrorListener INSTANCE = new GiftErrorListener();

	private GiftErrorListener() {
	}

	public static Response.ErrorListener getInstance() {
		return INSTANCE;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		GiftActivity.onGiftError(error);
	}
}
