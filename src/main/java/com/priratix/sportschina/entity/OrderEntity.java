package com.priratix.sportschina.entity;

/**
 * @description 报名支付订单（服务器生成后转到支付）
 */
public class OrderEntity {
}
