/*
 * Extends MelveliaWebViewClient for the main screen's WebView. Each callback first runs the
 * parent's handling. A finished page may then copy its title into MainActivity's toolbar, and a
 * load error posts a MainReloadTask for the same activity onto the view's queue. The MainActivity
 * reference serves only those two uses; the host Activity goes only to the parent constructor.
 */
package com.melvelia.beijing.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.WebView;

import com.melvelia.beijing.ui.webview.MelveliaWebViewClient;

class MainWebViewClient
  extends MelveliaWebViewClient
{
  /**
   * Read for its toolbarTextView on finished pages and handed to MainReloadTask on errors.
   */
  final MainActivity activity;

  MainWebViewClient(MainActivity activity, Activity hostActivity)
  {
    super(hostActivity);
    this.activity = activity;
  }
  
  @Override
  public void onPageFinished(WebView view, String url)
  {
    super.onPageFinished(view, url);
    // The toolbar follows the page title only for a non-empty URL containing "http" and a
    // non-empty title without "melvelia."; otherwise the previous text stays. A null toolbarTextView
    // is skipped.
    if ((!TextUtils.isEmpty(url)) && (url.contains("http")) && (view != null) && (!TextUtils.isEmpty(view.getTitle())) && (!view.getTitle().contains("melvelia.")) && (this.activity.toolbarTextView != null)) {
      this.activity.toolbarTextView.setText(view.getTitle());
    }
  }
  
  @Override
  public void onPageStarted(WebView view, String url, Bitmap favicon)
  {
    // Adds nothing beyond the parent's handling.
    super.onPageStarted(view, url, favicon);
  }
  
  @Override
  public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
  {
    super.onReceivedError(view, errorCode, description, failingUrl);
    // The reload runs after this callback returns, from the view's message queue, and each
    // reported error posts one more task.
    view.post(MainReloadTask.create(this.activity));
  }
}
