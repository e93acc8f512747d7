/*
 * Runnable tied to one LoadingActivity that calls LoadingActivity.runLoading with it when
 * executed, so loading can be posted as a task.
 */
package com.melvelia.beijing.ui;

final class LoadingRunnable implements Runnable {
	private final LoadingActivity activity;

	private LoadingRunnable(LoadingActivity activity) {
		this.activity = activity;
	}

	public static Runnable create(LoadingActivity activity) {
		return new LoadingRunnable(activity);
	}

	@Override
	public void run() {
		LoadingActivity.runLoading(activity);
	}
}
