package com.melvelia.beijing.db.model;

/**
 * What the bridge page hands to AppJsBridge.init once it is ready.
 */
public class WebViewInitialedData {
}
