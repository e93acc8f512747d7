package com.melvelia.beijing.event;

import android.content.Context;

public class ResourceIds {
    public Context context;
    public int requestId;

    public ResourceIds(Context context, int requestId) {
        this.context = context;
        this.requestId = requestId;
    }
}
