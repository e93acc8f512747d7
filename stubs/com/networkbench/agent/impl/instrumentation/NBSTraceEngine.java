/*
 * Stand-in for the Tingyun/NetworkBench APM agent, which no registry serves: tracing calls record
 * nothing; calls that wrap real work hand it straight to the Android framework.
 */
package com.networkbench.agent.impl.instrumentation;

/** Method tracing; a no-op. */
public final class NBSTraceEngine {
    private NBSTraceEngine() {
    }

    public static void startTracing(String name) {
    }
}
