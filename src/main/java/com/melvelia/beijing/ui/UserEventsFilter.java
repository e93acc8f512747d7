package com.melvelia.beijing.ui;

import com.a.a.a.d;
import com.melvelia.beijing.db.model.EventsInfo;

final class UserEventsFilter implements d {
	private static final UserEventsFilter instance = new UserEventsFilter();

	private UserEventsFilter() {
	}

	public static d getInstance() {
		return instance;
	}

	@Override
	public boolean a(Object object) {
		// Returns the entry's user flag. A non-ListEntity element throws ClassCastException.
		return ((EventsInfo.ListEntity)object).isUser();
	}
}
