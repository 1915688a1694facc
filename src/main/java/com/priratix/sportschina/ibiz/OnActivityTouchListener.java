package com.priratix.sportschina.ibiz;

import android.view.MotionEvent;

/**
 * desc : Activity是负责架构的，用于接收屏幕触摸的绑定
 */

public interface OnActivityTouchListener {
    /**
     * 获取屏幕触碰的位置相关事件
     *
     * @param event
     */
    void getTouchCoordinates(MotionEvent event);
}
