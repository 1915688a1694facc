package com.priratix.sportschina.controler;

import com.priratix.sportschina.ibiz.IModel;

/**
 * 该类为 model 顶层抽象类
 * 建立此类旨在统一 model 类型
 */
public class BaseModel implements IModel {
}
