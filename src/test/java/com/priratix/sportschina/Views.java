package com.priratix.sportschina;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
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

    /** Taps the view of the screen that shows label, which is to be there and enabled, and runs what the tap queued. */
    public static void tap(Activity screen, String label) {
        View view = text(screen.getWindow().getDecorView(), label);
        assertTrue("shown and enabled: " + label, view != null && view.isEnabled());
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
