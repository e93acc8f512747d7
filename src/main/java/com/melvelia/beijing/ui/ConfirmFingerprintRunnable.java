package com.melvelia.beijing.ui;

/**
 * Runs the fingerprint check for the captured target. Its only state is that reference.
 */
final class ConfirmFingerprintRunnable implements Runnable {
	private final ConfirmFingerprintActivity$1$1 target;

	private ConfirmFingerprintRunnable(ConfirmFingerprintActivity$1$1 target) {
		this.target = target;
	}

	public static Runnable create(ConfirmFingerprintActivity$1$1 target) {
		return new ConfirmFingerprintRunnable(target);
	}

	@Override
	public void run() {
		ConfirmFingerprintActivity$1$1.checkFingerprint(target);
	}
}
