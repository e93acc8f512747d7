/*
 * Event carrying a context. The constructor leaves presenter null, so it must be set separately
 * when needed.
 */
package com.melvelia.beijing.event;

import android.content.Context;

import com.melvelia.beijing.jsbridge.LoadCallback;

public class ContextBinder {
    public Context context;
    public LoadCallback presenter;

    public ContextBinder(Context context) {
        this.context = context;
    }
}
