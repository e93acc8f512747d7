/*
 * Butter Knife binding that finds the web view and the progress layout in the source view and
 * stores them on the activity. It clears both fields on unbind.
 */
package com.melvelia.beijing.ui;

import android.view.View;

import butterknife.internal.Utils;

import com.melvelia.beijing.R;
import com.melvelia.beijing.ui.webview.MelveliaWebView;
import com.melvelia.beijing.ui.widget.ProgressLayout;

public class WebViewActivity_ViewBinding<T extends WebViewActivity> extends BaseActivity_ViewBinding<T> {
	public WebViewActivity_ViewBinding(T target, View source) {
		super(target, source);
		// Throws if the id is absent or the view has another type, naming the field in the
		// message.
		target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field \'mWebView\'", MelveliaWebView.class);
		target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field \'progressLayout\'", ProgressLayout.class);
	}

	@Override
	public void unbind() {
		WebViewActivity target = (WebViewActivity)this.target;
		super.unbind();
		target.mWebView = null;
		target.progressLayout = null;
	}
}
