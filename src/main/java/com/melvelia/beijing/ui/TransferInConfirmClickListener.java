/*
 * Click listener that fixes an activity, an amount and an index when built, then on each click
 * passes them with the clicked view to TransferInConfirmActivity.openTrade.
 */
package com.melvelia.beijing.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
final class TransferInConfirmClickListener implements View.OnClickListener {
    private final TransferInConfirmActivity activity;
    /**
     * Captured at creation, so every click uses this amount even if the screen's value changes
     * later.
     */
    private final double amount;
    /**
     * Likewise fixed per listener; a different index needs a new listener from create.
     */
    private final int index;

    private TransferInConfirmClickListener(TransferInConfirmActivity activity, double amount, int index) {

        this.activity = activity;
        this.amount = amount;
        this.index = index;
    }

    public static View.OnClickListener create(TransferInConfirmActivity activity, double amount, int index) {
        return new TransferInConfirmClickListener(activity, amount, index);
    }

    @Override
    public void onClick(View view) {
        // Enter and exit bracket the call for NBS click tracing; exit runs only if openTrade
        // returns normally.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        TransferInConfirmActivity.openTrade(activity, amount, index, view);
        NBSEventTraceEngine.onClickEventExit();
    }
}
