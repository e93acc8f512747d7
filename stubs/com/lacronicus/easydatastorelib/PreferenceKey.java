/*
 * Stand-in for the EasyDataStore library (typed SharedPreferences behind an annotated interface),
 * which no registry serves: values really are stored in SharedPreferences, written with commit().
 */
package com.lacronicus.easydatastorelib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Names the SharedPreferences key an accessor method of a data-store interface stands for. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PreferenceKey {
    String key();
}
