/*
 * Runnable that finishes the bound LuckyActivity when run, so a caller can post or delay closing
 * the screen.
 */
package com.melvelia.beijing.ui;

final class LuckyFinishTask implements Runnable {
	private final LuckyActivity activity;

	private LuckyFinishTask(LuckyActivity activity) {
		this.activity = activity;
	}

	public static Runnable create(LuckyActivity activity) {
		return new LuckyFinishTask(activity);
	}

	@Override
	public void run() {
		this.activity.finish();
	}
}
