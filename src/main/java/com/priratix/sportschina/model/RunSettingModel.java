/*
 * Plain holder for a run's environment type and its display switches; a new instance has voice on
 * and every other switch off, whichever constructor is used.
 */
package com.priratix.sportschina.model;

/**
 * 跑步设置，环境参数
 */
public class RunSettingModel {
    public String envType; // 环境类型
    public boolean openVoice = true; // 开启语音
    public boolean openMap3d; // 开启地图透视
    public boolean openMapSatellite; // 开启卫星地图
    public boolean openNightModel; // 开启黑夜模式
    public boolean openKeepScreenOn; // 保持屏幕常亮

    public RunSettingModel() {
    }

    public RunSettingModel(String envType) {
        this.envType = envType;
    }
}
