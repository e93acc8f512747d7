/*
 * An empty interface with no methods, usable only as a type tag.
 */
package com.melvelia.beijing.jsbridge;

public interface Marker {
}
