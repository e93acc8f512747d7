/*
 * Stream predicate that fixes one menu id at creation; test casts each element to
 * MyMenuList.DataBean and returns WebViewActivity.hasMenuId for that id and element.
 */
package com.melvelia.beijing.ui;

import com.melvelia.beijing.db.model.MyMenuList;

final class WebViewMenuFilter implements com.annimon.stream.function.Predicate {
    private final int menuId;

    private WebViewMenuFilter(int menuId) {

        this.menuId = menuId;
    }

    public static com.annimon.stream.function.Predicate create(int menuId) {
        return new WebViewMenuFilter(menuId);
    }

    @Override
    public boolean test(Object o) {
        return WebViewActivity.hasMenuId(menuId, (MyMenuList.DataBean) o);
    }
}
