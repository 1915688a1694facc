package com.priratix.sportschina.model;

/**
 * 运动信息卡片两侧的图标（MineSportInfoModel.icon_left / icon_right，目前无字段被读取）
 */
public class LeftIconModel {
}
