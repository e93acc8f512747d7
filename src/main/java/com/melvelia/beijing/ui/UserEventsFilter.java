/*
 * Shared stateless predicate that keeps event list entries whose user flag is set.
 */
package com.melvelia.beijing.ui;

import com.annimon.stream.function.Predicate;
import com.melvelia.beijing.db.model.EventsInfo;

final class UserEventsFilter implements Predicate {
	private static final UserEventsFilter instance = new UserEventsFilter();

	private UserEventsFilter() {
	}

	public static Predicate getInstance() {
		return instance;
	}

	@Override
	public boolean test(Object object) {
		// A non-ListEntity argument throws ClassCastException.
		return ((EventsInfo.ListEntity)object).isUser();
	}
}
