/*
 * Runnable that, when run, hands the bound activity and the text captured at creation to
 * MainActivity.onMaxIds.
 */
package com.melvelia.beijing.ui;

final class MainTextTask implements Runnable {
	private final MainActivity activity;
	private final String text;

	private MainTextTask(MainActivity activity, String text) {
		this.activity = activity;
		this.text = text;
	}

	public static Runnable create(MainActivity activity, String text) {
		return new MainTextTask(activity, text);
	}

	@Override
	public void run() {
		MainActivity.onMaxIds(this.activity, this.text);
	}
}
