/*
 * Event carrying an amount, whether it is masked, and accompanying text, all set once by the
 * constructor.
 */
package com.melvelia.beijing.event;

public class MaskedAmount {
    public String amount;
    public boolean masked;
    public String text;

    public MaskedAmount(String amount, boolean masked, String text) {
        this.amount = amount;
        this.masked = masked;
        this.text = text;
    }
}
