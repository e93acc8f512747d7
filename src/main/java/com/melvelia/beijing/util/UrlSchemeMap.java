package com.melvelia.beijing.util;

import com.melvelia.beijing.app.ActivityTracker;
import com.melvelia.beijing.app.UrlConfig;

import java.util.HashMap;

public class UrlSchemeMap extends HashMap<String, String> {

    private static volatile UrlSchemeMap instance;

    private UrlSchemeMap() {
        put(UrlConfig.baoUrl,  "melvelia_beijing://main/f/safe");
        put(UrlConfig.userWebmailUrl,  "melvelia_beijing://main/f/message");
        put(UrlConfig.inviteUrl,  "melvelia_beijing://main/f/referral");
        put(UrlConfig.eventsUrl,  "melvelia_beijing://main/f/new_event");
        put(UrlConfig.wealthLogUrl, "melvelia_beijing://main/f/trade_record");
        put(UrlConfig.helpUrl, "melvelia_beijing://main/f/help");
        put(UrlConfig.mainTab, "melvelia_beijing://main/tab/".concat(UrlConfig.mainTab));
        put(UrlConfig.baoTab, "melvelia_beijing://main/tab/".concat(UrlConfig.baoTab));
        put(UrlConfig.fixedTab, "melvelia_beijing://main/tab/".concat(UrlConfig.fixedTab));
        put(UrlConfig.baoxianTab, "melvelia_beijing://main/tab/".concat(UrlConfig.baoxianTab));
        put(UrlConfig.meTab, "melvelia_beijing://main/tab/".concat(UrlConfig.meTab));
    }

    public static UrlSchemeMap getInstance() {
        // The volatile field makes a thread that sees a non-null instance also see the fully
        // filled map.
        if (instance == null) {
            synchronized (ActivityTracker.class) {
                if (instance == null) {
                    instance = new UrlSchemeMap();
                }
            }
        }

        return instance;
    }
}
