/*
 * Raw singleton Comparator that casts both arguments to EventsInfo.ListEntity and lets
 * MainActivity.compareEventsNewestFirst decide their order, so sorting with it keeps no state
 * between calls.
 */
package com.melvelia.beijing.ui;

import com.melvelia.beijing.db.model.EventsInfo;

import java.util.Comparator;

final class EventsInfoComparator implements Comparator {
    private static final EventsInfoComparator instance = new EventsInfoComparator();

    private EventsInfoComparator() {
    }

    public static Comparator getInstance() {
        return instance;
    }

    @Override
    public int compare(Object o, Object o2) {
        // Elements of any other type fail the cast with ClassCastException before any comparison
        // happens.
        return MainActivity.compareEventsNewestFirst((EventsInfo.ListEntity) o, (EventsInfo.ListEntity) o2);
    }
}
