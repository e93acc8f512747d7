package com.melvelia.beijing.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.WebView;

import com.melvelia.beijing.ui.webview.MelveliaWebViewClient;

class MainWebViewClient
  extends MelveliaWebViewClient
{
  final MainActivity activity;

  MainWebViewClient(MainActivity activity, Activity paramActivity)
  {
    super(paramActivity);
    this.activity = activity;
  }
  
  @Override
  public void onPageFinished(WebView paramWebView, String paramString)
  {
    super.onPageFinished(paramWebView, paramString);
    // The toolbar follows the page title only for a non-empty URL containing "http" and a
    // non-empty title without "melvelia."; otherwise the previous text stays. A null toolbarTextView
    // is skipped.
    if ((!TextUtils.isEmpty(paramString)) && (paramString.contains("http")) && (paramWebView != null) && (!TextUtils.isEmpty(paramWebView.getTitle())) && (!paramWebView.getTitle().contains("melvelia.")) && (this.activity.toolbarTextView != null)) {
      this.activity.toolbarTextView.setText(paramWebView.getTitle());
    }
  }
  
  @Override
  public void onPageStarted(WebView paramWebView, String paramString, Bitmap paramBitmap)
  {
    super.onPageStarted(paramWebView, paramString, paramBitmap);
  }
  
  @Override
  public void onReceivedError(WebView paramWebView, int paramInt, String paramString1, String paramString2)
  {
    super.onReceivedError(paramWebView, paramInt, paramString1, paramString2);
    paramWebView.post(MainReloadTask.create(this.activity));
  }
}
