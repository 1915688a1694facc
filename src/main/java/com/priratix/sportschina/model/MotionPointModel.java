/*
 * Mutable pair of public float coordinates set by the constructor.
 */
package com.priratix.sportschina.model;

public class MotionPointModel {

    public float x, y;

    public MotionPointModel(float x, float y)
    {
        this.x = x;
        this.y = y;
    }

}
