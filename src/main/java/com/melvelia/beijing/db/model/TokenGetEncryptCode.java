/*
 * Adds to ApiModel a data object with one code string taken from the code key.
 */
package com.melvelia.beijing.db.model;

import com.google.gson.annotations.SerializedName;

public class TokenGetEncryptCode extends ApiModel {

    @SerializedName("data")
    public DataEntity data;

    public class DataEntity {
        @SerializedName("code")
        public String code;
    }
}
