/*
 * Shared runnable that calls the static LoadingActivity.killProcess. It holds no activity, so one
 * instance serves every caller.
 */
package com.melvelia.beijing.ui;

final class LoadingFinishTask implements Runnable {
	private static final LoadingFinishTask instance = new LoadingFinishTask();

	private LoadingFinishTask() {
	}

	public static Runnable getInstance() {
		return instance;
	}

	@Override
	public void run() {
		LoadingActivity.killProcess();
	}
}
