/*
 * Builds a day-by-day table starting from a given date. Each row holds the year, the 1-based
 * month, the day, and the index in repayList of the latest repayment at or before that row. A
 * repayment's days field is matched against row numbers, so it counts days from the start date.
 * The table covers rows 0 to len, stopping early at the end of the fifth calendar year.
 */
package com.melvelia.beijing.util;

import com.melvelia.beijing.db.model.NewUserFixed;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class RepayCalendar {

    private List<NewUserFixed.DataBean.RepayListBean> repayList;
    private List<Integer> repayDays;
    int count;
    /**
     * Rows 0 to count are filled; column 3 stays 0 for every row when no repay list was given.
     */
    int[][] table;

    public RepayCalendar(int startYear, int startMonth, int startDay, int len, List<NewUserFixed.DataBean.RepayListBean> repayList) {
        repayDays = new ArrayList<>();
        count = 0;
        table = new int[1830][4];
        final Calendar calendar = Calendar.getInstance();
        if (repayList != null) {
            this.repayList = repayList;
            for (NewUserFixed.DataBean.RepayListBean bean : repayList) {
                repayDays.add(bean.days);
            }
        }
        int value = -1;
        // startMonth is 0-based as in Calendar, so it is stored plus one.
        for (int year=startYear, month=startMonth, day=startDay; year < startYear + 5; ++year) {
            // month and day only restart at the beginning once the inner loop has run
            int nextMonth = month;
            for(; month < 12; ++month) {
                calendar.set(year, month, 1);
                int max = calendar.getActualMaximum(Calendar.DATE);
                int nextDay = day;
                for (; day <= max; ++day) {
                    table[count][0] = year;
                    table[count][1] = month + 1;
                    table[count][2] = day;
                    if (repayList != null) {
                        // A matching row records its bean index, and that index carries forward to
                        // later rows until the next match; rows before the first match get -1.
                        // With duplicate days, indexOf picks the first bean.
                        int index = repayDays.indexOf(count);
                        if (index == -1) {
                            table[count][3] = value;
                        } else {
                            table[count][3] = index;
                            value = index;
                        }
                    }
                    // Returns after filling row len, so len + 1 rows exist but count equals len,
                    // e.g. len 30 gives 31 rows and getCount 30.
                    if (count == len) {
                        return;
                    }
                    ++count;
                    // Once any day is written, later months start at day 1.
                    nextDay = 1;
                }
                nextMonth = 0;
                day = nextDay;
            }
            month = nextMonth;
        }
    }

    public int getCount() {
        return count;
    }

    public int[][] getTable() {
        return table;
    }

    public String getDayLabel(int row) {
        // Only the first day of a month gets a label, the month number as a string; other rows
        // give null.
        return table[row][2] == 1 ? String.valueOf(table[row][1]) : null;
    }

    /**
     * Tests only whether a repayment falls exactly on this row, unlike getRepayByRow, which uses
     * the carried-forward index.
     */
    public boolean hasRepay(int row) {
        return repayList != null && repayList.size() > 0 && repayDays.indexOf(Integer.valueOf(row))
            != -1;
    }

    /**
     * day is a row offset, the same scale as the beans' days field.
     */
    public NewUserFixed.DataBean.RepayListBean getRepayByDay(int day) {
        NewUserFixed.DataBean.RepayListBean repay = null;
        if (repayList != null && repayList.size() > 0) {
            int index = repayDays.indexOf(day);
            if (index != -1) {
                repay = repayList.get(index);
            }
        }
        return repay;
    }

    public NewUserFixed.DataBean.RepayListBean getRepayByRow(int row) {
        NewUserFixed.DataBean.RepayListBean repay = null;
        if (repayList != null && repayList.size() > 0) {
            // Gives the latest repayment at or before the row, or null for rows before the first
            // one.
            int index = table[row][3];
            if (index != -1) {
                repay = repayList.get(index);
            }
        }
        return repay;
    }
}
