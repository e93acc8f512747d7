/*
 * Event carrying a script and its context. It has no constructor, so both fields are set after
 * creation, as UpdateAssetsManager does.
 */
package com.melvelia.beijing.event;

import android.content.Context;

public class JsCall {
    public Context context;
    public String script;
}
