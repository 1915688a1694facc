package com.priratix.sportschina;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Test support: finding what a screen shows, as a user reads it. */
public final class Views {
    private Views() {
    }

    /** The text view under root that shows exactly text, or null. */
    public static TextView text(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = text(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
