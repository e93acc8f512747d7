/*
 * Runnable that, when run, calls MainActivity.showFragment with the activity, position and
 * fragment fixed at creation, so a caller can defer the switch.
 */
package com.melvelia.beijing.ui;

import android.support.v4.app.Fragment;

final class MainFragmentTask implements Runnable {
	private final MainActivity activity;
	/**
	 * Stored as given; no range check happens here.
	 */
	private final int position;
	private final Fragment fragment;

	private MainFragmentTask(MainActivity activity, int position, Fragment fragment) {
		this.activity = activity;
		this.position = position;
		this.fragment = fragment;
	}

	public static Runnable create(MainActivity activity, int position, Fragment fragment) {
		return new MainFragmentTask(activity, position, fragment);
	}

	@Override
	public void run() {
		MainActivity.showFragment(this.activity, this.position, this.fragment);
	}
}
