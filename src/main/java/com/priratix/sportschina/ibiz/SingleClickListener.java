/*
 * Debounces clicks, so only a click at least 1000 ms after the last accepted one reaches
 * onMultiClick.
 */
package com.priratix.sportschina.ibiz;

import android.view.View;

public abstract class SingleClickListener implements View.OnClickListener {
    /**
     * 两次点击按钮之间的点击间隔不能少于1000毫秒
     */
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Static, so every instance shares one window: if a click is accepted at 5000 ms, a click on
     * any listener at 5600 is dropped and one at 6000 passes. Dropped clicks leave this value
     * unchanged.
     */
    private static long lastClickTime = 0;


    @Override
    public void onClick(View view) {
        long currentTime = System.currentTimeMillis();
        if ((currentTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onMultiClick(view);
        }
    }

    public abstract void onMultiClick(View view);
}
