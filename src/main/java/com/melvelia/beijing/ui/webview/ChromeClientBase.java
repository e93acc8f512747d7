/*
 * Empty WebChromeClient subclass that adds no behavior; FileChooserChromeClient extends it.
 */
package com.melvelia.beijing.ui.webview;

import android.webkit.WebChromeClient;

public class ChromeClientBase extends WebChromeClient {
}
