/*
 * On a background thread, resolves the failed request's host and reports the request's url, code
 * and description together with the lookup result as one stats event. The constructor only stores
 * the values, and all the work runs in doInBackground.
 */
package com.melvelia.beijing.util;

import android.net.Uri;
import android.os.AsyncTask;

import java.net.InetAddress;

/**
 * Network diagnostic for a failed or timed-out request: resolves the url's host and
 * sends the results as the "diagnostic" stat.
 */
public class NetworkDiagnosticTask extends AsyncTask<Void, Void, Void> {
    private final String url;
    private final String code;
    private final String desc;

    public NetworkDiagnosticTask(String url, String code, String desc) {
        this.url = url;
        this.code = code;
        this.desc = desc;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // A bare host name (as the pages may pass) has no parsed host and is used as it is.
        String host = Uri.parse(url).getHost();
        // Uri.parse gives no host for a string without a scheme, so the whole url is then looked
        // up as the host name.
        if (host == null) {
            host = url;
        }
        AppUtils2.sendStats("diagnostic", new String[]{"url", "code", "desc", "ip"},
                new String[]{url, code, desc == null ? "" : desc, lookup(host)}, "apps");
        return null;
    }

    /**
     * Returns every resolved address joined by commas, with none repeated. If resolution throws,
     * the exception's text is returned instead.
     */
    private static String lookup(String host) {
        StringBuilder builder = new StringBuilder();
        try {
            for (InetAddress address : InetAddress.getAllByName(host)) {
                if (builder.length() > 0) {
                    builder.append(',');
                }
                builder.append(address.getHostAddress());
            }
        } catch (Exception e) {
            builder.append(e.toString());
        }
        return builder.toString();
    }
}
