/*
 * Handles the outcome of a phone-and-password login request for LoginActivity. On error it closes
 * the loading dialog, restores the button and shows the message in a dialog. On success it syncs
 * cookies and records the login type. It then either opens the next screen or, when the activity's
 * action is reset, returns RESULT_OK and finishes.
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

class LoginResultHandler
  extends ErrorHandler
{
  final LoginActivity loginActivity;

  LoginResultHandler(LoginActivity loginActivity, Activity activity, String key, int code)
  {
    super(activity, key, code);
    this.loginActivity = loginActivity;
  }
  
  @Override
  protected void handleError(int errorCode, Throwable throwable)
  {
    super.handleError(errorCode, throwable);
    LoadingDialog.dismiss();
    // The button goes back to the state stored on the activity before any dialog is shown.
    this.loginActivity.resetButtonState(this.loginActivity.buttonState);
    // A null or empty message skips the dialog, leaving only the base handling and the reset.
    if (!TextUtils.isEmpty(throwable.getMessage())) {
      AlertDialog.Builder builder = new AlertDialog.Builder(this.loginActivity.context, R.style.AlertDialog)
          .setNegativeButton(R.string.yes_i_do, LoginDialogClickListener.getInstance())
          .setMessage(throwable.getMessage());
      // If showing the dialog fails, the error is printed and handling goes on.
      try {
        builder.show();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Cancels the dialog whichever button was pressed.
   */
  static void cancelDialog(DialogInterface dialog, int which)
  {
    dialog.cancel();
  }
  
  @Override
  protected void onMessage(String message)
  {
    LoadingDialog.dismiss();
    // The cookie sync and recording "m" (phone and password) as the last login type happen before
    // any navigation or result.
    ApiClient.getInstance(this.loginActivity.context).syncCookies();
    MelveliaApplication.getInstance().database.getLastLoginType().set("m");
    // Any action other than reset leads to navigation; reset only reports success to the caller.
    if (!this.loginActivity.action.equals("reset"))
    {
      Intent intent;
      if (this.loginActivity.getIntent().getExtras() == null)
      {
        intent = new Intent(this.loginActivity.context, MainActivity.class);
      }
      else
      {
        // Extras with no appidx string fall back to MainActivity. A non-empty appidx is opened as
        // a VIEW uri limited to this app's own package.
        String str = this.loginActivity.getIntent().getExtras().getString("appidx");
        if (TextUtils.isEmpty(str)) {
          intent = new Intent(this.loginActivity.context, MainActivity.class);
        } else {
          intent = new Intent("android.intent.action.VIEW", Uri.parse(str));
          intent.setPackage(this.loginActivity.context.getPackageName());
        }
      }
      // Both flags are set on either target intent, and on this path the login activity is not
      // finished.
      intent.putExtra("guest", false);
      intent.putExtra("loginSucceed", true);
      this.loginActivity.startActivity(intent);
    }
    else
    {
      this.loginActivity.setResult(Activity.RESULT_OK);
      this.loginActivity.finish();
    }
  }
}
