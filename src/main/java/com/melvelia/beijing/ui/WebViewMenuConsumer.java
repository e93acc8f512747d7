package com.melvelia.beijing.ui;

import com.melvelia.beijing.db.model.MyMenuList;

final class WebViewMenuConsumer implements com.a.a.a.b_2 {
    private final WebViewActivity activity;

    private WebViewMenuConsumer(WebViewActivity activity) {

        this.activity = activity;
    }

    public static com.a.a.a.b_2 create(WebViewActivity activity) {
        return new WebViewMenuConsumer(activity);
    }

    @Override
    public void a(Object o) {
        // Each element must be a MyMenuList.DataBean, or the cast throws ClassCastException.
        WebViewActivity.access$3100(activity, (MyMenuList.DataBean) o);
    }
}
