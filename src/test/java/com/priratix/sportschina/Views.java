package com.priratix.sportschina;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;

/** Test support: finding what a screen shows, as a user reads it, and touching it as a finger does. */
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
        assertTrue("shown: " + label, view != null);
        tap(view);
    }

    /**
     * Taps the view as a finger does: a down and an up touch at its centre as laid out (scrolled into sight first, as a
     * user scrolls), given to its window's root view; then runs what the tap queued. Fails when the view is hidden or
     * disabled, has no width or height, lies off the screen, or another view takes the touch.
     */
    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        String name = name(view);
        assertTrue("shown and enabled: " + name, view.isShown() && view.isEnabled());
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(name + " has room: " + view.getWidth() + "x" + view.getHeight(), view.getWidth() > 0 && view.getHeight() > 0);
        View taker = touch(view, view.getWidth() / 2f, view.getHeight() / 2f);
        assertTrue(name + " gets the touch, not " + name(taker), taker != view.getRootView() && within(view, taker));
    }

    /** Whether view is group or lies in it. */
    static boolean within(View view, View group) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == group) {
                return true;
            }
        }
        return false;
    }

    /**
     * A down and an up touch at the point (x, y) of the view, given to its window's root view, which is to show that
     * point; then the time a list takes to show the press before it clicks its row passes. The view that took the down.
     */
    public static View touch(View view, float x, float y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View root = view.getRootView();
        x += at[0];
        y += at[1];
        assertTrue(name(view) + " on the screen at " + x + "," + y, x >= 0 && y >= 0 && x < root.getWidth() && y < root.getHeight());
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        View taker = taker(root);
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration()));
        return taker;
    }

    /**
     * A finger put down at the point (x, y) of the view, moved by (dx, dy) in four steps and lifted, each touch given to
     * its window's root view.
     */
    public static void drag(View view, float x, float y, float dx, float dy) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        for (int step = 0; step <= 4; step++) {
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 4 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * step, action,
                    at[0] + x + dx * step / 4, at[1] + y + dy * step / 4, 0));
        }
    }

    /** Lets a second pass as the window draws its frames, so a pager or a drawer slides (Robolectric draws none itself). */
    public static void frames(View window) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            window.draw(canvas);
        }
    }

    /** The view that took the down touch: the end of the chain of touch targets from root. */
    private static View taker(View root) {
        try {
            Field first = ViewGroup.class.getDeclaredField("mFirstTouchTarget");
            first.setAccessible(true);
            View view = root;
            for (Object target; view instanceof ViewGroup && (target = first.get(view)) != null; ) {
                Field child = target.getClass().getDeclaredField("child");
                child.setAccessible(true);
                view = (View) child.get(target);
            }
            return view;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static String name(View view) {
        String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        CharSequence label = view instanceof TextView ? ((TextView) view).getText() : "";
        return view.getClass().getSimpleName() + "#" + id + "(" + label + ")";
    }
}
