/*
 * Click listener bound to one SMSInputActivity that hands every click, with the clicked view, to
 * SMSInputActivity.validateInput.
 */
package com.melvelia.beijing.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
final class SMSInputClickListener implements View.OnClickListener {
    /**
     * Held strongly, so the activity stays reachable while a view keeps this listener.
     */
    private final SMSInputActivity activity;

    private SMSInputClickListener(SMSInputActivity activity) {

        this.activity = activity;
    }

    public static View.OnClickListener create(SMSInputActivity activity) {
        return new SMSInputClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        // Enter and exit bracket the call for NBS click tracing; exit runs only if validateInput
        // returns normally.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        SMSInputActivity.validateInput(activity, view);
        NBSEventTraceEngine.onClickEventExit();
    }
}
