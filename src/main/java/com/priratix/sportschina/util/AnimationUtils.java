/*
 * Plays a 200 ms scale animation on a view, scaling it from 1.0 to the given factor around the
 * view's centre.
 */
package com.priratix.sportschina.util;

import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;

/**
 * 动画的帮助类
 */

public class AnimationUtils {
    /**
     * 以控件中心为基点的缩放动画
     */
    public static void ScaleViewBySelf(View v, float scale, boolean fillEnable, Interpolator ip) {

        // The pivot is in pixels, so a 100x40 view scales about (50,20).
        ScaleAnimation animation = new ScaleAnimation(1.0f, scale, 1.0f, scale, v.getWidth()/2, v.getHeight()/2);
        animation.setInterpolator(ip);
        animation.setDuration(200);
        animation.setFillAfter(fillEnable);

        v.startAnimation(animation);

    }
}
