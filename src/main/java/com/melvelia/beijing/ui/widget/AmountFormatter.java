package com.melvelia.beijing.ui.widget;

import com.github.premnirmal.textcounter.b.a;
import com.github.premnirmal.textcounter.b.b;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Formats the amounts the home screens count up, and holds the screens' counter listeners.
 */
public class AmountFormatter {
    private static final AmountFormatter instance = new AmountFormatter();

    public final DecimalFormat amountFormat = new DecimalFormat("#,##0.00");
    public final DecimalFormat numberFormat = new DecimalFormat("#,##0");

    private final List<a> listeners = new ArrayList<>();
    private final List<b> amountListeners = new ArrayList<>();
    private final List<b> counterListeners = new ArrayList<>();

    public static AmountFormatter getInstance() {
        return instance;
    }

    public void addListener(a listener) {
        listeners.add(listener);
    }

    public void addAmountListener(b listener) {
        amountListeners.add(listener);
    }

    public void addCounterListener(b listener) {
        counterListeners.add(listener);
    }

    /**
     * Drops every listener, as the screens that added them are gone after a logout.
     */
    public void reset() {
        listeners.clear();
        amountListeners.clear();
        counterListeners.clear();
    }
}
