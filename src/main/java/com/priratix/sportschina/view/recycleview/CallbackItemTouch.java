/*
 * Receives drag moves as pairs of adapter positions, and drag selection state changes.
 */
package com.priratix.sportschina.view.recycleview;

public interface CallbackItemTouch {
    void itemTouchOnMove(int oldPosition, int newPosition);

    void itemSelected(int actionState);
}
