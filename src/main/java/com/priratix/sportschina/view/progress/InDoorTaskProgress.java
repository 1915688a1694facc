/*
 * Draws a pill-shaped progress bar: a light grey rounded background filling the view, and a red
 * rounded fill inset by 1.5dp whose width follows a 0–1 fraction. updateProgress animates from the
 * last finished value to the new one over one second, dividing each animated value by the max from
 * setMax. onDraw computes both rectangles on its first call, then stretches the fill's right edge
 * by that fraction.
 */
package com.priratix.sportschina.view.progress;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.priratix.sportschina.utils.AnimationUtil;
import com.priratix.sportschina.utils.CommonUtils;

/**
 * @desc 室内赛事
 */
public class InDoorTaskProgress extends View {

    private Paint progressBgPaint;
    private Paint progressPaint;
    private int maxValue;
    private float progress;//当前进度
    private float progressRadius;
    /**
     * Start point of the next animation, updated only when an animation ends; a call made
     * mid-animation starts from the previous finished target.
     */
    private int lastValue;
    private float bgRadius;
    private RectF bgRectF, progressRectF;
    private int defaultPadding;
    /**
     * Set after the first draw, so the geometry is computed once and later size changes do not
     * recompute it.
     */
    private boolean init;

    public InDoorTaskProgress(Context context) {
        this(context, null);
    }

    public InDoorTaskProgress(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InDoorTaskProgress(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        defaultPadding = CommonUtils.dip2px(1.5f);
        progressBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressBgPaint.setDither(true);
        progressBgPaint.setStyle(Paint.Style.FILL);
        progressBgPaint.setColor(Color.parseColor("#e8e8e8"));
        progressPaint = new Paint(progressBgPaint);
        progressPaint.setColor(Color.parseColor("#fa5858"));
        bgRectF = new RectF();
        progressRectF = new RectF();
    }

    public void setMax(int maxValue) {
        this.maxValue = maxValue;
    }

    public void updateProgress(int curValue) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(lastValue, curValue);
        AnimationUtil.startValumation(valueAnimator, 1000, new DecelerateInterpolator(2), new AnimationUtil.CallBack() {
            @Override
            public void update(Object value) {
                super.update(value);
                // Example: an animated value of 30 with a max of 120 gives a progress of 0.25.
                progress = (float) value / maxValue;
                invalidate();
            }

            @Override
            public void end(Animator animation) {
                super.end(animation);
                lastValue = curValue;
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!init) {
            bgRectF.set(0.0f, 0.0f, getWidth(), getHeight());
            // Half the height as corner radius makes both ends semicircles.
            bgRadius = getHeight() >> 1;

            progressRectF.set(defaultPadding, defaultPadding, bgRectF.right -
                    defaultPadding, bgRectF.bottom - defaultPadding);
            progressRadius = progressRectF.height() / 2;
            init = true;
        }


        canvas.drawRoundRect(bgRectF, bgRadius, bgRadius, progressBgPaint);
        // Fill width is the inner width times progress: a 200px view with 3px padding at 0.5 gives
        // right = 3 + 194 × 0.5 = 100.
        progressRectF.right = progressRectF.left + (bgRectF.right - defaultPadding * 2) * progress;
        canvas.drawRoundRect(progressRectF, progressRadius, progressRadius, progressPaint);
    }


}
