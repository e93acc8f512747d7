/*
 * Runnable that, when run, calls LoadTimeoutTask.showTimeoutDialog with the LoadTimeoutTask bound
 * at creation, which is stored in the field named activity.
 */
package com.melvelia.beijing.ui;

final class LoadingReloadTask implements Runnable {
	private final LoadTimeoutTask activity;

	private LoadingReloadTask(LoadTimeoutTask activity) {
		this.activity = activity;
	}

	public static Runnable create(LoadTimeoutTask activity) {
		return new LoadingReloadTask(activity);
	}

	@Override
	public void run() {
		LoadTimeoutTask.showTimeoutDialog(this.activity);
	}
}
