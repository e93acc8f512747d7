/*
 * Marker event without fields, identified by type alone.
 */
package com.melvelia.beijing.event;

public class Splash {
}
