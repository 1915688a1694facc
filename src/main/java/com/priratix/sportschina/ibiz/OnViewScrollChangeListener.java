/*
 * Scroll change callback that passes four ints: x, y, oldX and oldY.
 */
package com.priratix.sportschina.ibiz;

public interface OnViewScrollChangeListener {
    void onScrollChanged(int x, int y, int oldX, int oldY);
}
