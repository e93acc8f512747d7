/*
 * Receives a text reply for TransferInActivity and stores what Maintenance.parseActiveByBankCode
 * makes of it in the activity's maintenance field. That field is written before
 * updateMaintenanceView reads it.
 */
package com.melvelia.beijing.ui;

import com.melvelia.beijing.api.callback.ApiStringCallback;
import com.melvelia.beijing.db.model.Maintenance;

class MaintenanceCallback extends ApiStringCallback
{
	/**
	 * The activity whose maintenance field is replaced on every reply.
	 */
	final TransferInActivity activity;
	
	MaintenanceCallback(final TransferInActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected void onReplyText(final CharSequence charSequence) {
		// The text is cast to String, so it must be a String instance.
		this.parseMaintenance((String)charSequence);
	}
	
	protected void parseMaintenance(final String s) {
		// Parses the maintenance text, then refreshes the maintenance view right away.
		this.activity.maintenance = Maintenance.parseActiveByBankCode(s);
		this.activity.updateMaintenanceView();
	}
}
