/*
 * Pairs the SMS and voice kinds with their fixed numeric codes.
 */
package com.melvelia.beijing.app;

public enum CodeType {
    SMS(1209),
    VOICE(1210);

    public int code;

    CodeType(int code) {
        this.code = code;
    }
}
