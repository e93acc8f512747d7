/*
 * Builds on ApiStringRequest, which delivers the reply as a String. This class only supplies a
 * JSON body built from a params map and declares its content type.
 */
package com.melvelia.beijing.jsbridge.request;

import com.android.volley.Response;
import com.google.gson.Gson;

import java.nio.charset.Charset;
import java.util.Map;

/**
 * A POST of a params map as a JSON body whose reply is delivered as the raw String, for the
 * caller to parse. T only names the reply type at the call site; the reply is always a String.
 */
public class ApiParamsRequest<T> extends ApiStringRequest {
    private final String body;

    public ApiParamsRequest(String url, Map<String, ?> params, Map<String, String> headers,
                            Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, headers, listener, errorListener);
        // Serialized once here, so later changes to the map don't reach the body. A null map sends
        // an empty object.
        this.body = params == null ? "{}" : new Gson().toJson(params);
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public byte[] getBody() {
        // Encoded as UTF-8 to match the charset declared in the content type.
        return body.getBytes(Charset.forName("UTF-8"));
    }
}
