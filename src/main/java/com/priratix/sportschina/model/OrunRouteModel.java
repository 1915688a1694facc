package com.priratix.sportschina.model;

/**
 * 轨迹点（本地 makeDotTable），g 为经度、t 为纬度
 */
public class OrunRouteModel {

    private String g;
    private String t;

    public void setG(String g) {
        this.g = g;
    }

    public void setT(String t) {
        this.t = t;
    }
}
