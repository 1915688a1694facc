package com.priratix.sportschina.ibiz;

/**
 * description: 跑步进行中的二维码扫描打点回调
 */

public interface QrAssistsClockCallback<T> {
    /**
     * @param t 打点二维码所加载的信息
     */
    void qrAssistsClock(T t);
}
