/*
 * Binds the transfer-in screen's progress layout into the activity after the base binding, and
 * clears that reference again in unbind().
 */
package com.melvelia.beijing.ui;

import android.view.View;

import butterknife.internal.Utils;

import com.melvelia.beijing.R;
import com.melvelia.beijing.ui.widget.ProgressLayout;

public class TransferInActivity_ViewBinding<T extends TransferInActivity> extends BaseActivity_ViewBinding<T>
{
	public TransferInActivity_ViewBinding(final T target, final View view) {
		super(target, view);
		target.progressLayout = Utils.findRequiredViewAsType(view, R.id.progress_layout, "field 'progressLayout'", ProgressLayout.class);
	}
	
	@Override
	public void unbind() {
		// The target is read into a local before super.unbind() runs, so the field below can still
		// be cleared afterwards.
		final TransferInActivity target = (TransferInActivity)this.target;
		super.unbind();
		target.progressLayout = null;
	}
}
