/*
 * Stateless Predicate singleton that keeps an EventsInfo.ListEntity only when its isUser() is
 * true; items of other types throw ClassCastException.
 */
package com.melvelia.beijing.ui;

import com.annimon.stream.function.Predicate;
import com.melvelia.beijing.db.model.EventsInfo;

final class UserItemFilter implements Predicate {
	private static final UserItemFilter INSTANCE = new UserItemFilter();

	private UserItemFilter() {
	}

	public static Predicate getInstance() {
		return INSTANCE;
	}

	@Override
	public boolean test(Object item) {
		return ((EventsInfo.ListEntity) item).isUser();
	}
}
