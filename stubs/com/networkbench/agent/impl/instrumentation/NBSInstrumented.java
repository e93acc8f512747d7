/*
 * Stand-in for the Tingyun/NetworkBench APM agent, which no registry serves: tracing calls record
 * nothing; calls that wrap real work hand it straight to the Android framework.
 */
package com.networkbench.agent.impl.instrumentation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marker the agent's build plugin puts on instrumented classes. Carries no behaviour. */
@Retention(RetentionPolicy.CLASS)
public @interface NBSInstrumented {
}
