/*
 * Event carrying raw text; UpdateAssetsManager parses it as asset JSON.
 */
package com.melvelia.beijing.event;

public class TextPayload {
    public String text;

    public TextPayload(String text) {
        this.text = text;
    }
}
