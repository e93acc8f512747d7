package com.melvelia.beijing.ui;

import com.melvelia.beijing.db.model.EventsInfo;

final class GiftStatusFilter implements com.a.a.a.d {
	private final GiftActivity activity;

	private GiftStatusFilter(GiftActivity activity) {
		this.activity = activity;
	}

	public static com.a.a.a.d create(GiftActivity activity) {
		return new GiftStatusFilter(activity);
	}

	@Override
	public boolean a(Object item) {
		// GiftActivity.isGiftStatusMatch makes the decision for this activity. A non-ListEntity
		// item throws ClassCastException.
		return GiftActivity.isGiftStatusMatch(activity, (EventsInfo.ListEntity) item);
	}
}
