package com.priratix.sportschina.previou.shop.model;

/**
 * 用于刷新订单
 */
public class RefreshOrderModel {
}
