/*
 * Runnable that passes the bound activity and intent to LoadingActivity.proceedTo when it runs.
 * Nothing happens until a caller runs it or posts it.
 */
package com.melvelia.beijing.ui;

import android.content.Intent;

final class LoadingIntentTask implements Runnable {
	private final LoadingActivity activity;
	private final Intent intent;

	private LoadingIntentTask(LoadingActivity activity, Intent intent) {
		this.activity = activity;
		this.intent = intent;
	}

	public static Runnable create(LoadingActivity activity, Intent intent) {
		return new LoadingIntentTask(activity, intent);
	}

	@Override
	public void run() {
		LoadingActivity.proceedTo(this.activity, this.intent);
	}
}
