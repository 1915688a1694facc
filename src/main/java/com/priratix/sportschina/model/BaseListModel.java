package com.priratix.sportschina.model;

/**
 * 列表接口数据的基类（HomeModel、CircleHomeModel）
 */
public class BaseListModel {
}
