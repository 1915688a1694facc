/*
 * Named function that maps a Param to a Return, run by name through invokeFunctionWithParamReturn.
 */
package com.priratix.sportschina.implstruct;

public abstract class FunctionWithParamReturn<Param, Return> extends Function {
    public FunctionWithParamReturn(String name) {
        super(name);
    }

    public abstract Return function(Param p);
}
