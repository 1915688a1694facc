package com.priratix.sportschina.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;

/**
 * 数值动画的启动: 时长、插值器(可为 null)与回调
 */
public class AnimationUtil {

    /**
     * 启动数值动画
     *
     * @param animator     数值动画
     * @param duration     时长(毫秒)
     * @param interpolator 插值器, null 为默认
     * @param callBack     回调, 可为 null
     */
    public static void startValumation(ValueAnimator animator, long duration, TimeInterpolator interpolator,
                                       final CallBack callBack) {
        if (animator == null) return;
        animator.setDuration(Math.max(0, duration));
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }
        if (callBack != null) {
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    callBack.callback(animation);
                    callBack.update(animation.getAnimatedValue());
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    callBack.start(animation);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    callBack.end(animation);
                }
            });
        }
        animator.start();
    }

    /**
     * 动画回调: 按需覆写
     */
    public abstract static class CallBack {

        /**
         * 动画开始
         */
        public void start(Animator animation) {
        }

        /**
         * 每一帧, 参数为动画对象
         */
        public void callback(ValueAnimator animation) {
        }

        /**
         * 每一帧, 参数为当前动画值
         */
        public void update(Object value) {
        }

        /**
         * 动画结束
         */
        public void end(Animator animation) {
        }
    }
}
