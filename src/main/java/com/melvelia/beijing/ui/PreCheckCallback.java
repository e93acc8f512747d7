/*
 * Handles the security pre-check reply for TransferInActivity and picks the first screen it shows.
 * A success walks the checks in a fixed order: a missing identity check wins over a missing
 * payment password, which wins over inactive cards. Failures and network errors both fall back to
 * the activity's own views. Every path first returns if the activity is finishing.
 */
package com.melvelia.beijing.ui;

import android.app.Activity;

import com.android.volley.VolleyError;
import com.melvelia.beijing.api.callback.ApiCallback;
import com.melvelia.beijing.db.model.PreCheckData;
import com.melvelia.beijing.ui.fragment.main.customer.EmptyActiveCardFragment;
import com.melvelia.beijing.ui.fragment.main.customer.IdCardFragment;
import com.melvelia.beijing.ui.fragment.main.customer.SetPayPasswordFragment;

/**
 * The user's security state decides what the transfer-in screen shows first: the identity check,
 * the payment password or the card activation still to do, else the amount form.
 */
class PreCheckCallback extends ApiCallback<PreCheckData>
{
	final TransferInActivity activity;

	PreCheckCallback(final TransferInActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(final PreCheckData preCheckData) {
		// A reply that arrives after the activity began finishing is dropped, so nothing is shown
		// on a closing screen.
		if (isActivityFinishing((Activity)this.activity.context)) {
			return;
		}
		final PreCheckData.DataEntity.Security_levelEntity level = preCheckData.data.security_level;
		if (!level.idcard_auth) {
			this.activity.showFirst(new IdCardFragment());
		}
		else if (!level.payment_pass) {
			this.activity.showFirst(new SetPayPasswordFragment());
		}
		else if (preCheckData.data.bankcard.count > 0 && !level.bankcard) {
			this.activity.showFirst(new EmptyActiveCardFragment());
		}
		else {
			this.activity.showFirst(this.activity.views);
		}
	}

	@Override
	protected void onFailure(final int status, final PreCheckData preCheckData) {
		// Passing null reuses the error path, which never reads its argument.
		onVolleyError(null);
	}

	@Override
	public void onVolleyError(final VolleyError volleyError) {
		// The card list request that the form makes reports the same trouble.
		if (!isActivityFinishing((Activity)this.activity.context)) {
			this.activity.showFirst(this.activity.views);
		}
	}
}
