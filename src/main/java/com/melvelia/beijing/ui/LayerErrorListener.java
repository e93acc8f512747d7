/*
 * Stateless Volley error callback shared as one instance; every failure it receives goes unchanged
 * to LayerActivity.onLayerError, which does all the handling.
 */
package com.melvelia.beijing.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class LayerErrorListener implements Response.ErrorListener {
	private static final LayerErrorListener INSTANCE = new LayerErrorListener();

	private LayerErrorListener() {
	}

	public static Response.ErrorListener getInstance() {
		return INSTANCE;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		LayerActivity.onLayerError(error);
	}
}
