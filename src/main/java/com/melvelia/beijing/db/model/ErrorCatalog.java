/*
 * Catalog of code-to-text maps (banks, chargeError, payCompany, error) plus minimum app versions
 * for native subscribe. Maintenance.decode reads payCompany and banks from it through ApiClient to
 * turn codes into display names.
 */
package com.melvelia.beijing.db.model;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class ErrorCatalog {
    @SerializedName("banks")
    public Map<String, String> banks;
    @SerializedName("chargeError")
    public Map<String, String> chargeError;
    @SerializedName("payCompany")
    public Map<String, String> payCompany;
    @SerializedName("error")
    public Map<String, String> error;
    @SerializedName("nativeSubscribe")
    public NativeSubscribeEntity nativeSubscribe;

    public class NativeSubscribeEntity {
        /**
         * androidMinVersion is an int while iOSMinVersion is a String, so the two cannot be
         * compared directly.
         */
        @SerializedName("androidMinVersion")
        public int androidMinVersion;
        @SerializedName("iOSMinVersion")
        public String iOSMinVersion;
    }
}
