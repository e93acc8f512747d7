/*
 * Binds the gift screen's pager container, dragger view and progress layout to the activity's
 * fields when constructed, after the base binding has run. unbind sets them back to null.
 */
package com.melvelia.beijing.ui;

import android.view.View;

import butterknife.internal.Utils;

import com.github.ppamorim.dragger.DraggerView;
import com.melvelia.beijing.R;
import com.melvelia.beijing.ui.widget.PagerContainer;
import com.melvelia.beijing.ui.widget.ProgressLayout;

public class GiftActivity_ViewBinding<T extends GiftActivity> extends BaseActivity_ViewBinding<T> {
  public GiftActivity_ViewBinding(T target, View source) {
    super(target, source);

    // Each lookup throws if the id is missing or the view is not of the given class. The quoted
    // text names the field in that error.
    target.container = Utils.findRequiredViewAsType(source, R.id.pager_container, "field 'container'", PagerContainer.class);
    target.draggerView = Utils.findRequiredViewAsType(source, R.id.dragger_view, "field 'draggerView'", DraggerView.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'progressLayout'", ProgressLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;

    super.unbind();

    target.container = null;
    target.draggerView = null;
    target.progressLayout = null;
  }
}
