/*
 * Binds the activity's web view and bottom bar from the source view onto its fields, on top of the
 * base binding, and clears both in unbind.
 */
package com.melvelia.beijing.ui;

import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import com.melvelia.beijing.R;
import com.roughike.bottombar.BottomBar;

public class MainActivity_ViewBinding<T extends MainActivity> extends BaseActivity_ViewBinding<T> {
  public MainActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottomBar, "field 'bottomBar'", BottomBar.class);
  }

  @Override
  public void unbind() {
    // Held locally so the fields can still be cleared once the base unbind has run.
    T target = this.target;
    super.unbind();

    target.mWebView = null;
    target.bottomBar = null;
  }
}
