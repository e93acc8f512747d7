package com.melvelia.beijing.ui;

/**
 * Bound to one ConfirmFingerprintActivity$1$1 instance, which run hands to access$3000.
 */
final class FingerprintConfirmRunnable implements Runnable {
    private final ConfirmFingerprintActivity$1$1 activity;

    private FingerprintConfirmRunnable(ConfirmFingerprintActivity$1$1 activity) {

        this.activity = activity;
    }

    public static Runnable create(ConfirmFingerprintActivity$1$1 activity) {
        return new FingerprintConfirmRunnable(activity);
    }

    @Override
    public void run() {
        ConfirmFingerprintActivity$1$1.access$3000(activity);
    }
}
