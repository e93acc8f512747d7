/*
 * Plain data holder with Java defaults of 0, null and false. Any ordering of startTime and
 * endTime, or limit on maxShowTimes, is left to the code that reads it.
 */
package com.melvelia.beijing.db.table;

/**
 * The "splash" table of DatabaseHelper; SplashDao maps each field to its column.
 */
public class SplashTable {

    public static class SplashEntity {
        public int id;
        public String img;
        public String link;
        public boolean isFullScreen;
        public String skipButtonPosition;
        public int duration;
        public int startTime;
        public int endTime;
        public int maxShowTimes;
        public boolean hasShowTimes;
        public int status;
        public String file;
    }
}
