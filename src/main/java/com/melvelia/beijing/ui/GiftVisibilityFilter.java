/*
 * Stream Predicate tied to one GiftActivity: each item is cast to EventsInfo.ListEntity and kept
 * only when GiftActivity.isGiftVisible returns true for that activity and item.
 */
package com.melvelia.beijing.ui;

import com.annimon.stream.function.Predicate;
import com.melvelia.beijing.db.model.EventsInfo;

final class GiftVisibilityFilter implements Predicate {
	private final GiftActivity activity;

	private GiftVisibilityFilter(GiftActivity activity) {
		this.activity = activity;
	}

	public static Predicate create(GiftActivity activity) {
		return new GiftVisibilityFilter(activity);
	}

	@Override
	public boolean test(Object item) {
		return GiftActivity.isGiftVisible(activity, (EventsInfo.ListEntity) item);
	}
}
