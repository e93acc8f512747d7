/*
 * Adds a JSON body to ApiGetRequest as a POST; the reply is still parsed into T.
 */
package com.melvelia.beijing.jsbridge.request;

import com.android.volley.Response;

import java.nio.charset.Charset;
import java.util.Map;

/**
 * A POST with a JSON body. A String is taken as JSON already; any other object (usually a Map or
 * a model) is written with Gson.
 */
public class ApiPostRequest<T> extends ApiGetRequest<T> {
    private final String body;

    public ApiPostRequest(String url, Object params, Class<T> clazz, Map<String, String> headers,
                          Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, clazz, headers, listener, errorListener);
        // Decided once at construction: null becomes "{}", a String such as "{\"a\":1}" is sent as
        // it is, and anything else goes through the shared GSON. A later change to the object is
        // therefore not sent.
        this.body = params == null ? "{}" : params instanceof String ? (String) params : GSON.toJson(params);
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public byte[] getBody() {
        // Encoded as UTF-8, matching the charset declared by getBodyContentType.
        return body.getBytes(Charset.forName("UTF-8"));
    }
}
