/*
 * A shared Volley success listener that forwards every response object to
 * ApiClient.ignoreResponse; getInstance always hands back the same stateless instance.
 */
package com.melvelia.beijing.jsbridge;

import com.android.volley.Response;

final class ResponseListener implements Response.Listener<Object> {
    private static final ResponseListener INSTANCE = new ResponseListener();

    private ResponseListener() {
    }

    public static Response.Listener<Object> getInstance() {
        return ResponseListener.INSTANCE;
    }

    @Override
    public void onResponse(final Object response) {
        ApiClient.ignoreResponse(response);
    }
}
