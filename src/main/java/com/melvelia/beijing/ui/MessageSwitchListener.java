/*
 * Stateless singleton checked-change listener that passes the toggled button and its new state
 * straight to MessageSettingActivity.onSwitchChanged, so one instance can serve several switches.
 */
package com.melvelia.beijing.ui;

import android.widget.CompoundButton;

final class MessageSwitchListener implements CompoundButton.OnCheckedChangeListener {
    private static final MessageSwitchListener instance = new MessageSwitchListener();

    private MessageSwitchListener() {
    }

    public static CompoundButton.OnCheckedChangeListener getInstance() {
        return instance;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        MessageSettingActivity.onSwitchChanged(compoundButton, b);
    }
}
