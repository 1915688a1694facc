/*
 * Wraps one clock-in stage code, passed in through the constructor.
 */
package com.priratix.sportschina.model;

public class RunClockModel {
    //0 开始打卡 1 正在答题 2 结束打卡
    public String clockType;

    public RunClockModel(String clockType) {
        this.clockType = clockType;
    }
}
