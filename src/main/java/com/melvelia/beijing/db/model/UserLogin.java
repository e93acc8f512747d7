/*
 * Adds to ApiModel a login data object with a token string and a numeric userid.
 */
package com.melvelia.beijing.db.model;

import com.google.gson.annotations.SerializedName;

public class UserLogin extends ApiModel {

    @SerializedName("data")
    public DataEntity data;

    public class DataEntity {
        @SerializedName("token")
        public String token;
        @SerializedName("userid")
        public int userid;
    }
}
