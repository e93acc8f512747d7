/*
 * Runnable that captures a LoadingActivity and an Intent at creation and, when run, passes both to
 * LoadingActivity.handleIntent, so handling happens whenever the task executes.
 */
package com.melvelia.beijing.ui;

import android.content.Intent;

final class LoadingIntentRunnable implements Runnable {
	private final LoadingActivity activity;
	private final Intent intent;

	private LoadingIntentRunnable(LoadingActivity activity, Intent intent) {
		this.activity = activity;
		this.intent = intent;
	}

	public static Runnable create(LoadingActivity activity, Intent intent) {
		return new LoadingIntentRunnable(activity, intent);
	}

	@Override
	public void run() {
		LoadingActivity.handleIntent(activity, intent);
	}
}
