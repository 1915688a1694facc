package com.priratix.sportschina.view.datepicker;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel of whole numbers from {@code min} to {@code max}, each shown with an optional label
 * (year, month, day, hour, minute). Driven by {@link WheelMain}.
 */
public class WheelView extends com.priratix.sportschina.view.WheelView {
    private int min;
    private int max = -1;
    private String label = "";

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows min..max; keeps the current value when it is still inside. */
    void setRange(int min, int max, String label) {
        int value = getValue();
        this.min = min;
        this.max = max;
        this.label = label == null ? "" : label;
        List<String> items = new ArrayList<>();
        for (int i = min; i <= max; i++) {
            items.add(format(i) + this.label);
        }
        setItems(items);
        if (value >= min) {
            setValue(Math.min(value, max));
        }
    }

    private static String format(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    void setValue(int value) {
        setSelection(value - min, false);
    }

    int getValue() {
        return max < min ? -1 : min + getSelectedIndex();
    }
}
