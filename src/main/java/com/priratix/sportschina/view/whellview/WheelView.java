package com.priratix.sportschina.view.whellview;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

/**
 * Wheel of text entries (e.g. the integral and decimal parts of a weight).
 */
public class WheelView extends com.priratix.sportschina.view.WheelView {
    private OnWheelChangedListener onWheelChangedListener;

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setEntries(List<String> entries) {
        setItems(entries);
    }

    /** Selects entry {@code index}; {@code animated} scrolls to it instead of jumping. */
    public void setCurrentIndex(int index, boolean animated) {
        setSelection(index, animated);
    }

    public void setOnWheelChangedListener(OnWheelChangedListener listener) {
        this.onWheelChangedListener = listener;
    }

    @Override
    protected void onItemSelected(int oldIndex, int newIndex) {
        super.onItemSelected(oldIndex, newIndex);
        if (onWheelChangedListener != null) {
            onWheelChangedListener.onChanged(this, oldIndex, newIndex);
        }
    }
}
