package com.melvelia.beijing.ui;

/**
 * Runs the fingerprint check for the captured target. Its only state is that reference.
 */
final class ConfirmFingerprintRunnable implements Runnable {
	private final FingerprintLoginCallback target;

	private ConfirmFingerprintRunnable(FingerprintLoginCallback target) {
		this.target = target;
	}

	public static Runnable create(FingerprintLoginCallback target) {
		return new ConfirmFingerprintRunnable(target);
	}

	@Override
	public void run() {
		FingerprintLoginCallback.openHome(target);
	}
}
