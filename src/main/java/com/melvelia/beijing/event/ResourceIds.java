package com.melvelia.beijing.event;

import android.content.Context;

public class ResourceIds {
    public Context context;
    public int ids;

    public ResourceIds(Context context, int ids) {
        this.context = context;
        this.ids = ids;
    }
}
