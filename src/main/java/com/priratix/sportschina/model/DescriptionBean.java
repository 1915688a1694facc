/*
 * Read-only holder of two strings and a target step count; with no setters, values reach the
 * fields only by reflection or stay at their defaults.
 */
package com.priratix.sportschina.model;

public class DescriptionBean {
    private String nums;
    private String desc;
    private int target_steps;

    public String getNums() {
        return nums;
    }

    public String getDesc() {
        return desc;
    }

    public int getTarget_steps() {
        return target_steps;
    }
}
