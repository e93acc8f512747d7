/*
 * Handles the confirm button of AllowTradeDialog. It shows the transparent loading spinner and
 * posts an "updateAllowTradeStatus" ApiRequest tagged with the dialog's tradeId, so the
 * ErrorHandler bound under that id in AllowTradeDialog.onCreate receives the reply and closes the
 * spinner. The NBSEventTraceEngine enter and exit calls wrap the click for trace instrumentation.
 */
package com.melvelia.beijing.ui.widget;

import android.view.View;

import com.melvelia.beijing.event.ApiRequest;
import com.melvelia.beijing.jsbridge.PayloadBuilder;
import com.melvelia.beijing.ui.BaseActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
final class ConfirmClickListener implements View.OnClickListener {
    private final AllowTradeDialog dialog;

    private ConfirmClickListener(AllowTradeDialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(AllowTradeDialog dialog) {
        return new ConfirmClickListener(dialog);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The spinner is shown only when a request is actually posted, because only then will a
        // handler close it.
        if (dialog.activity instanceof BaseActivity) {
            LoadingDialog.showTransparent(dialog.activity);
            ((BaseActivity) dialog.activity).postEvent(new ApiRequest(dialog.activity, "updateAllowTradeStatus", dialog.tradeId, PayloadBuilder.build(dialog.tradeId, null)));
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
