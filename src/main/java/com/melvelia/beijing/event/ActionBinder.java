/*
 * Event carrying an ErrorHandler together with the context it belongs to. Both fields are public
 * and may be replaced after construction.
 */
package com.melvelia.beijing.event;

import android.content.Context;

import com.melvelia.beijing.jsbridge.ErrorHandler;

public class ActionBinder {
    public Context context;
    public ErrorHandler action;

    public ActionBinder(Context context, ErrorHandler action) {
        this.context = context;
        this.action = action;
    }
}
