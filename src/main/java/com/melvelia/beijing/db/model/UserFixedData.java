/*
 * Models the user's fixed products response: action, requestId and status around data with a list
 * of product rows and their total and total earnings.
 */
package com.melvelia.beijing.db.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserFixedData {

    @SerializedName("data")
    public DataBean data;
    @SerializedName("action")
    public String action;
    @SerializedName("requestId")
    public int requestId;
    @SerializedName("status")
    public int status;


    public static class DataBean {
        @SerializedName("list")
        public List<ListBean> list;
        /**
         * total and totalEarning are doubles, while each row's amount is a String.
         */
        @SerializedName("total")
        public double total;
        @SerializedName("totalEarning")
        public double totalEarning;

        public static class ListBean {
            @SerializedName("title")
            public String title;
            @SerializedName("link")
            public String link;
            @SerializedName("status")
            public String status;
            @SerializedName("desc")
            public String desc;
            /**
             * Row amounts are text, so summing them to check against total needs parsing first.
             */
            @SerializedName("amount")
            public String amount;
            @SerializedName("extra")
            public String extra;

        }
    }
}
