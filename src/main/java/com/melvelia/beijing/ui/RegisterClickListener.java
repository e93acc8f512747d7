/*
 * Click listener bound to one RegisterActivity that hands every click, with the clicked view, to
 * RegisterActivity.dispatchClick.
 */
package com.melvelia.beijing.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
final class RegisterClickListener implements View.OnClickListener {
    /**
     * Held strongly, so the activity stays reachable while a view keeps this listener.
     */
    private final RegisterActivity activity;

    private RegisterClickListener(RegisterActivity activity) {

        this.activity = activity;
    }

    public static View.OnClickListener create(RegisterActivity activity) {
        return new RegisterClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        // Enter and exit bracket the dispatch for NBS click tracing; exit runs only if
        // dispatchClick returns normally.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        RegisterActivity.dispatchClick(activity, view);
        NBSEventTraceEngine.onClickEventExit();
    }
}
