package com.melvelia.beijing.ui.focus;

import android.view.View;

/**
 * 页面焦点监听
 */
public interface WindowFocusListener {

    /**
     * 当前页面焦点发生变化
     *
     * @param activeLayer 当前正起作用视图层
     */
    void onWindowFocusChanged(View activeLayer);
}
