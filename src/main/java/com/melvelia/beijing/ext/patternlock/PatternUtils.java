/*
 * Joins a pattern's elements into one string using each element's toString, so PatternView cells
 * become digit strings such as "0148".
 */
package com.melvelia.beijing.ext.patternlock;

import java.util.List;

public class PatternUtils {
    // Each element is expected to print as its cell index row * 3 + column (0-8).
    public static String patternToString(List<?> pattern) {
        // The capacity allows one char per element, which fits single-digit cells.
        StringBuilder builder = new StringBuilder(pattern.size());
        for (Object cell : pattern) {
            builder.append(cell);
        }
        return builder.toString();
    }
}
