package com.priratix.sportschina.entity;

/**
 * @description 运动圈动态详情
 */
public class CircleDetailBean {
}
