package com.priratix.sportschina.previou.shop.model;

/**
 * 用于刷新界面
 */
public class RefreshDataModel {
}
