/*
 * Builds rounded-rectangle ShapeDrawable backgrounds. Each overload fills in defaults and funnels
 * into the six-argument method, which sets the shape and the paint.
 */
package com.priratix.sportschina.utils;

import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;

/**
 * 动态生成带角的背景
 */

public class DrawableUtil {

    public static Drawable getCornerDrawable(float radius, int color) {
        return getCornerDrawable(0, radius, color, 0, Paint.Style.FILL);
    }

    public static Drawable getCornerDrawable(float inset, float radius, int color, float strokeWidth, Paint.Style style) {
        // Eight entries are four x/y radius pairs, one per corner, so every corner gets the same
        // radius.
        float[] radii = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
        // The same array serves as both the outer and the inner corner radii.
        return getCornerDrawable(inset, radii, radii, color, strokeWidth, style);
    }

    public static Drawable getCornerDrawable(float[] roundRadian, int color) {
        return getCornerDrawable(0, roundRadian, roundRadian, color, 0, Paint.Style.FILL);
    }

    /**
     * The first array sets the outer corners and the second the inner corners. Inset and stroke
     * width are zero.
     */
    public static Drawable getCornerDrawable(float[] view, float[] inset, int color, Paint.Style style) {
        return getCornerDrawable(0, view, inset, color, 0, style);
    }

    public static Drawable getCornerDrawable(float outerRadian, float[] view, float[] inset, int color, float strokeWidth, Paint.Style style) {
        // Uses the same inset on all four sides of the inner rectangle. For example, 2 moves each
        // inner edge in by 2.
        RectF rect = new RectF(outerRadian, outerRadian, outerRadian, outerRadian);
        ShapeDrawable drawable = new ShapeDrawable(new RoundRectShape(view, rect, inset));
        drawable.getPaint().setAntiAlias(true);
        drawable.getPaint().setDither(true);
        drawable.getPaint().setStrokeWidth(strokeWidth);
        drawable.getPaint().setColor(color);
        drawable.getPaint().setStyle(style);
        return drawable;
    }
}
