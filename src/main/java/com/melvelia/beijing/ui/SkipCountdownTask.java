/*
 * Counts the loading screen's skip label down once a second, reposting itself on the button until
 * the activity's countdown reaches zero.
 */
package com.melvelia.beijing.ui;

import com.melvelia.beijing.R;

class SkipCountdownTask
  implements Runnable
{
  final LoadingActivity activity;

  SkipCountdownTask(LoadingActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void run()
  {
    // countdown is decremented before display: starting at 5, the button shows 4, 3, 2, 1, 0 a
    // second apart, then rescheduling stops.
    this.activity.skipButton.setText(this.activity.getString(R.string.skip_s, new Object[] { String.valueOf(--this.activity.countdown) }));
    if (this.activity.countdown > 0) {
      // postDelayed on the view runs the next tick on the UI thread.
      this.activity.skipButton.postDelayed(this, 1000L);
    }
  }
}
