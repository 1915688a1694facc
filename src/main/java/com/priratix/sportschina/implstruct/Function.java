/*
 * Base for named functions; FunctionManager uses name as each function's lookup key.
 */
package com.priratix.sportschina.implstruct;

public abstract class Function {
    protected String name = null;

    protected Function(String name) {
        this.name = name;
    }
}
