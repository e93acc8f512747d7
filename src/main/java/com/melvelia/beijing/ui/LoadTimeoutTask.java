/*
 * Fires once, LOAD_TIMEOUT after LoadingActivity schedules it, and raises the timeout dialog when
 * the bridge page is still not ready. It reads the activity's flags on the timer thread and
 * touches the dialog only on the UI thread.
 */
package com.melvelia.beijing.ui;

import com.melvelia.beijing.app.UrlConfig;
import com.melvelia.beijing.util.AppUtils2;

import java.util.TimerTask;

class LoadTimeoutTask
  extends TimerTask
{
  final LoadingActivity activity;

  LoadTimeoutTask(LoadingActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void run()
  {
    // The timeout dialog appears only if nothing has loaded, the user has not skipped, and no
    // prompt dialog is showing.
    if ((!this.activity.hasLoaded()) && (!this.activity.skipped) && ((this.activity.promptDialog == null) || (!this.activity.promptDialog.isShowing())))
    {
      // TimerTask runs on the timer's thread, so the dialog is shown via the UI thread while the
      // timeout request is issued here.
      this.activity.runOnUiThread(() -> showTimeoutDialog(this));
      // Runs on every timeout that qualifies, including each one rescheduled by retry or wait.
      AppUtils2.executeTask(UrlConfig.nativeUrl, "timeout", null);
    }
  }

  static void showTimeoutDialog(LoadTimeoutTask task)
  {
    try {
      // Any exception from show() is logged and swallowed.
      task.activity.timeoutDialog.show();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
