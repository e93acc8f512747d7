/*
 * Packs a PayloadBuilder and a script so that a call to PayloadBuilder.runWhenReady can be posted
 * and run later; create makes a new instance per call, and run passes both values on unchanged.
 */
package com.melvelia.beijing.jsbridge;

final class LoadPageRunnable implements Runnable {
    private final String script;
    private final PayloadBuilder owner;

    private LoadPageRunnable(final PayloadBuilder owner, final String script) {
        this.owner = owner;
        this.script = script;
    }

    public static Runnable create(final PayloadBuilder owner, final String script) {
        return new LoadPageRunnable(owner, script);
    }

    @Override
    public void run() {
        PayloadBuilder.runWhenReady(this.owner, this.script);
    }
}
