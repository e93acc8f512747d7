/*
 * Receives the result of a login-token request for MainActivity. Failures and error responses only
 * close the loading dialog, while a response is handed to a runnable on a new thread. storeToken
 * reads the current user's row and saves the token with it. A successful save posts
 * LoginTokenSaved, records a stat, registers the push client id and closes the dialog a second
 * later; other outcomes record a debug stat or just close the dialog.
 */
package com.melvelia.beijing.ui;

import android.app.Activity;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;

import com.melvelia.beijing.app.LoginHelper;
import com.melvelia.beijing.app.UserState;
import com.melvelia.beijing.db.dao.UserDao;
import com.melvelia.beijing.db.model.UserGetToken;
import com.melvelia.beijing.db.table.AccountTable;
import com.melvelia.beijing.event.LoginTokenSaved;
import com.melvelia.beijing.jsbridge.ApiClient;
import com.melvelia.beijing.api.callback.ApiCallback;
import com.melvelia.beijing.ui.widget.LoadingDialog;
import com.melvelia.beijing.util.AppUtils2;

class LoginTokenRefreshCallback
  extends ApiCallback<UserGetToken>
{
  final MainActivity activity;

  LoginTokenRefreshCallback(MainActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  protected void onFailure(int status, UserGetToken response)
  {
    // The dialog is dismissed only while the activity is not finishing.
    if (!isActivityFinishing((Activity)this.activity.context)) {
      LoadingDialog.dismiss();
    }
  }
  
  @Override
  public void onResponse(UserGetToken response)
  {
    // The base callback sees the response first, and then the work moves to a new thread.
    super.onResponse(response);
    new Thread(TokenCallbackRunnable.create(this, response)).start();
  }
  
  @Override
  public void onErrorResponse(com.android.volley.VolleyError paramt)
  {
    if (!isActivityFinishing((Activity)this.activity.context)) {
      LoadingDialog.dismiss();
    }
  }

  // Runs off the main thread: stores the received login token for the current user.
  static void storeToken(LoginTokenRefreshCallback callback, UserGetToken token)
  {
    // Nothing is done once isActivityFinishing reports the activity as finished.
    if (!callback.isActivityFinishing((Activity)callback.activity.context)) {
      // Status 0 is the only status treated as success; any other is recorded as a
      // set_pattern_fail debug stat.
      if (token.getStatus() == 0) {
        UserDao userDao = new UserDao(callback.activity.context);
        Cursor cursor = userDao.queryUser(UserState.getUserId());
        // Only the first matching row is read. With no row, the cursor and dao are closed and the
        // dialog is dismissed without saving.
        if (cursor.moveToNext()) {
          AccountTable.AccountEntity entry = UserDao.fromCursor(cursor);
          // The cursor and dao are closed before saving, because only the entity read from them is
          // needed from here on.
          cursor.close();
          userDao.close();
          // The stored pattern from the user row is saved together with the token under the
          // current user id.
          if (LoginHelper.saveLogin(callback.activity.context, token.data.token, entry.uuid, UserState.getUserId(), true)) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new LoginTokenSaved());
            AppUtils2.sendStats("save_login_token", new String[] { "lt" }, new String[] { "gp" });
            ApiClient.getInstance(callback.activity.context).setDeviceNotification(callback.activity.context, UserState.pushClientId);
            // The dialog is dismissed on the main thread 1000 ms after the save.
            new Handler(Looper.getMainLooper()).postDelayed(LoadingDialog::dismiss, 1000L);
          } else {
            AppUtils2.sendStats("debug", new String[] { "name", "msg" }, new String[] { "set_pattern_fail", "none" }, "apps");
            LoadingDialog.dismiss();
          }
        } else {
          cursor.close();
          userDao.close();
          LoadingDialog.dismiss();
        }
      } else {
        AppUtils2.sendStats("debug", new String[] { "name", "msg" }, new String[] { "set_pattern_fail", "none" }, "apps");
        LoadingDialog.dismiss();
      }
    }
  }
}
