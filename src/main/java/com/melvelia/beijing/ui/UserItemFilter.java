package com.melvelia.beijing.ui;

import com.melvelia.beijing.db.model.EventsInfo;

final class UserItemFilter implements com.a.a.a.d {
	private static final UserItemFilter INSTANCE = new UserItemFilter();

	private UserItemFilter() {
	}

	public static com.a.a.a.d getInstance() {
		return INSTANCE;
	}

	@Override
	public boolean a(Object item) {
		// Accepts an entry only when isUser() is true. An item of any other type throws
		// ClassCastException.
		return ((EventsInfo.ListEntity) item).isUser();
	}
}
