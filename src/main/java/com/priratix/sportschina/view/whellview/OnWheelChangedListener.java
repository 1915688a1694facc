package com.priratix.sportschina.view.whellview;

/**
 * Told when the user turns a {@link WheelView} to another entry.
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldIndex, int newIndex);
}
