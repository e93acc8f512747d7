/*
 * Event describing one request for the bridge page: the context whose page handles it, the action
 * path, and the id and payload that go with it.
 */
package com.melvelia.beijing.event;

import android.content.Context;

public class ApiRequest {
    public Context context;
    public String path;
    // the request id, which the page echoes back as requestId
    public int requestId;
    // the payload from PayloadBuilder.build(requestId, params)
    public String params;

    public ApiRequest(Context context, String path, int requestId, String params) {
        this.context = context;
        this.path = path;
        this.requestId = requestId;
        this.params = params;
    }
}
