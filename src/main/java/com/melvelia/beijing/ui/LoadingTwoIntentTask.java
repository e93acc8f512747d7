/*
 * Runnable that, when run, passes the bound activity and both intents to
 * LoadingActivity.startWithLink in that order.
 */
package com.melvelia.beijing.ui;

import android.content.Intent;

final class LoadingTwoIntentTask implements Runnable {
	private final LoadingActivity activity;
	private final Intent intent;
	/**
	 * Always passed as the third argument, so the two intents keep their places.
	 */
	private final Intent extraIntent;

	private LoadingTwoIntentTask(LoadingActivity activity, Intent intent, Intent extraIntent) {
		this.activity = activity;
		this.intent = intent;
		this.extraIntent = extraIntent;
	}

	public static Runnable create(LoadingActivity activity, Intent intent, Intent extraIntent) {
		return new LoadingTwoIntentTask(activity, intent, extraIntent);
	}

	@Override
	public void run() {
		LoadingActivity.startWithLink(this.activity, this.intent, this.extraIntent);
	}
}
