/*
 * BottomBar subclass that adds no behavior; both constructors only forward to the matching
 * BottomBar constructors.
 */
package com.melvelia.beijing.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.roughike.bottombar.BottomBar;

public class HackBottomBar extends BottomBar {
    public HackBottomBar(Context context) {
        super(context);
    }

    public HackBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
