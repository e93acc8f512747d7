/*
 * Adds to ApiModel a data object holding two strings, data and type, both kept as text.
 */
package com.melvelia.beijing.db.model;

import com.google.gson.annotations.SerializedName;

public class CheckNeedCaptcha extends ApiModel {
    @SerializedName("data")
    public DataBean data;

    public static class DataBean {
        @SerializedName("data")
        public String data;
        @SerializedName("type")
        public String type;
    }
}
