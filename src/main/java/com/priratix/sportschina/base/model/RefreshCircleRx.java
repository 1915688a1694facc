package com.priratix.sportschina.base.model;

/**
 * 体育圈列表刷新消息
 */

public class RefreshCircleRx {
}
