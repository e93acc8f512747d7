/*
 * Runs on a Timer thread and works through MainActivity's shared fields: selectedTab decides
 * whether to act, mToolbar is read by reflection, and menuView caches the toolbar's
 * ActionMenuView. Each run then posts animateMenu to the UI thread, which pivots the menu view
 * around its centre and plays MainActivity.MenuAnimator on it for one second.
 */
package com.melvelia.beijing.ui;

import android.support.v7.widget.ActionMenuView;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.melvelia.beijing.R;

import java.lang.reflect.Field;
import java.util.TimerTask;

class GiftMenuAnimationTask
  extends TimerTask
{
  final MainActivity activity;

  GiftMenuAnimationTask(MainActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void run()
  {
    try
    {
      // Acts only while the melvelia tab is selected; on other tabs a run does nothing.
      if (this.activity.selectedTab == R.id.tab_melvelia)
      {
        // The menu view is looked up once and cached; later runs reuse it.
        if (this.activity.menuView == null)
        {
          // The toolbar's menu view is private, so it is read by reflection.
          Field menuViewField = this.activity.mToolbar.getClass().getDeclaredField("mMenuView");
          menuViewField.setAccessible(true);
          this.activity.menuView = ((ActionMenuView)menuViewField.get(this.activity.mToolbar));
        }
        // Layer type, pivot and animation touch views, so they run on the UI thread rather than
        // the timer's thread.
        this.activity.runOnUiThread(MainTaskRunnable.create(this));
      }
    }
    catch (Exception e)
    {
      // A missing mMenuView field or failed access is only logged, and that run skips the
      // animation.
      e.printStackTrace();
    }
  }

  static void animateMenu(GiftMenuAnimationTask task)
  {
    // A tab switch since the run (setSupportActionBar) dropped the menu view: no animation.
    if (task.activity.menuView == null) return;
    // Set on every run, so the setting also holds for a menu view that was dropped and looked up
    // again.
    task.activity.menuView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    // The pivot is the view's centre; a view 48 pixels high pivots at y 24.0.
    task.activity.menuView.setPivotY(task.activity.menuView.getHeight() / 2.0F);
    // The horizontal pivot uses the width in the same way; a view 96 pixels wide pivots at x 48.0.
    task.activity.menuView.setPivotX(task.activity.menuView.getWidth() / 2.0F);
    // Plays for 1000 ms with deceleration. The timer's next run repeats it while the melvelia tab
    // stays selected.
    com.daimajia.androidanimations.library.YoYo.with(task.activity.new MenuAnimator()).duration(1000L).interpolate(new DecelerateInterpolator()).playOn(task.activity.menuView);
  }
}
