package com.melvelia.beijing.ui;

import com.melvelia.beijing.db.model.EventsInfo;

final class GiftVisibilityFilter implements com.a.a.a.d {
	private final GiftActivity activity;

	private GiftVisibilityFilter(GiftActivity activity) {
		this.activity = activity;
	}

	public static com.a.a.a.d create(GiftActivity activity) {
		return new GiftVisibilityFilter(activity);
	}

	@Override
	public boolean a(Object item) {
		// GiftActivity.isGiftVisible makes the decision for this activity. A non-ListEntity item
		// throws ClassCastException.
		return GiftActivity.isGiftVisible(activity, (EventsInfo.ListEntity) item);
	}
}
