/*
 * Sends an HTTP request with the caller's headers and turns the reply bytes into a String. The
 * String goes to Volley's listener together with cache entry data parsed from the reply headers.
 */
package com.melvelia.beijing.jsbridge.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.Map;

/**
 * A request that delivers the reply body as a String, read as UTF-8 unless the reply names
 * another charset.
 */
public class ApiStringRequest extends StringRequest {
    private final Map<String, String> headers;

    public ApiStringRequest(int method, String url, Map<String, String> headers,
                            Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.headers = headers;
    }

    @Override
    public Map<String, String> getHeaders() {
        // A null header map is sent as an empty map, so Volley always gets a non-null map.
        return headers != null ? headers : Collections.<String, String>emptyMap();
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String text;
        try {
            text = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // A charset name that the platform can't load falls back to UTF-8 rather than failing
            // the request.
            text = new String(response.data, Charset.forName("UTF-8"));
        }
        return Response.success(text, HttpHeaderParser.parseCacheHeaders(response));
    }
}
