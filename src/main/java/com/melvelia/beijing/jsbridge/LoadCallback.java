/*
 * Receives a page bridge's load outcome: onReady after init, onError when the page reports
 * failure.
 */
package com.melvelia.beijing.jsbridge;

public interface LoadCallback {

    void onReset();

    void onError(String message);

    void onReady();
}
