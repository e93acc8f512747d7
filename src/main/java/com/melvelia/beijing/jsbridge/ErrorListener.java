/*
 * A shared Volley error listener that passes every error to ApiClient.ignoreError; getInstance
 * always returns the same stateless instance, so one object can serve any number of requests.
 */
package com.melvelia.beijing.jsbridge;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class ErrorListener implements Response.ErrorListener {
    private static final ErrorListener INSTANCE = new ErrorListener();

    private ErrorListener() {
    }

    public static Response.ErrorListener getInstance() {
        return ErrorListener.INSTANCE;
    }

    @Override
    public void onErrorResponse(final VolleyError error) {
        ApiClient.ignoreError(error);
    }
}
