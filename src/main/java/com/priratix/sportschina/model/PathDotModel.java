package com.priratix.sportschina.model;

/**
 * 跑步过程中记录的轨迹点（本地 makeDotTable）
 */
public class PathDotModel {

    //场次 id（fid）
    private String kid;
    private int step;
    private double height;
    private double lat;
    private double lng;
    //定位时间（毫秒）
    private long time;
    //距上一点的距离（米）
    private double distance;
    private double speed;
    private String toStartCostTime;
    private String toStartDistance;
    private String toPreCostTime;

    public String getKid() {
        return kid;
    }

    public void setKid(String kid) {
        this.kid = kid;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public double getSpeed() {
        return speed;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public String getToStartCostTime() {
        return toStartCostTime;
    }

    public void setToStartCostTime(String toStartCostTime) {
        this.toStartCostTime = toStartCostTime;
    }

    public String getToStartDistance() {
        return toStartDistance;
    }

    public void setToStartDistance(String toStartDistance) {
        this.toStartDistance = toStartDistance;
    }

    public String getToPreCostTime() {
        return toPreCostTime;
    }

    public void setToPreCostTime(String toPreCostTime) {
        this.toPreCostTime = toPreCostTime;
    }
}
