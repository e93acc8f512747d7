/*
 * Adds to ApiModel the charge settings read from the data key: a fee plus daily, per-order and
 * minimum per-order limits as longs, a pay channel name and a use_form_mode flag.
 */
package com.melvelia.beijing.db.model;

import com.google.gson.annotations.SerializedName;

public class ChargeGetSetting extends ApiModel {
    @SerializedName("data")
    public DataBean data;

    public static class DataBean {
        @SerializedName("fee")
        public long fee;
        @SerializedName("limit_per_day")
        public long limitPerDay;
        @SerializedName("limit_per_order")
        public long limitPerOrder;
        @SerializedName("min_per_order")
        public long minPerOrder;
        @SerializedName("pay_channel")
        public String payChannel;
        @SerializedName("use_form_mode")
        public boolean useFormMode;
    }
}
