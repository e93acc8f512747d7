/*
 * Writes to Logcat under the tag "Melvelia" only while UserState.loggingEnabled is set. A null
 * value is logged as an error, and numbers, JSON, byte arrays (decoded with the default charset)
 * and char sequences are logged at debug level. Other types, such as Long or Boolean, are dropped
 * without output.
 */
package com.melvelia.beijing.util;

import android.util.Log;

import com.melvelia.beijing.app.UserState;

import org.json.JSONArray;
import org.json.JSONObject;

public class Logger {

	public static void log(Object content) {
		if (UserState.loggingEnabled) {
			if (content == null) {
				Log.e("Melvelia", "log content is null");
			} else if (content instanceof Integer || content instanceof Float
					|| content instanceof Double) {
				Log.d("Melvelia", String.valueOf(content));
			} else if (content instanceof JSONObject
                          || content instanceof JSONArray) {
                Log.d("Melvelia", content.toString());
            } else if (content instanceof byte[]) {
				Log.d("Melvelia", new String((byte[]) content));
			} else if (content instanceof CharSequence) {
				Log.d("Melvelia", content.toString());
			}
		}
	}
}
