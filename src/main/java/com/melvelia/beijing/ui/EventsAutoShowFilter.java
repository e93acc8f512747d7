package com.melvelia.beijing.ui;

import com.a.a.a.d;
import com.melvelia.beijing.db.model.EventsInfo;

final class EventsAutoShowFilter implements d {
	private static final EventsAutoShowFilter instance = new EventsAutoShowFilter();

	private EventsAutoShowFilter() {
	}

	public static d getInstance() {
		return instance;
	}

	@Override
	public boolean a(Object object) {
		// Returns the entry's Android auto-show flag. A non-ListEntity element throws
		// ClassCastException.
		return ((EventsInfo.ListEntity)object).isAndroid_auto_show();
	}
}
