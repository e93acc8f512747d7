/*
 * Marker event with no data; only its type matters to subscribers.
 */
package com.melvelia.beijing.event;

public class LoginTokenSaved {
}
