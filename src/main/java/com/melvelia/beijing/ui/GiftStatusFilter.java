/*
 * Stream Predicate tied to one GiftActivity: each item is cast to EventsInfo.ListEntity and kept
 * only when GiftActivity.isGiftStatusMatch accepts it for that activity.
 */
package com.melvelia.beijing.ui;

import com.annimon.stream.function.Predicate;
import com.melvelia.beijing.db.model.EventsInfo;

final class GiftStatusFilter implements Predicate {
	private final GiftActivity activity;

	private GiftStatusFilter(GiftActivity activity) {
		this.activity = activity;
	}

	public static Predicate create(GiftActivity activity) {
		return new GiftStatusFilter(activity);
	}

	@Override
	public boolean test(Object item) {
		return GiftActivity.isGiftStatusMatch(activity, (EventsInfo.ListEntity) item);
	}
}
