/*
 * Closes the AllowTradeDialog when the reject button is tapped; the dialog's dismiss posts
 * RemovePendingAction for its tradeId and updates UserState. The NBSEventTraceEngine calls wrap
 * the click for trace instrumentation.
 */
package com.melvelia.beijing.ui.widget;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
final class DismissClickListener implements View.OnClickListener {

    private final AllowTradeDialog dialog;

    private DismissClickListener(AllowTradeDialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(AllowTradeDialog dialog) {
        return new DismissClickListener(dialog);
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        dialog.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
