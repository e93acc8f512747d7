package com.melvelia.beijing.app;

import android.net.Uri;

import java.util.Map;

public class DomainConfig {

    public static String scheme = "https";
    public static String host = "wealth-app.example";
    public static String prefix = "m";

    public static void setDomain(String domain) {
        host = domain;
        scheme = domain.contains("wealth-app.example") ? "https" : "http";
        prefix = "m";
        // A name with exactly two dots is split: "a.b.c" gives scheme http, prefix "a" and host
        // "b.c". With one dot, e.g. "foo.com", prefix is "m".
        if (domain.length() - domain.replace(".", "").length() == 2) {
            String[] parts = domain.split("\\.");
            DomainConfig.scheme = "http";
            DomainConfig.prefix = parts[0];
            DomainConfig.host = parts[1] + "." + parts[2];
        }
        new UrlConfig();
    }

    public static String appendParams(String url, Map<String, String> params) {

        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.toString();
    }
}
