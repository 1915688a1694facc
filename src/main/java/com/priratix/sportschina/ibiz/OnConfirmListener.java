/*
 * Confirm callback that accepts an object whose type is chosen per call.
 */
package com.priratix.sportschina.ibiz;

public interface OnConfirmListener {
    <T> void confirm(T object);
}
