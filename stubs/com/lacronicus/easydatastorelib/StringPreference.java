/*
 * Stand-in for the EasyDataStore library (typed SharedPreferences behind an annotated interface),
 * which no registry serves: values really are stored in SharedPreferences, written with commit().
 */
package com.lacronicus.easydatastorelib;

import android.content.SharedPreferences;

/** A String value stored under one key. */
public class StringPreference {
    private final SharedPreferences prefs;
    private final String key;

    public StringPreference(SharedPreferences prefs, String key) {
        this.prefs = prefs;
        this.key = key;
    }

    /** The stored value, or {@code defaultValue} when the key is not set. */
    public String get(String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public void set(String value) {
        prefs.edit().putString(key, value).commit();
    }
}
