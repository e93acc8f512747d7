/*
 * Stand-in for the Tingyun/NetworkBench APM agent, which no registry serves: tracing calls record
 * nothing; calls that wrap real work hand it straight to the Android framework.
 */
package com.networkbench.agent.impl.api.v2;

/** Marker interface on traced activities; the app's implementers override nothing from it. */
public interface TraceFieldInterface {
}
