/*
 * Stand-in for the Tingyun/NetworkBench APM agent, which no registry serves: tracing calls record
 * nothing; calls that wrap real work hand it straight to the Android framework.
 */
package com.networkbench.agent.impl.background;

/** Activity start/stop monitor; records nothing. */
public final class NBSApplicationStateMonitor {
    private static final NBSApplicationStateMonitor INSTANCE = new NBSApplicationStateMonitor();

    private NBSApplicationStateMonitor() {
    }

    public static NBSApplicationStateMonitor getInstance() {
        return INSTANCE;
    }

    public void activityStarted(String name) {
    }

    public void activityStopped(String name) {
    }
}
