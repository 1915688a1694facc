/*
 * Click listener base that forwards a click to onNoDoubleClick only when more than one second has
 * passed since the last forwarded click.
 */
package com.priratix.sportschina.utils;

import android.view.View;

/**
 * 防止按钮多次点击
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {

    private final int MIN_CLICK_TIME = 1000;
    /**
     * Time of the last accepted click; ignored clicks do not move it. Clicks 500 ms and 1200 ms
     * after an accepted one: the first is dropped and the second passes.
     */
    private long nextClick = 0;

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if((now - nextClick) > MIN_CLICK_TIME){
            nextClick = now;
            onNoDoubleClick(v);
        }
    }



    protected abstract void onNoDoubleClick(View v);
}
