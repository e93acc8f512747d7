/*
 * Event carrying one captcha code as text.
 */
package com.melvelia.beijing.event;

public class CaptchaCode {
    public String code;

    public CaptchaCode(String code) {
        this.code = code;
    }
}
