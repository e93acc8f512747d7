/*
 * Shared stateless predicate that keeps event list entries whose Android auto-show flag is set.
 */
package com.melvelia.beijing.ui;

import com.annimon.stream.function.Predicate;
import com.melvelia.beijing.db.model.EventsInfo;

final class EventsAutoShowFilter implements Predicate {
	private static final EventsAutoShowFilter instance = new EventsAutoShowFilter();

	private EventsAutoShowFilter() {
	}

	public static Predicate getInstance() {
		return instance;
	}

	@Override
	public boolean test(Object object) {
		// Anything that is not an EventsInfo.ListEntity throws ClassCastException here.
		return ((EventsInfo.ListEntity)object).isAndroid_auto_show();
	}
}
