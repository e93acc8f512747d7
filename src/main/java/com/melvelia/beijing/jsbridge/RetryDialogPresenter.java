/*
 * Shows a non-cancelable alert when a load fails. Its retry button posts a ContextBinder for the
 * same context on the event bus, and WebEventSubscriber handles that event for the context. The
 * message is the body passed to onError, or the generic network failure string when the body is
 * null. onReset and onReady do nothing.
 */
package com.melvelia.beijing.jsbridge;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import org.greenrobot.eventbus.EventBus;

import com.melvelia.beijing.R;
import com.melvelia.beijing.event.ContextBinder;

public class RetryDialogPresenter implements LoadCallback {
    AlertDialog.Builder builder;
    Context context;

    public RetryDialogPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void onReset() {

    }

    @Override
    public void onError(String body) {
        if (body != null) {
            this.builder = new AlertDialog.Builder(context, R.style.AlertDialog).setCancelable(false)
                    .setMessage(body)
                    .setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            EventBus.getDefault().post(new ContextBinder(RetryDialogPresenter.this.context));
                        }
                    });
        } else {
            this.builder = new AlertDialog.Builder(context, R.style.AlertDialog).setCancelable(false)
                    .setMessage(R.string.network_fail)
                    .setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            EventBus.getDefault().post(new ContextBinder(RetryDialogPresenter.this.context));
                        }
                    });
        }
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // show can throw, for example when the activity's window is gone; the exception is
                // printed and no dialog appears.
                try {
                    builder.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public void onReady() {

    }

}
