package com.priratix.sportschina.ibiz;

/**
 * description: 定义跑点打点功能的逻辑回调(抽象类)
 */

public abstract class ClockCheckCallback<T> implements RunClockCallback<T>, QrAssistsClockCallback<T>,
    ICPMediaUploadCallback {
}
