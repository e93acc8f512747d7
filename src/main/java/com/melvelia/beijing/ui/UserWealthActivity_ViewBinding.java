/*
 * Butter Knife binding that looks up the amount text view and the asset list in the source view
 * and stores them on the activity. It clears both fields again on unbind.
 */
package com.melvelia.beijing.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.melvelia.beijing.R;
import com.melvelia.beijing.ui.widget.NumberTextView;

public class UserWealthActivity_ViewBinding<T extends UserWealthActivity> extends BaseActivity_ViewBinding<T> {
	public UserWealthActivity_ViewBinding(T target, View source) {
		super(target, source);
		// Throws if the id is absent or the view has another type; the quoted text names the field
		// in that error.
		target.amountTextView = Utils.findRequiredViewAsType(source, R.id.amount, "field \'amountTextView\'", NumberTextView.class);
		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.asset_list, "field \'mRecyclerView\'", RecyclerView.class);
	}

	@Override
	public void unbind() {
		UserWealthActivity target = (UserWealthActivity)this.target;
		super.unbind();
		target.amountTextView = null;
		target.mRecyclerView = null;
	}
}
