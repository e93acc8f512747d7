/*
 * Handles the answer to the SMS login request started by SMSLoginActivity. As an ErrorHandler it
 * has two outcomes. handleError runs the base handling, closes the loading dialog and shows the
 * throwable's message in an alert. onMessage syncs cookies, stores the login type and then either
 * hands a result back to the caller or opens the next screen. Everything it touches on screen goes
 * through the owning SMSLoginActivity, which must be passed in with its activity, intent and
 * loginType already set.
 */
package com.melvelia.beijing.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.melvelia.beijing.R;
import com.melvelia.beijing.app.MelveliaApplication;
import com.melvelia.beijing.jsbridge.ApiClient;
import com.melvelia.beijing.jsbridge.ErrorHandler;
import com.melvelia.beijing.ui.widget.LoadingDialog;

/**
 * Handler for the SMS login call; both outcomes close LoadingDialog first.
 */
class SMSLoginResultHandler extends ErrorHandler {
    /**
     * Owning screen, read for its activity context, intent and loginType, and used to start the
     * next screen or to finish.
     */
    final SMSLoginActivity smsLoginActivity;

    SMSLoginResultHandler(final SMSLoginActivity owner, final Activity activity, final String s, final int n) {
        // The activity, s and n go unchanged to ErrorHandler; no code here reads them again.
        super(activity, s, n);
        smsLoginActivity = owner;
    }

    @Override
    protected void handleError(final int n, final Throwable t) {
        // The base handling runs first, with the same code and throwable, before any dialog work
        // here.
        super.handleError(n, t);
        LoadingDialog.dismiss();
        // The alert's text is taken straight from the throwable, so a throwable without a message
        // gives an alert with no text.
        final AlertDialog.Builder builder = new AlertDialog.Builder(smsLoginActivity.activity, R.style.AlertDialog)
                .setNegativeButton(R.string.yes_i_do, SMSLoginRetryDialogListener.getInstance())
                .setMessage(t.getMessage());
        try {
            // If show() throws, the exception is only printed, and nothing else reports the login
            // failure.
            builder.show();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onMessage(final String s) {
        LoadingDialog.dismiss();
        // Cookies are synced and "s" (SMS code) recorded as the last login type before any
        // navigation, so the screen started next sees both.
        ApiClient.getInstance(smsLoginActivity.activity).syncCookies();
        MelveliaApplication.getInstance().database.getLastLoginType().set("s");
        // loginType "reset" returns RESULT_OK (-1) and finishes. Any other type starts a new
        // screen and leaves this one running.
        if (!smsLoginActivity.loginType.equals("reset")) {
            Intent intent;
            // With no extras, or an empty "appidx", MainActivity opens. Otherwise "appidx" is
            // parsed as a URI and opened with ACTION_VIEW.
            if (smsLoginActivity.getIntent().getExtras() == null) {
                intent = new Intent(smsLoginActivity.activity, MainActivity.class);
            }
            else {
                // getString returns null when appidx is absent, and TextUtils.isEmpty treats that
                // the same as an empty value.
                final String string = smsLoginActivity.getIntent().getExtras().getString("appidx");
                if (TextUtils.isEmpty(string)) {
                    intent = new Intent(smsLoginActivity.activity, MainActivity.class);
                }
                else {
                    // Uri.parse does no checking. If no app can handle the resulting view intent,
                    // startActivity throws ActivityNotFoundException.
                    intent = new Intent("android.intent.action.VIEW", Uri.parse(string));
                }
            }
            // Both flags are put on either intent, including the ACTION_VIEW one.
            intent.putExtra("guest", false);
            intent.putExtra("loginSucceed", true);
            smsLoginActivity.startActivity(intent);
        }
        else {
            smsLoginActivity.setResult(Activity.RESULT_OK);
            smsLoginActivity.finish();
        }
    }

    // The dialog's button only closes it.
    static void cancelDialog(final DialogInterface dialog, final int which) {
        dialog.cancel();
    }
}
