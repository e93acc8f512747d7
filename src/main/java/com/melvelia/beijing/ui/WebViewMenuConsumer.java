/*
 * Stream consumer that casts each element to MyMenuList.DataBean and hands it, with the captured
 * WebViewActivity, to WebViewActivity.runMenuAction.
 */
package com.melvelia.beijing.ui;

import com.melvelia.beijing.db.model.MyMenuList;

final class WebViewMenuConsumer implements com.annimon.stream.function.Consumer {
    private final WebViewActivity activity;

    private WebViewMenuConsumer(WebViewActivity activity) {

        this.activity = activity;
    }

    public static com.annimon.stream.function.Consumer create(WebViewActivity activity) {
        return new WebViewMenuConsumer(activity);
    }

    @Override
    public void accept(Object o) {
        // Any element of another type throws ClassCastException here.
        WebViewActivity.runMenuAction(activity, (MyMenuList.DataBean) o);
    }
}
