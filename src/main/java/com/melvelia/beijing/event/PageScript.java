/*
 * Event carrying a single script string.
 */
package com.melvelia.beijing.event;

public class PageScript {
    public String script;

    public PageScript(String script) {
        this.script = script;
    }
}
