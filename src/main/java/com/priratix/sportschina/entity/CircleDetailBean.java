package com.priratix.sportschina.entity;

/**
 * @description 运动圈动态详情：与列表里的一条动态同样的字段
 */
public class CircleDetailBean extends CircleEntity {
}
