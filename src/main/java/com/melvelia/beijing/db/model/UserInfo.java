/*
 * Reads a user info response with Gson through parse, returning the action, requestId and status
 * fields around a data object. data holds the name, the numeric user_id, an unread count, welcome
 * text, a payment-password flag and a vip flag, each nested entity being an inner class.
 */
package com.melvelia.beijing.db.model;

import com.google.gson.JsonSyntaxException;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class UserInfo {

    @SerializedName("data")
    public DataEntity data;
    @SerializedName("action")
    public String action;
    @SerializedName("requestId")
    public int requestId;
    @SerializedName("status")
    public int status;

    public class DataEntity {
        @SerializedName("basic")
        public BasicEntity basic;
        @SerializedName("key")
        public KeyEntity key;
        @SerializedName("unreadCount")
        public int unreadCount;
        @SerializedName("welcomeText")
        public String welcomeText;
        @SerializedName("securityLevel")
        public SecurityLevelEntity securityLevel;
        @SerializedName("vip")
        public boolean vip;

        public class KeyEntity {
            @SerializedName("user_id")
            public int user_id;
        }

        public class BasicEntity {
            @SerializedName("name")
            public String name;
        }

        public class SecurityLevelEntity {
            @SerializedName("paymentPassword")
            public boolean paymentPassword;
        }
    }

    /**
     * Malformed JSON raises JsonSyntaxException, while a null or empty string makes Gson return
     * null instead of a UserInfo, so callers must check the result.
     */
    public static UserInfo parse(String jsonStr) throws JsonSyntaxException{
        return new Gson().fromJson(jsonStr, UserInfo.class);
    }
}
