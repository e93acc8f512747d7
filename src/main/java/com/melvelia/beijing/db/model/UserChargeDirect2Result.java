/*
 * Adds to ApiModel an err block with category, message and tip strings, and an integer magic value
 * read from the top level.
 */
package com.melvelia.beijing.db.model;

import com.google.gson.annotations.SerializedName;

public class UserChargeDirect2Result extends ApiModel {

    @SerializedName("err")
    public ErrBean err;
    @SerializedName("magic")
    public int magic;


    public static class ErrBean {

        @SerializedName("category")
        public String category;
        @SerializedName("message")
        public String message;
        @SerializedName("tip")
        public String tip;
    }
}
