/*
 * Lets a list item ask a type factory for its own view type code.
 */
package com.priratix.sportschina.base.recycleviewutil.ibiz;

/**
 * 返回该item在工厂中对应的类型
 */
public interface Visitable<T extends BaseTypeFactory> {
    int type(T typeFactory);
}
