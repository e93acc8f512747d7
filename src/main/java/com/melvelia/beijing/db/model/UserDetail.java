/*
 * Holds a user detail response: action, requestId and status around data with total wealth as a
 * double, a display name and a mobile number, each in its own small bean.
 */
package com.melvelia.beijing.db.model;

public class UserDetail {


    public DataBean data;

    public String action;
    public int requestId;
    public int status;

    public static class DataBean {

        public WealthBean wealth;

        public BasicBean basic;

        public KeyBean key;

        public static class WealthBean {

            public double total_n;
        }

        public static class BasicBean {

            public String displayName;
        }

        public static class KeyBean {

            public String mobile;
        }
    }
}
