/*
 * Checked exception that FunctionManager throws when no function is registered under a requested
 * name.
 */
package com.priratix.sportschina.implstruct;

public class FunctionException extends Exception {
    public FunctionException(String detailMessage) {
        super(detailMessage);
    }
}
