/*
 * Stateless Predicate singleton that keeps an EventsInfo.ListEntity only when its isGuest() is
 * true; items of other types throw ClassCastException.
 */
package com.melvelia.beijing.ui;

import com.annimon.stream.function.Predicate;
import com.melvelia.beijing.db.model.EventsInfo;

final class GuestItemFilter implements Predicate {
	private static final GuestItemFilter INSTANCE = new GuestItemFilter();

	private GuestItemFilter() {
	}

	public static Predicate getInstance() {
		return INSTANCE;
	}

	@Override
	public boolean test(Object item) {
		return ((EventsInfo.ListEntity) item).isGuest();
	}
}
