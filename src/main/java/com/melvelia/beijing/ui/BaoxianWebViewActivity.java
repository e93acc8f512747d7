package com.melvelia.beijing.ui;

/**
 * Shows an insurance page (extra pageUrl). Its page screen comes with the web-pages issue; for now
 * it is the screen the link routing sends an insurance page to.
 */
public class BaoxianWebViewActivity extends BaseActivity {

    @Override
    protected int getLayoutResId() {
        return 0;
    }
}
