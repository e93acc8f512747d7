/*
 * Appends a map's entries to a URL as a query string in the map's iteration order, starting with
 * "?" and joining later pairs with "&".
 */
package com.melvelia.beijing.util;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

/**
 * 构造url查询参数
 */
public class UrlQueryBuilder {
    public static String appendQuery(String url, Map<String, Serializable> queries) {
        if(queries == null || queries.size() == 0) {
            return url;
        }

        StringBuilder queryStringBuilder = new StringBuilder(url);
        Iterator<Map.Entry<String, Serializable>> iter = queries.entrySet().iterator();
        int counter = 1;

        try {
            while(iter.hasNext()) {
                Map.Entry<String, Serializable> item = iter.next();
                if(counter == 1) {
                    // String values are URL-encoded as UTF-8, other values are appended via
                    // toString, and keys are not encoded: url "a" with q = "x y" then n = 2 gives
                    // "a?q=x+y&n=2".
                    queryStringBuilder.append("?").append(item.getKey()).append("=").append(item.getValue() instanceof String ? URLEncoder.encode(String.valueOf(item.getValue()), "UTF-8") : item.getValue());
                } else {
                    queryStringBuilder.append("&").append(item.getKey()).append("=").append(item.getValue() instanceof String ? URLEncoder.encode(String.valueOf(item.getValue()), "UTF-8") : item.getValue());
                }
                // Each appended entry is removed from the caller's map, which is empty after a
                // full pass.
                iter.remove();
                counter++;
            }
        } catch(UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return queryStringBuilder.toString();
    }
}
