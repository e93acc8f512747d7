/*
 * Adapts Volley's String listener so that subclasses only implement onReplyText. The reply reaches
 * it unchanged, with no status check or parsing.
 */
package com.melvelia.beijing.api.callback;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Listener and error listener for an API call whose reply is delivered as raw text. The text
 * goes to onReplyText; errors are ignored unless onErrorResponse is overridden.
 */
public abstract class ApiStringCallback<T extends CharSequence> implements Response.Listener<T>, Response.ErrorListener {

    @Override
    public void onResponse(T text) {
        // Passed on as a plain CharSequence, so the subclass never deals with T.
        onReplyText(text);
    }

    /** Receives the reply text (a String). */
    protected abstract void onReplyText(CharSequence text);

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
