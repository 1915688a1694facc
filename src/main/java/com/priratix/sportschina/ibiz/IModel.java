package com.priratix.sportschina.ibiz;

/**
 * description: MVP模式固定基本接口，对模型的统一接口
 */

public interface IModel {
}
