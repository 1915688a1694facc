package com.priratix.sportschina.model;

/**
 * 屏幕上的一个触摸点
 */
public class PointModel {

    private float x;
    private float y;

    public PointModel(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
