package com.melvelia.beijing.ui;

import com.a.a.a.d;
import com.melvelia.beijing.db.model.EventsInfo;

final class GuestEventsFilter implements d {
	private static final GuestEventsFilter instance = new GuestEventsFilter();

	private GuestEventsFilter() {
	}

	public static d getInstance() {
		return instance;
	}

	@Override
	public boolean a(Object object) {
		// Returns the entry's guest flag. A non-ListEntity element throws ClassCastException.
		return ((EventsInfo.ListEntity)object).isGuest();
	}
}
