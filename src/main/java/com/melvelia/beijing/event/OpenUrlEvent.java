/*
 * Event carrying a URL to open and a flag that its subscriber interprets.
 */
package com.melvelia.beijing.event;

public class OpenUrlEvent {
    public String url;
    // its meaning is not shown by the callers, which all pass false
    public boolean flag;

    public OpenUrlEvent(String url, boolean flag) {
        this.url = url;
        this.flag = flag;
    }
}
