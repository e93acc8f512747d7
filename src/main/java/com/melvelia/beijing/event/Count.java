/*
 * Event carrying a single integer count.
 */
package com.melvelia.beijing.event;

public class Count {
    public int count;

    public Count(int count) {
        this.count = count;
    }
}
