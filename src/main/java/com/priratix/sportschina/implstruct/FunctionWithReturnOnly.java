/*
 * Named supplier of a Return value, run by name through invokeFunctionWithReturnOnly.
 */
package com.priratix.sportschina.implstruct;

public abstract class FunctionWithReturnOnly<Return> extends Function {
    public FunctionWithReturnOnly(String name) {
        super(name);
    }

    public abstract Return function();
}
