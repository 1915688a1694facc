package com.priratix.sportschina.base.model;

/**
 * 通用查询条件
 */

public class BaseQueryConditions {
}
