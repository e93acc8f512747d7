package com.melvelia.beijing.ui;

/**
 * The launcher: splash, the hidden bridge page and the route onward come with the start issue.
 */
public class LoadingActivity extends BaseActivity {
    /**
     * Sent to the bridge page (JsBridge.buildUrl) when set.
     */
    public static String rand;

    @Override
    protected int getLayoutResId() {
        return 0;
    }
}
