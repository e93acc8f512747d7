/*
 * Handles the share popup's cancel button by dismissing the popup, with the dismiss bracketed by
 * NBS click-trace enter and exit calls.
 */
package com.melvelia.beijing.share;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
final class CancelClickListener implements View.OnClickListener {
    private final SharePopup popup;
    private CancelClickListener(SharePopup popup) {
        this.popup = popup;
    }

    /**
     * Instances come only from this factory; the constructor is private.
     */
    static View.OnClickListener create(SharePopup popup) {
        return new CancelClickListener(popup);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        popup.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
