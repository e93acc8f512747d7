/*
 * Loads typefaces from assets at most once per asset path and keeps them in a static table, so
 * later calls return the same Typeface object.
 */
package com.melvelia.beijing.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.util.Hashtable;

public class TypefaceCache {
	private static final Hashtable<String, Typeface> cache = new Hashtable<>();

	public static Typeface get(Context c,String assetPath) {
		// Locking the table makes the check and the load one step; a failed load returns null and
		// is not cached, so the next call tries again.
		synchronized (cache) {
			if (!cache.containsKey(assetPath)) {
				try {
					Typeface t = Typeface.createFromAsset(c.getAssets(), assetPath);
					cache.put(assetPath, t);
				} catch (Exception e) {
					Log.e("Typefaces", "Could not get typeface '" + assetPath
							+ "' because " + e.getMessage());
					return null;
				}
			}
			return cache.get(assetPath);
		}
	}
}
