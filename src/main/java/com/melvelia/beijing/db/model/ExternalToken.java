/*
 * Adds to ApiModel a data object carrying a single token string.
 */
package com.melvelia.beijing.db.model;

import com.google.gson.annotations.SerializedName;

public class ExternalToken extends ApiModel {
    @SerializedName("data")
    public DataBean data;

    public static class DataBean {
        @SerializedName("token")
        public String token;
    }
}
