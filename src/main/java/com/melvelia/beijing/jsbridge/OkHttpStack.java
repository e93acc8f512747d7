/*
 * Lets Volley send requests through OkHttp and get back an Apache HttpResponse. Each call builds a
 * new client with timeouts taken from the request, copies headers, the method and the body, and
 * runs the call synchronously. The whole body is buffered so a copy can be logged through
 * ApiLogger while the original still feeds the returned entity. A status other than 200 or 304 is
 * also reported through AppUtils2.executeTask, except for pingback URLs. The same failure on an
 * api-main host switches BackupManager to its backup. Status, headers and a fixed JSON content
 * type then go into the response.
 */
package com.melvelia.beijing.jsbridge;

import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.toolbox.HttpStack;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ProtocolVersion;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

import com.melvelia.beijing.app.BackupManager;
import com.melvelia.beijing.util.AppUtils2;

@NBSInstrumented
public class OkHttpStack implements HttpStack {
    @Override
    public HttpResponse performRequest(final com.android.volley.Request<?> request, final Map<String, String> additionalHeaders) throws IOException, AuthFailureError {
        final OkHttpClient.Builder clientBuilder = NBSOkHttp3Instrumentation.builderInit();
        // Example: a request timeout of 2500 ms gives 2500 ms each to connect, read and write, not
        // 2500 ms in total.
        final int timeoutMs = request.getTimeoutMs();
        clientBuilder.connectTimeout(timeoutMs, TimeUnit.MILLISECONDS);
        clientBuilder.readTimeout(timeoutMs, TimeUnit.MILLISECONDS);
        clientBuilder.writeTimeout(timeoutMs, TimeUnit.MILLISECONDS);
        final Request.Builder okHttpRequestBuilder = new Request.Builder();
        okHttpRequestBuilder.url(request.getUrl());
        final Map<String, String> headers = request.getHeaders();
        for (final String name : headers.keySet()) {
            // addHeader appends, so a name present in both maps is sent twice, with the request's
            // own value first.
            okHttpRequestBuilder.addHeader(name, headers.get(name));
        }
        for (final String name : additionalHeaders.keySet()) {
            okHttpRequestBuilder.addHeader(name, additionalHeaders.get(name));
        }
        // Must run before build(), since the method and body are fixed into the built request.
        setConnectionParametersForRequest(okHttpRequestBuilder, request);
        final OkHttpClient client = clientBuilder.build();
        final Request finalRequest = okHttpRequestBuilder.build();
        final Call okHttpCall = client.newCall(finalRequest);
        final long now = System.currentTimeMillis();
        // Blocks until the server answers; Volley calls performRequest on its network dispatcher
        // thread.
        final Response okHttpResponse = okHttpCall.execute();
        final BufferedSource source = okHttpResponse.body().source();
        // Requesting Long.MAX_VALUE bytes reads until the stream ends, leaving the whole body in
        // the source's buffer.
        source.request(Long.MAX_VALUE);
        final Buffer buffer = source.buffer();
        if (okHttpResponse.code() == 200 || okHttpResponse.code() == 304) {
            // clone copies the buffered bytes, so reading the copy for logging leaves the original
            // unread for toHttpEntity.
            ApiLogger.logResponse(okHttpResponse, System.currentTimeMillis() - now, buffer.clone().readString(Charset.forName("UTF-8")));
        } else {
            String url = finalRequest.url().toString();
            // Pingback failures are neither reported nor logged.
            if (!url.contains("://pingback.")) {
                AppUtils2.executeTask(finalRequest.url().toString(), String.valueOf(okHttpResponse.code()), null);
                // With "{}" as the body, stripDataToken finds no data object, and the reported
                // response is the base64 of "{}".
                ApiLogger.logResponse(okHttpResponse, System.currentTimeMillis() - now, "{}");
            }
            // Checked apart from the pingback test, so every status other than 200 or 304 from an
            // api-main host triggers the backup switch.
            if(url.contains("://api-main.")) {
                BackupManager.getInstance().useBackup();
            }
        }
        final BasicStatusLine responseStatus = new BasicStatusLine(toProtocolVersion(okHttpResponse.protocol()), okHttpResponse.code(), okHttpResponse.message());
        final BasicHttpResponse response = new BasicHttpResponse(responseStatus);
        response.setEntity(toHttpEntity(okHttpResponse));
        final Headers responseHeaders = okHttpResponse.headers();
        for (int i = 0, len = responseHeaders.size(); i < len; ++i) {
            final String name = responseHeaders.name(i), value = responseHeaders.value(i);
            if (name != null) {
                final BasicHeader h = new BasicHeader(name, value);
                response.addHeader(h);
            }
        }
        // Appended after the copied headers, so it sits alongside any Content-Type the server
        // sent.
        response.addHeader("Content-Type", "application/json; charset=utf-8");
        return response;
    }

    private static HttpEntity toHttpEntity(final Response response) throws IOException {
        final BasicHttpEntity entity = new BasicHttpEntity();
        final ResponseBody body = response.body();
        // byteStream reads from the same source, whose buffer already holds the full body.
        entity.setContent(body.byteStream());
        // OkHttp reports -1 when the length is unknown.
        entity.setContentLength(body.contentLength());
        entity.setContentEncoding(response.header("Content-Encoding"));
        if (body.contentType() != null) {
            // type() gives only the top-level part, such as "application" from "application/json".
            entity.setContentType(body.contentType().type());
        }
        return entity;
    }

    private static void setConnectionParametersForRequest(final Request.Builder builder, final com.android.volley.Request<?> request) throws IOException, AuthFailureError {
        switch (request.getMethod()) {
            case Method.GET: {
                builder.get();
                break;
            }
            case Method.POST: {
                builder.post(buildRequestBody(request));
                break;
            }
            case Method.PUT: {
                builder.put(buildRequestBody(request));
                break;
            }
            case Method.DELETE: {
                builder.delete();
                break;
            }
            case Method.HEAD: {
                builder.head();
                break;
            }
            case Method.OPTIONS: {
                builder.method("OPTIONS", null);
                break;
            }
            case Method.TRACE: {
                builder.method("TRACE", null);
                break;
            }
            case Method.PATCH: {
                builder.patch(buildRequestBody(request));
                break;
            }
            // Legacy mode: POST when getPostBody returns bytes, otherwise the builder keeps its
            // default GET.
            case Method.DEPRECATED_GET_OR_POST: {
                final byte[] postBody = request.getPostBody();
                if (postBody != null) {
                    builder.post(RequestBody.create(MediaType.parse(request.getPostBodyContentType()), postBody));
                    break;
                }
                break;
            }
            default: {
                // Any other method code stops the request with an IllegalStateException.
                throw new IllegalStateException("Unknown method type.");
            }
        }
    }



    private static ProtocolVersion toProtocolVersion(final Protocol protocol) {
        ProtocolVersion protocolVersion;
        // SPDY_3 maps to SPDY 3.1; any protocol not listed throws IllegalAccessError.
        switch (protocol) {
            case HTTP_1_0: {
                protocolVersion = new ProtocolVersion("HTTP", 1, 0);
                break;
            }
            case HTTP_1_1: {
                protocolVersion = new ProtocolVersion("HTTP", 1, 1);
                break;
            }
            case HTTP_2: {
                protocolVersion = new ProtocolVersion("HTTP", 2, 0);
                break;
            }
            case SPDY_3: {
                protocolVersion = new ProtocolVersion("SPDY", 3, 1);
                break;
            }
            default: {
                throw new IllegalAccessError("Unknown protocol");
            }
        }
        return protocolVersion;
    }

    private static RequestBody buildRequestBody(final com.android.volley.Request request) throws AuthFailureError {
        final byte[] body = request.getBody();
        RequestBody requestBody;
        // A null body gives a null RequestBody, which OkHttp's builder rejects for POST, PUT and
        // PATCH.
        if (body == null) {
            requestBody = null;
        } else {
            final MediaType mediaType = MediaType.parse(request.getBodyContentType());
            requestBody = RequestBody.create(mediaType, body);
        }
        return requestBody;
    }
}
