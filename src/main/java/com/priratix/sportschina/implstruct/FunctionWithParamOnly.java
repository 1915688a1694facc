/*
 * Named function that takes one Param and returns nothing; FunctionManager stores it by name, and
 * invokeFunctionWithParamOnly passes the argument through.
 */
package com.priratix.sportschina.implstruct;

/**
 * 描述：只需要传参数，不需要返回值的类型执行函数
 */
public abstract class FunctionWithParamOnly<Param> extends Function {
    public FunctionWithParamOnly(String name) {
        super(name);
    }

    /**
     * 函数功能实现
     */
    public abstract void function(Param p);
}
