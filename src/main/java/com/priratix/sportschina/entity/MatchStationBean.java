package com.priratix.sportschina.entity;

/**
 * @description 赛事类型（赛事实体的 matchStation：id、itemCode、itemName、orderNo）
 */
public class MatchStationBean {
}
