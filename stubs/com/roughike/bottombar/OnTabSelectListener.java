/*
 * Stand-in for the BottomBar library, which no registry serves: told which tab was selected.
 */
package com.roughike.bottombar;

public interface OnTabSelectListener {
    void onTabSelected(int tabId);
}
