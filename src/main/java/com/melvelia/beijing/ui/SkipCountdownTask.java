package com.melvelia.beijing.ui;

import com.melvelia.beijing.R;

class SkipCountdownTask
  implements Runnable
{
  final LoadingActivity this$0;

  SkipCountdownTask(LoadingActivity paramLoadingActivity)
  {
    this.this$0 = paramLoadingActivity;
  }
  
  @Override
  public void run()
  {
    // countdown is decremented before display: starting at 5, the button shows 4, 3, 2, 1, 0 a
    // second apart, then rescheduling stops.
    this.this$0.skipButton.setText(this.this$0.getString(R.string.skip_s, new Object[] { String.valueOf(--this.this$0.countdown) }));
    if (this.this$0.countdown > 0) {
      this.this$0.skipButton.postDelayed(this, 1000L);
    }
  }
}
