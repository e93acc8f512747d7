/*
 * Stand-in for the EasyDataStore library (typed SharedPreferences behind an annotated interface),
 * which no registry serves: values really are stored in SharedPreferences, written with commit().
 */
package com.lacronicus.easydatastorelib;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Turns an interface whose methods carry {@link PreferenceKey} into an object: each call returns a
 * new preference object of the method's return type (a class with a public
 * (SharedPreferences, String) constructor, e.g. IntPreference) bound to the method's key.
 */
public final class DataStoreFactory {
    private DataStoreFactory() {
    }

    /** Uses the app's default SharedPreferences. */
    public static <T> T create(Context context, Class<T> iface) {
        return create(PreferenceManager.getDefaultSharedPreferences(context), iface);
    }

    public static <T> T create(SharedPreferences prefs, Class<T> iface) {
        Object proxy = Proxy.newProxyInstance(iface.getClassLoader(), new Class<?>[] {iface},
                (self, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        return objectMethod(self, method, args, iface);
                    }
                    PreferenceKey key = method.getAnnotation(PreferenceKey.class);
                    if (key == null) {
                        throw new UnsupportedOperationException(
                                "no @PreferenceKey on " + iface.getName() + "." + method.getName());
                    }
                    return newPreference(method.getReturnType(), prefs, key.key());
                });
        return iface.cast(proxy);
    }

    private static Object newPreference(Class<?> type, SharedPreferences prefs, String key)
            throws Throwable {
        try {
            return type.getConstructor(SharedPreferences.class, String.class).newInstance(prefs, key);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    private static Object objectMethod(Object self, Method method, Object[] args, Class<?> iface) {
        switch (method.getName()) {
            case "equals":
                return self == args[0];
            case "hashCode":
                return System.identityHashCode(self);
            default:
                return iface.getName() + " data store";
        }
    }
}
