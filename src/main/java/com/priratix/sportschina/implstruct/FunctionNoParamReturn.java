/*
 * Named action with no parameter or return value, registered by addFunctionNoParamReturn and run
 * by name through invokeFunctionNoParamReturn.
 */
package com.priratix.sportschina.implstruct;

/**
 * 描述：执行数据类型时,不需要传递参数，且不需要设定返回值的函数接口方法类型
 */
public abstract class FunctionNoParamReturn extends Function {
    public FunctionNoParamReturn(String name) {
        super(name);
    }

    /**
     * 函数功能实现
     */
    public abstract void function();
}
