/*
 * Event naming the request id whose pending action should be dropped for the given context.
 */
package com.melvelia.beijing.event;

import android.content.Context;

public class RemovePendingAction {
    public Context context;
    public int requestId;

    public RemovePendingAction(Context context, int requestId) {
        this.context = context;
        this.requestId = requestId;
    }
}
