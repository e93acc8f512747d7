/*
 * Runnable counterpart of OpenHomeLoggedInRunnable that defers FingerprintLoginCallback.openHome.
 * create is the only way to build one, because the constructor is private.
 */
package com.melvelia.beijing.ui;

/**
 * Opens the home, without the login, for the captured target. Its only state is that reference.
 */
final class OpenHomeRunnable implements Runnable {
	private final FingerprintLoginCallback target;

	private OpenHomeRunnable(FingerprintLoginCallback target) {
		this.target = target;
	}

	public static Runnable create(FingerprintLoginCallback target) {
		return new OpenHomeRunnable(target);
	}

	@Override
	public void run() {
		FingerprintLoginCallback.openHome(target);
	}
}
