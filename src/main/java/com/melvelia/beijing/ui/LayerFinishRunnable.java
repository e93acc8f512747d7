/*
 * Runnable tied to one LayerActivity that calls finish() on it when run, so closing can be posted
 * as a task.
 */
package com.melvelia.beijing.ui;

final class LayerFinishRunnable implements Runnable {
	private final LayerActivity activity;

	private LayerFinishRunnable(LayerActivity activity) {
		this.activity = activity;
	}

	public static Runnable create(LayerActivity activity) {
		return new LayerFinishRunnable(activity);
	}

	@Override
	public void run() {
		activity.finish();
	}
}
