/*
 * Models the home stats response: the action, requestId and status fields plus a data block of t1
 * rate figures and texts, earnings, tags, activity text and link, and an unused-coupon flag.
 */
package com.melvelia.beijing.db.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeStat {

    @SerializedName("data")
    public DataEntity data = new DataEntity();
    @SerializedName("action")
    public String action;
    @SerializedName("requestId")
    public int requestId;
    @SerializedName("status")
    public int status;

    public class DataEntity {
        @SerializedName("t1Rate")
        public double t1Rate;
        /**
         * The earning and principle figures are longs while t1Rate, amount and t1RateDelta are
         * doubles; arithmetic mixing them widens the longs to double.
         */
        @SerializedName("t1HistoryEarning")
        public long t1HistoryEarning;
        @SerializedName("t1Id")
        public long t1Id;
        @SerializedName("amount")
        public double amount;
        @SerializedName("interval")
        public long interval;
        @SerializedName("t1RateExtraText")
        public String t1RateExtraText;
        @SerializedName("animationPos")
        public int animationPos;
        @SerializedName("activityText")
        public String activityText;
        @SerializedName("t1RateText")
        public String t1RateText;
        @SerializedName("t1RateDelta")
        public double t1RateDelta;
        @SerializedName("t1RateDeltaText")
        public String t1RateDeltaText;
        @SerializedName("t1RateTags")
        public List<String> t1RateTags;
        @SerializedName("t1RateStatusText")
        public String t1RateStatusText;
        @SerializedName("t1YesterdayEarning")
        public long t1YesterdayEarning;
        @SerializedName("expPrinciple")
        public long expPrinciple;
        @SerializedName("unusedCoupon")
        public boolean unusedCoupon;
        @SerializedName("activityURL")
        public String activityURL;
    }
}
