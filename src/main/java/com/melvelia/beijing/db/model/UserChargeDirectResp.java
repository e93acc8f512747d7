/*
 * Adds to ApiModel a data block with context_key and trade_id, the same two names
 * UserChargeDirect2.Step_twoEntity holds.
 */
package com.melvelia.beijing.db.model;

import com.google.gson.annotations.SerializedName;

public class UserChargeDirectResp extends ApiModel {

    @SerializedName("data")
    public DataEntity data;

    public class DataEntity {
        @SerializedName("context_key")
        public String context_key;
        @SerializedName("trade_id")
        public String trade_id;
    }
}
