package com.priratix.sportschina.base.model;

/**
 * 俱乐部体育圈刷新消息
 */

public class RefreshOrgCircleRx {
}
