package com.melvelia.beijing.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvelia.beijing.R;

/**
 * All toolbar views are optional. Any of them is null when the layout lacks its id.
 */
public class BaseActivity_ViewBinding<T extends BaseActivity> implements Unbinder {
    protected T target;

    public BaseActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mToolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.toolbarParent = source.findViewById(R.id.toolbar_parent);
        target.toolbarTextView = Utils.findOptionalViewAsType(source, R.id.toolbar_title, "field 'toolbarTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Unbinding twice throws. Nulling target at the end marks the bindings as cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mToolbar = null;
        target.toolbarParent = null;
        target.toolbarTextView = null;

        this.target = null;
    }
}
