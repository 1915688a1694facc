/*
 * Event carrying one long start time for the foot marks to clear. The constructor sets it and the
 * setter can replace it later.
 */
package com.priratix.sportschina.event;

/**
 * 清除足迹事件
 */
public class ClearFootMarkEvent {

    long footMarkStartTime;

    public ClearFootMarkEvent(long footMarkStartTime) {
        this.footMarkStartTime = footMarkStartTime;
    }

    public long getFootMarkStartTime() {
        return footMarkStartTime;
    }

    public void setFootMarkStartTime(long footMarkStartTime) {
        this.footMarkStartTime = footMarkStartTime;
    }

}
