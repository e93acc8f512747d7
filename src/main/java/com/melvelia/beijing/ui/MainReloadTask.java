/*
 * Runnable that, when run, calls MainActivity.reloadPage for the activity bound at creation.
 */
package com.melvelia.beijing.ui;

final class MainReloadTask implements Runnable {
	private final MainActivity activity;

	private MainReloadTask(MainActivity activity) {
		this.activity = activity;
	}

	public static Runnable create(MainActivity activity) {
		return new MainReloadTask(activity);
	}

	@Override
	public void run() {
		MainActivity.reloadPage(this.activity);
	}
}
