/*
 * Single-method callback interface; implementers do their refresh inside onRefresh.
 */
package com.melvelia.beijing.ui;

/**
 * 刷新回调
 */
public interface RefreshCallback {

    void onRefresh();
}
