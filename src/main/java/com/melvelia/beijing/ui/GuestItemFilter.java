package com.melvelia.beijing.ui;

import com.melvelia.beijing.db.model.EventsInfo;

final class GuestItemFilter implements com.a.a.a.d {
	private static final GuestItemFilter INSTANCE = new GuestItemFilter();

	private GuestItemFilter() {
	}

	public static com.a.a.a.d getInstance() {
		return INSTANCE;
	}

	@Override
	public boolean a(Object item) {
		// Accepts an entry only when isGuest() is true. An item of any other type throws
		// ClassCastException.
		return ((EventsInfo.ListEntity) item).isGuest();
	}
}
