/*
 * Volley success callback that pairs a LayerActivity with the PushMessage it was created for.
 * onResponse casts the payload to PreCheckData and passes all three to
 * LayerActivity.onPreCheckResponse, so each response stays tied to its own message.
 */
package com.melvelia.beijing.ui;

import com.android.volley.Response;
import com.melvelia.beijing.db.model.PreCheckData;
import com.melvelia.beijing.db.model.PushMessage;

final class LayerResponseListener implements Response.Listener {
	private final LayerActivity activity;
	private final PushMessage message;

	private LayerResponseListener(LayerActivity activity, PushMessage message) {
		this.activity = activity;
		this.message = message;
	}

	public static Response.Listener create(LayerActivity activity, PushMessage message) {
		return new LayerResponseListener(activity, message);
	}

	@Override
	public void onResponse(Object response) {
		LayerActivity.onPreCheckResponse(activity, message, (PreCheckData) response);
	}
}
