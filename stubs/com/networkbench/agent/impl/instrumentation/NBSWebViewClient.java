/*
 * Stand-in for the Tingyun/NetworkBench APM agent, which no registry serves: tracing calls record
 * nothing; calls that wrap real work hand it straight to the Android framework.
 */
package com.networkbench.agent.impl.instrumentation;

import android.webkit.WebViewClient;

/** A plain WebViewClient; adds nothing. */
public class NBSWebViewClient extends WebViewClient {
}
