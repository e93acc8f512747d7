/*
 * Builds RepayCalendar from a start date and a row count, one row per day, and checks its date
 * table, the month label on each first of the month, and finding repay beans by their days value
 * and by row.
 */
package com.melvelia.beijing.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.melvelia.beijing.db.model.NewUserFixed.DataBean.RepayListBean;

import java.util.Arrays;

import org.junit.Test;

public class RepayCalendarTest {

    /**
     * Only days is set, since lookups by day match on it.
     */
    private static RepayListBean repay(int days) {
        RepayListBean bean = new RepayListBean();
        bean.days = days;
        return bean;
    }

    @Test
    public void labelsMonthStartsAndFindsRepaysByDayAndRow() {
        RepayListBean first = repay(3);
        RepayListBean second = repay(40);
        // Starts on 30 Jan 2020 (months count from 0), 60 rows.
        RepayCalendar calendar = new RepayCalendar(2020, 0, 30, 60, Arrays.asList(first, second));

        assertEquals(60, calendar.getCount());
        // Each row is {year, month, day} with the month counted from 1, though the constructor
        // takes it from 0.
        int[] row0 = calendar.getTable()[0];
        assertEquals(2020, row0[0]);
        assertEquals(1, row0[1]);
        assertEquals(30, row0[2]);
        // Row 2 is 1 Feb: labelled with its month; other days have no label.
        assertEquals("2", calendar.getDayLabel(2));
        assertNull(calendar.getDayLabel(1));
        // 2020 is a leap year: row 31 is 1 March.
        assertEquals("3", calendar.getDayLabel(31));

        assertTrue(calendar.hasRepay(3));
        assertFalse(calendar.hasRepay(4));
        assertSame(second, calendar.getRepayByDay(40));
        assertNull(calendar.getRepayByDay(41));
        // Rows before the first repay have none; later rows carry the latest repay.
        assertNull(calendar.getRepayByRow(2));
        // Row 10 lies past day 3 but before day 40, so it carries the first repay; row 45 is past
        // 40.
        assertSame(first, calendar.getRepayByRow(10));
        assertSame(second, calendar.getRepayByRow(45));
    }

    @Test
    public void withoutRepaysNothingIsFound() {
        // Month 11 is December, so row 1 is 1 January 2022, which gets label "1" and the next
        // year; a null repay list finds nothing instead of failing.
        RepayCalendar calendar = new RepayCalendar(2021, 11, 31, 5, null);
        assertEquals("1", calendar.getDayLabel(1));
        assertEquals(2022, calendar.getTable()[1][0]);
        assertFalse(calendar.hasRepay(0));
        assertNull(calendar.getRepayByDay(0));
        assertNull(calendar.getRepayByRow(0));
    }
}
