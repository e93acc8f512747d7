/*
 * Click listener bound to one SMSLoginActivity that hands every click, with the clicked view, to
 * SMSLoginActivity.dispatchClick.
 */
package com.melvelia.beijing.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
final class SMSLoginClickListener implements View.OnClickListener {
    /**
     * Held strongly, so the activity stays reachable while a view keeps this listener.
     */
    private final SMSLoginActivity activity;

    private SMSLoginClickListener(SMSLoginActivity activity) {

        this.activity = activity;
    }

    public static View.OnClickListener create(SMSLoginActivity activity) {
        return new SMSLoginClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        // Enter and exit bracket the dispatch for NBS click tracing; exit runs only if
        // dispatchClick returns normally.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        SMSLoginActivity.dispatchClick(activity, view);
        NBSEventTraceEngine.onClickEventExit();
    }
}
