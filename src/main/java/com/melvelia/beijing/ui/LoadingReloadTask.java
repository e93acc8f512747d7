package com.melvelia.beijing.ui;

final class LoadingReloadTask implements Runnable {
	/**
	 * Holds the activity's inner callback object, not the activity itself.
	 */
	private final LoadingActivity$2 activity;

	private LoadingReloadTask(LoadingActivity$2 activity) {
		this.activity = activity;
	}

	public static Runnable create(LoadingActivity$2 activity) {
		return new LoadingReloadTask(activity);
	}

	@Override
	public void run() {
		LoadingActivity$2.access$3000(this.activity);
	}
}
