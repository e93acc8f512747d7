/*
 * Butter Knife binding. After the base binding runs, it looks up the web view and progress layout
 * by id and assigns them to the fragment. unbind runs the base unbind and then clears both fields.
 */
package com.melvelia.beijing.ui.fragment.main.customer;

import android.view.View;

import butterknife.internal.Utils;

import com.melvelia.beijing.R;
import com.melvelia.beijing.ui.fragment.BaseFragment_ViewBinding;
import com.melvelia.beijing.ui.webview.MelveliaWebView;
import com.melvelia.beijing.ui.widget.ProgressLayout;

public class WebViewFragment_ViewBinding<T extends WebViewFragment> extends BaseFragment_ViewBinding<T> {
  public WebViewFragment_ViewBinding(T target, View source) {
    super(target, source);

    // findRequiredViewAsType throws if the view is missing or has another type.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", MelveliaWebView.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'progressLayout'", ProgressLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;

    super.unbind();

    target.mWebView = null;
    target.progressLayout = null;
  }
}
