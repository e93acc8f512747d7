/*
 * Shows a modal dialog that loads the trade-permission promotion page in a web view, with a
 * confirm button and a reject button. On creation it takes a new request id from
 * UserState.lastRequestId, keeps it in tradeId and posts an ActionBinder whose ErrorHandler waits
 * for the "updateAllowTradeStatus" reply. ConfirmClickListener sends that request under the same
 * tradeId, and DismissClickListener closes the dialog. Every dismissal posts RemovePendingAction
 * for tradeId and sets UserState.allowTradePromoteState to 2, whether the user confirmed or
 * rejected.
 */
package com.melvelia.beijing.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import com.melvelia.beijing.R;
import com.melvelia.beijing.app.UrlConfig;
import com.melvelia.beijing.app.UserState;
import com.melvelia.beijing.event.ActionBinder;
import com.melvelia.beijing.event.RemovePendingAction;
import com.melvelia.beijing.jsbridge.ErrorHandler;
import com.melvelia.beijing.ui.BaseActivity;
import com.melvelia.beijing.ui.webview.MelveliaWebView;
import com.melvelia.beijing.ui.webview.MelveliaWebViewClient;

public class AllowTradeDialog extends Dialog {

    /**
     * Read by both click listeners to post events and to show the loading spinner on this
     * activity.
     */
    public Activity activity;
    /**
     * Assigned only in onCreate, so it stays 0 until the dialog has been shown; the confirm
     * request and RemovePendingAction both use this value.
     */
    public int tradeId;

    public AllowTradeDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_allow_trade);

        // Only a BaseActivity host can post events; with any other activity no reply handler is
        // bound, and the confirm button sends nothing either.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).postEvent(new ActionBinder(activity, new ErrorHandler(activity, "updateAllowTradeStatus", tradeId = ++UserState.lastRequestId) {
                // Success closes the spinner opened by ConfirmClickListener and then the dialog,
                // and that dismissal also removes the pending action.
                @Override
                protected void onMessage(String resultMsg) {
                    LoadingDialog.dismiss();
                    AllowTradeDialog.this.dismiss();
                }

                // On failure the dialog stays open so the user can confirm again; only the spinner
                // is closed.
                @Override
                protected void handleError(int retCode, Throwable throwable) {
                    super.handleError(retCode, throwable);
                    LoadingDialog.dismiss();
                    Toast.makeText(AllowTradeDialog.this.activity, R.string.nine_99, Toast.LENGTH_LONG).show();
                }
            }));
        }

        if (getWindow() != null)
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        MelveliaWebView webView = findViewById(R.id.webview);
        webView.loadUrl(UrlConfig.allowTradePromoteUrl);
        webView.setWebViewClient(new MelveliaWebViewClient(activity));
        findViewById(R.id.reject).setOnClickListener(DismissClickListener.create(this));

        findViewById(R.id.arrow).setOnClickListener(ConfirmClickListener.create(this));
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).postEvent(new RemovePendingAction(activity, tradeId));
        }

        // Set on every dismissal path, success or reject.
        UserState.allowTradePromoteState = 2;
    }
}
