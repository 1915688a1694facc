package com.priratix.sportschina.ibiz;

public interface ScreenShotCallback {

    /**
     * 截屏开始的回调
     *
     * @param t 返回当前即将排列得到的数据
     */
    <T> void screenShotStart(T t);

    /**
     * 截屏结束后的回调
     *
     * @param t 已经排列后的数据
     */
    <T> void screenShotFinish(T t);
}
