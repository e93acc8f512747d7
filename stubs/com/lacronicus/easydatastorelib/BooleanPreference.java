/*
 * Stand-in for the EasyDataStore library (typed SharedPreferences behind an annotated interface),
 * which no registry serves: values really are stored in SharedPreferences, written with commit().
 */
package com.lacronicus.easydatastorelib;

import android.content.SharedPreferences;

/** A boolean value stored under one key. */
public class BooleanPreference {
    private final SharedPreferences prefs;
    private final String key;

    public BooleanPreference(SharedPreferences prefs, String key) {
        this.prefs = prefs;
        this.key = key;
    }

    /** The stored value, or {@code defaultValue} when the key is not set. */
    public boolean get(boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public void set(boolean value) {
        prefs.edit().putBoolean(key, value).commit();
    }
}
