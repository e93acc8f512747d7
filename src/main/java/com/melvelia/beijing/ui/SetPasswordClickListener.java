/*
 * Click listener bound to one SetPasswordActivity that hands every click, with the clicked view,
 * to SetPasswordActivity.dispatchClick.
 */
package com.melvelia.beijing.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
final class SetPasswordClickListener implements View.OnClickListener {
    /**
     * Held strongly, so the activity stays reachable while a view keeps this listener.
     */
    private final SetPasswordActivity activity;

    private SetPasswordClickListener(SetPasswordActivity activity) {

        this.activity = activity;
    }

    public static View.OnClickListener create(SetPasswordActivity activity) {
        return new SetPasswordClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        // Enter and exit bracket the dispatch for NBS click tracing; exit runs only if
        // dispatchClick returns normally, not when it throws.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        SetPasswordActivity.dispatchClick(activity, view);
        NBSEventTraceEngine.onClickEventExit();
    }
}
