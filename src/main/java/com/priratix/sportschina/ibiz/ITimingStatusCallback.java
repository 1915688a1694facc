/*
 * Timing status callbacks carrying a generic payload; timingBeyond also receives a long countdown
 * time.
 */
package com.priratix.sportschina.ibiz;

/**
 * desc:  跑步计时过程的各类状态回调
 */
public interface ITimingStatusCallback<T> {
    void timingNormal(T t);

    void timingLastFive(T t);

    void timingBeyond(long countdownTime, T t);
}
