/*
 * Shared stateless predicate that keeps event list entries whose guest flag is set.
 */
package com.melvelia.beijing.ui;

import com.annimon.stream.function.Predicate;
import com.melvelia.beijing.db.model.EventsInfo;

final class GuestEventsFilter implements Predicate {
	private static final GuestEventsFilter instance = new GuestEventsFilter();

	private GuestEventsFilter() {
	}

	public static Predicate getInstance() {
		return instance;
	}

	@Override
	public boolean test(Object object) {
		// A non-ListEntity argument throws ClassCastException.
		return ((EventsInfo.ListEntity)object).isGuest();
	}
}
