/*
 * Checked exception that carries only a message string, so callers must declare it or catch it.
 */
package com.priratix.sportschina.exception;

public class RunResourceException extends Exception {

	public RunResourceException(String msg) {
		super(msg);
	}
}
