package com.priratix.sportschina.entity;

/**
 * @description 动态的点赞人
 */
public class PraiseInfoBean {
}
