/*
 * The call carries no page or position, so the implementer tracks how much is already loaded.
 */
package com.obdano.rangoli_drawing._core.listener;

// Called when a list is scrolled near its end and the next page should load
public interface OnLoadMoreListener {
    void onLoadMore();
}
