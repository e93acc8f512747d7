/*
 * Adds to ApiModel a pre-check data block reporting the bound card count, the account email and a
 * security_level set of flags.
 */
package com.melvelia.beijing.db.model;

import com.google.gson.annotations.SerializedName;

public class PreCheckData extends ApiModel {

    @SerializedName("data")
    public DataEntity data;

    public class DataEntity {
        @SerializedName("bankcard")
        public BankcardEntity bankcard;
        @SerializedName("key")
        public KeyEntity key;
        @SerializedName("security_level")
        public Security_levelEntity security_level;

        public class KeyEntity {
            @SerializedName("email")
            public String email;
        }

        public class Security_levelEntity {
            @SerializedName("bankcard")
            public boolean bankcard;
            /**
             * email_verified is an int while the other four security entries are booleans, so it
             * is read as a number, not a flag.
             */
            @SerializedName("email_verified")
            public int email_verified;
            @SerializedName("idcard_auth")
            public boolean idcard_auth;
            @SerializedName("payment_pass")
            public boolean payment_pass;
            @SerializedName("password")
            public boolean password;
        }

        public class BankcardEntity {
            @SerializedName("count")
            public int count;

        }
    }
}
