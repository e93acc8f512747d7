/*
 * Builds a form POST on top of ApiGetRequest, which still parses the JSON reply into T and
 * delivers it. This class only adds the flattened params, which Volley encodes as the body.
 */
package com.melvelia.beijing.jsbridge.request;

import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * A POST whose params are sent as form fields (application/x-www-form-urlencoded, Volley's
 * default body). Values are sent as their String form; null values are left out.
 */
public class ApiFormRequest<T> extends ApiGetRequest<T> {
    /**
     * A private copy, so later changes to the caller's map don't alter the body.
     */
    private final Map<String, String> params = new HashMap<>();

    public ApiFormRequest(String url, Map<String, ?> params, Class<T> clazz, Map<String, String> headers,
                          Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, clazz, headers, listener, errorListener);
        // A null map sends an empty form.
        if (params != null) {
            for (Map.Entry<String, ?> e : params.entrySet()) {
                if (e.getValue() != null) {
                    // String.valueOf turns 100 into "100" and true into "true". Null values were
                    // skipped above, so no field is sent for them.
                    this.params.put(e.getKey(), String.valueOf(e.getValue()));
                }
            }
        }
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }
}
