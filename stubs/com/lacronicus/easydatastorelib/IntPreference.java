/*
 * Stand-in for the EasyDataStore library (typed SharedPreferences behind an annotated interface),
 * which no registry serves: values really are stored in SharedPreferences, written with commit().
 */
package com.lacronicus.easydatastorelib;

import android.content.SharedPreferences;

/** An int value stored under one key. */
public class IntPreference {
    private final SharedPreferences prefs;
    private final String key;

    public IntPreference(SharedPreferences prefs, String key) {
        this.prefs = prefs;
        this.key = key;
    }

    /** The stored value, or {@code defaultValue} when the key is not set. */
    public int get(int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public void set(int value) {
        prefs.edit().putInt(key, value).commit();
    }
}
