package com.priratix.sportschina.ibiz;

/**
 * description: MVP模式固定基本接口，对视图的统一接口
 */

public interface IView {
}
