package com.priratix.sportschina.view.imageview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Material style spinner: a round background with an arc that turns, grows and shrinks,
 * and changes colour on each turn through the colour scheme.
 */
public class MaterialProgressDrawable extends Drawable implements Animatable {
    private static final int DEFAULT_SIZE_DP = 40;
    private static final long TURN_DURATION = 1332;

    private final View parent;
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private final int size;
    private int[] colors = new int[]{Color.BLACK};
    private int alpha = 255;
    private ValueAnimator animator;
    /** 0..1 inside the current turn */
    private float fraction;
    private int turn;

    public MaterialProgressDrawable(Context context, View parent) {
        this.parent = parent;
        float density = context.getResources().getDisplayMetrics().density;
        size = (int) (DEFAULT_SIZE_DP * density);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setStrokeWidth(3 * density);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(Color.TRANSPARENT);
    }

    public void setBackgroundColor(int color) {
        backgroundPaint.setColor(color);
        invalidateSelf();
    }

    public void setColorSchemeColors(int... colors) {
        if (colors != null && colors.length > 0) {
            this.colors = colors;
            invalidateSelf();
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float cx = bounds.exactCenterX();
        float cy = bounds.exactCenterY();
        float radius = Math.min(bounds.width(), bounds.height()) / 2F;
        if (radius <= 0) {
            return;
        }
        if (Color.alpha(backgroundPaint.getColor()) != 0) {
            canvas.drawCircle(cx, cy, radius, backgroundPaint);
        }
        float inset = radius * 0.35F;
        arcBounds.set(cx - radius + inset, cy - radius + inset, cx + radius - inset, cy + radius - inset);
        // the head runs ahead in the first half of a turn, the tail catches up in the second half
        float head = fraction < 0.5F ? fraction * 2 : 1F;
        float tail = fraction < 0.5F ? 0F : (fraction - 0.5F) * 2;
        float sweep = 20 + 250 * (head - tail);
        float start = -90 + 360 * fraction + 270 * tail + 144 * turn;
        arcPaint.setColor(colors[turn % colors.length]);
        arcPaint.setAlpha(alpha);
        canvas.drawArc(arcBounds, start % 360, sweep, false, arcPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        arcPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void start() {
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0F, 1F);
            animator.setDuration(TURN_DURATION);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.RESTART);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    fraction = (float) animation.getAnimatedValue();
                    invalidateSelf();
                    if (parent != null) {
                        parent.invalidate();
                    }
                }
            });
            animator.addListener(new android.animation.AnimatorListenerAdapter() {
                @Override
                public void onAnimationRepeat(android.animation.Animator animation) {
                    turn++;
                }
            });
        }
        turn = 0;
        fraction = 0;
        animator.start();
    }

    @Override
    public void stop() {
        if (animator != null) {
            animator.cancel();
        }
        fraction = 0;
        invalidateSelf();
    }

    @Override
    public boolean isRunning() {
        return animator != null && animator.isRunning();
    }
}
