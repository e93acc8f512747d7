/*
 * A shared Volley error listener that hands every error to ApiClient.ignoreReportedError;
 * getInstance always returns the one stateless instance, so it can be attached to any number of
 * requests.
 */
package com.melvelia.beijing.jsbridge;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class ErrorReporter implements Response.ErrorListener {
    private static final ErrorReporter INSTANCE = new ErrorReporter();

    private ErrorReporter() {
    }

    public static Response.ErrorListener getInstance() {
        return ErrorReporter.INSTANCE;
    }

    @Override
    public void onErrorResponse(final VolleyError error) {
        ApiClient.ignoreReportedError(error);
    }
}
