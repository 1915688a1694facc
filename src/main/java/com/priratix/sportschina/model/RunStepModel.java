/*
 * Plain holder pairing an entry id with a step count and a distance for a run.
 */
package com.priratix.sportschina.model;

/**
 * 跑动中的步数与距离
 */

public class RunStepModel {
    public String registerId; // 参赛id
    public int step; // 步数
    public double distance; // 经过距离

    public RunStepModel() {
    }

    public RunStepModel(String registerId, int step, double distance) {
        this.registerId = registerId;
        this.step = step;
        this.distance = distance;
    }
}
