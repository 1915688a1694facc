/*
 * Cancel callback that accepts an object whose type is chosen per call.
 */
package com.priratix.sportschina.ibiz;

public interface OnCancelListener {
    <T> void cancel(T object);
}
