/*
 * Single shared raw Comparator whose compare casts both arguments to EventsInfo.ListEntity and
 * leaves the ordering to GiftActivity.compareGifts; elements of any other type throw
 * ClassCastException.
 */
package com.melvelia.beijing.ui;

import com.melvelia.beijing.db.model.EventsInfo;

import java.util.Comparator;

final class GiftItemComparator implements Comparator {
	private static final GiftItemComparator INSTANCE = new GiftItemComparator();

	private GiftItemComparator() {
	}

	public static Comparator getInstance() {
		return INSTANCE;
	}

	@Override
	public int compare(Object a, Object b) {
		return GiftActivity.compareGifts((EventsInfo.ListEntity) a, (EventsInfo.ListEntity) b);
	}
}
