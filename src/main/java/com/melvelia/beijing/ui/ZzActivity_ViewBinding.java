/*
 * Butter Knife binding that finds the pager in the source view, stores it in the activity's page
 * field, and clears that field on unbind.
 */
package com.melvelia.beijing.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.melvelia.beijing.R;

public class ZzActivity_ViewBinding<T extends ZzActivity> extends BaseActivity_ViewBinding<T> {
	public ZzActivity_ViewBinding(T target, View source) {
		super(target, source);
		target.page = Utils.findRequiredViewAsType(source, R.id.pager, "field \'page\'", ViewPager.class);
	}

	@Override
	public void unbind() {
		ZzActivity target = (ZzActivity)this.target;
		super.unbind();
		target.page = null;
	}
}
