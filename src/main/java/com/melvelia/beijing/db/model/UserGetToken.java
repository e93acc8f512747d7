/*
 * Adds to ApiModel a data object carrying one token string, held in an inner class rather than a
 * static nested one.
 */
package com.melvelia.beijing.db.model;

import com.google.gson.annotations.SerializedName;

public class UserGetToken extends ApiModel {

    @SerializedName("data")
    public DataEntity data;

    public class DataEntity {
        @SerializedName("token")
        public String token;
    }
}
