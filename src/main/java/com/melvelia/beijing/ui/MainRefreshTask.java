/*
 * Runnable that, when run, calls MainActivity.fetchEvents for the activity bound at creation.
 */
package com.melvelia.beijing.ui;

final class MainRefreshTask implements Runnable {
	private final MainActivity activity;

	private MainRefreshTask(MainActivity activity) {
		this.activity = activity;
	}

	public static Runnable create(MainActivity activity) {
		return new MainRefreshTask(activity);
	}

	@Override
	public void run() {
		MainActivity.fetchEvents(this.activity);
	}
}
