/*
 * Carries one update of a tracked activity: total time, total distance as text, the last and next
 * map positions as AMap LatLng values, a state int, an update int, pace and climb height. Each
 * field has a plain getter and setter, and toString prints all eight fields for logging a whole
 * event.
 */
package com.priratix.sportschina.model;

import com.amap.api.maps.model.LatLng;

public class UpdateFootMarkEvent {

    /**
     * totalTime and pace are longs, climbHeight is a float and totalDistance is a String. No units
     * are fixed here, so sender and receiver must agree on them.
     */
    private long totalTime;
    private String totalDistance;
    private LatLng nextLatLng;
    private LatLng lastLatLng;

    private int footMarkState;
    /**
     * The explicit 0 matches Java's default, so an event whose setUpdate is never called reports
     * 0.
     */
    private int update = 0;
    private long pace;
    private float climbHeight;

    public float getClimbHeight() {
        return climbHeight;
    }

    public void setClimbHeight(float climbHeight) {
        this.climbHeight = climbHeight;
    }

    public LatLng getLastLatLng() {
        return lastLatLng;
    }

    public void setLastLatLng(LatLng lastLatLng) {
        this.lastLatLng = lastLatLng;
    }

    public long getPace() {
        return pace;
    }

    public void setPace(long pace) {
        this.pace = pace;
    }

    public int getUpdate() {
        return update;
    }

    public void setUpdate(int update) {
        this.update = update;
    }

    public int getFootMarkState() {
        return footMarkState;
    }

    public void setFootMarkState(int footMarkState) {
        this.footMarkState = footMarkState;
    }

    public long getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    public String getTotalDistance() {
        return totalDistance;
    }

    public void setTotalDistance(String totalDistance) {
        this.totalDistance = totalDistance;
    }

    public LatLng getNextLatLng() {
        return nextLatLng;
    }

    public void setNextLatLng(LatLng nextLatLng) {
        this.nextLatLng = nextLatLng;
    }

    @Override
    public String toString() {
        return "UpdateFootMarkEvent{" +
                "totalTime=" + totalTime +
                ", totalDistance=" + totalDistance +
                ", nextLatLng=" + nextLatLng +
                ", lastLatLng=" + lastLatLng +
                ", footMarkState=" + footMarkState +
                ", update=" + update +
                ", pace=" + pace +
                ", climbHeight=" + climbHeight +
                '}';
    }
}
