/*
 * Shared stateless comparator that orders event list entries by delegating to
 * MainActivity.compareAutoShowNewestFirst.
 */
package com.melvelia.beijing.ui;

import com.melvelia.beijing.db.model.EventsInfo;

import java.util.Comparator;

final class EventsComparator implements Comparator {
	private static final EventsComparator instance = new EventsComparator();

	private EventsComparator() {
	}

	public static Comparator getInstance() {
		return instance;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		// Both arguments must be EventsInfo.ListEntity, or the cast throws ClassCastException.
		return MainActivity.compareAutoShowNewestFirst((EventsInfo.ListEntity)lhs, (EventsInfo.ListEntity)rhs);
	}
}
