package com.garretix;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 烟花：在一个位置上绽放 count 次的粒子烟花，由 FireworkView 在 onDraw 中绘制。
 * 每次绽放的粒子向四周散开，受重力下落并逐渐淡出；全部绽放结束后通知 AnimationEndListener。
 */
public class Firework {

    /**
     * 烟花的绽放位置
     */
    public static class Location {
        public float x;
        public float y;

        public Location(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }

    public interface AnimationEndListener {
        void onAnimationEnd(Firework fw);
    }

    /**
     * 主题配色，theme 超出范围时取余
     */
    private static final int[][] THEMES = {
            {0xFFFFD54F, 0xFFFF7043, 0xFFFF5252, 0xFFFFFFFF, 0xFFFFAB40},
            {0xFF4FC3F7, 0xFF7C4DFF, 0xFF18FFFF, 0xFFFFFFFF, 0xFF448AFF},
            {0xFF69F0AE, 0xFFB2FF59, 0xFFFFFF00, 0xFFFFFFFF, 0xFF00E676},
            {0xFFFF4081, 0xFFEA80FC, 0xFFFF80AB, 0xFFFFFFFF, 0xFFE040FB}
    };

    /**
     * 一次绽放的时长
     */
    private static final long BURST_DURATION = 1500L;
    /**
     * 相邻两次绽放的间隔
     */
    private static final long BURST_INTERVAL = 400L;
    private static final int PARTICLES_PER_BURST = 72;

    private final Location location;
    private final int[] colors;
    private final int count;
    private final float density;
    private final Random random = new Random();
    private final List<Particle> particles = new ArrayList<>();
    private final List<AnimationEndListener> listeners = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final long totalDuration;
    private ValueAnimator animator;
    private long elapsed;

    public Firework(Location location, int theme, int count, Context context) {
        this.location = location;
        this.colors = THEMES[Math.abs(theme) % THEMES.length];
        this.count = Math.max(1, count);
        this.density = context != null ? context.getResources().getDisplayMetrics().density : 1f;
        this.totalDuration = BURST_DURATION + (this.count - 1) * BURST_INTERVAL;
        paint.setStyle(Paint.Style.FILL);
    }

    public void addAnimationEndListener(AnimationEndListener listener) {
        if (listener != null) listeners.add(listener);
    }

    /**
     * 点燃：生成粒子并开始计时
     */
    public void fire() {
        particles.clear();
        for (int burst = 0; burst < count; burst++) {
            // 同一位置的多次绽放稍作偏移
            float offsetX = burst == 0 ? 0 : (random.nextFloat() - 0.5f) * 120 * density;
            float offsetY = burst == 0 ? 0 : (random.nextFloat() - 0.5f) * 120 * density;
            for (int i = 0; i < PARTICLES_PER_BURST; i++) {
                Particle p = new Particle();
                double angle = 2 * Math.PI * i / PARTICLES_PER_BURST + random.nextFloat() * 0.2f;
                float speed = (60 + random.nextFloat() * 140) * density; // 像素/秒
                p.startX = location.x + offsetX;
                p.startY = location.y + offsetY;
                p.vx = (float) (Math.cos(angle) * speed);
                p.vy = (float) (Math.sin(angle) * speed);
                p.radius = (1.5f + random.nextFloat() * 2f) * density;
                p.color = colors[random.nextInt(colors.length)];
                p.delay = burst * BURST_INTERVAL;
                particles.add(p);
            }
        }
        elapsed = 0;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(totalDuration);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                elapsed = (long) (animation.getAnimatedFraction() * totalDuration);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                elapsed = totalDuration;
                List<AnimationEndListener> copy = new ArrayList<>(listeners);
                for (AnimationEndListener l : copy) {
                    l.onAnimationEnd(Firework.this);
                }
            }
        });
        animator.start();
    }

    /**
     * 按当前进度绘制全部粒子
     */
    public void draw(Canvas canvas) {
        if (canvas == null) return;
        float gravity = 90 * density; // 像素/秒²
        for (int i = 0; i < particles.size(); i++) {
            Particle p = particles.get(i);
            long t = elapsed - p.delay;
            if (t < 0 || t > BURST_DURATION) continue;
            float sec = t / 1000f;
            float fraction = t / (float) BURST_DURATION;
            // 速度随时间衰减，重力下拉
            float drag = 1f - fraction * 0.5f;
            float x = p.startX + p.vx * sec * drag;
            float y = p.startY + p.vy * sec * drag + 0.5f * gravity * sec * sec;
            int alpha = (int) (255 * (1f - fraction));
            paint.setColor(Color.argb(alpha, Color.red(p.color), Color.green(p.color), Color.blue(p.color)));
            canvas.drawCircle(x, y, p.radius * (1f - fraction * 0.4f), paint);
        }
    }

    /**
     * 释放：停止计时、清空粒子
     */
    public void release() {
        listeners.clear();
        if (animator != null) {
            animator.removeAllUpdateListeners();
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
        particles.clear();
    }

    private static class Particle {
        float startX;
        float startY;
        float vx;
        float vy;
        float radius;
        int color;
        long delay;
    }
}
