/*
 * Volley request that parses the reply body as JSON into T and hands the result to the listener.
 * Subclasses pass the HTTP method and override getBody or getParams, and ApiPostRequest reuses the
 * shared Gson instance.
 */
package com.melvelia.beijing.jsbridge.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.Map;

/**
 * A request whose JSON reply Gson turns into an instance of the given class. A null class
 * delivers null (the reply is ignored). The subclasses add a request body.
 */
public class ApiGetRequest<T> extends Request<T> {
    /**
     * One Gson instance, reused by this class and by ApiPostRequest.
     */
    static final Gson GSON = new Gson();

    private final Class<T> clazz;
    private final Map<String, String> headers;
    private final Response.Listener<T> listener;

    public ApiGetRequest(int method, String url, Class<T> clazz, Map<String, String> headers,
                         Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.clazz = clazz;
        this.headers = headers;
        this.listener = listener;
    }

    @Override
    public Map<String, String> getHeaders() {
        // A null map becomes an empty one, so Volley always gets a map.
        return headers != null ? headers : Collections.<String, String>emptyMap();
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header and falls back to UTF-8 when the
            // header names none.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            // Malformed JSON throws JsonSyntaxException, which is a JsonParseException, and
            // becomes a ParseError for the error listener. An empty body yields null.
            T result = clazz == null ? null : GSON.fromJson(json, clazz);
            // Cache headers are parsed so Volley can cache the reply according to its HTTP
            // headers.
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JsonParseException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        // With a null listener the reply is dropped.
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
