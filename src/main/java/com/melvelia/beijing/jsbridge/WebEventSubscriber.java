/*
 * Receives bridge events from EventBus on the main thread and hands each to the PayloadBuilder for
 * that event's context. The events add or remove pending actions, send an API request, run
 * JavaScript, or bind a context to a presenter. An instance receives events only after it has been
 * registered with EventBus.
 */
package com.melvelia.beijing.jsbridge;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.melvelia.beijing.event.ActionBinder;
import com.melvelia.beijing.event.ApiRequest;
import com.melvelia.beijing.event.ContextBinder;
import com.melvelia.beijing.event.JsCall;
import com.melvelia.beijing.event.RemovePendingAction;

public class WebEventSubscriber {
    /**
     * Static and public, so a single value is shared across all instances.
     */
    public static WebEngine engine = WebEngine.Webkit;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final ActionBinder event) {
        PayloadBuilder.obtain(event.context).addAction(event.action);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final RemovePendingAction action) {
        PayloadBuilder.obtain(action.context).removeActions(action.requestId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final ApiRequest request) {
        PayloadBuilder.obtain(request.context).sendRequest(request.path, request.params, request.requestId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final JsCall call) {
        // The script gets the javascript: scheme, so loadUrl receives a script URL rather than a
        // page address.
        PayloadBuilder.obtain(call.context).loadUrl("javascript:".concat(call.script));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final ContextBinder binder) {
        // With a presenter the context is bound to it; otherwise only obtain is called for the
        // context.
        if (binder.presenter != null) {
            PayloadBuilder.bind(binder.context, binder.presenter);
        } else {
            PayloadBuilder.obtain(binder.context);
        }
    }

    public enum WebEngine {
        Native,
        Webkit;
    }
}
