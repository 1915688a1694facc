/*
 * Draws a rounded button whose background is filled from the left by a progress colour up to
 * progressV/maxValue of the width, with centred text on top. Calls to updateProgress are queued
 * and played one at a time as animations of duration 200. Each animation's end callback removes
 * its target and starts the next, until the queue is empty. When not in progressing mode, the fill
 * covers the whole width. Bounds and corner radius are fixed on the first draw.
 */
package com.priratix.sportschina.view.progress;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.priratix.sportschina.utils.AnimationUtil;
import com.priratix.sportschina.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 下载圆角按钮
 */
public class RunButtonProgress extends View {

    private RectF bgRf;

    private Rect clipRect;

    private Paint bgPaint;

    private Paint progressPaint;

    private Paint textPaint;

    private float maxValue;

    private int cornerRadius;

    private int textColor;

    private int[] colors = new int[2];

    private String curText;

    private float curValue;

    /**
     * Value actually drawn; it trails curValue while an animation runs, and onDraw forces it to
     * maxValue whenever isProgressing is false.
     */
    private float progressV;

    private boolean isProgressing;

    public boolean isPause;

    /**
     * True while a chain of queued animations is running, so updateProgress does not start a
     * second chain alongside it.
     */
    private boolean isLooper;

    /**
     * Pending targets; the head is the one currently animating and is removed only when its
     * animation ends.
     */
    private List<Integer> values;

    /**
     * Set after the first draw, so later size changes do not update bgRf or the corner radius.
     */
    private boolean init;

    private boolean needCorner = false;

    public RunButtonProgress(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public RunButtonProgress(Context context) {
        this(context, null);
    }

    public RunButtonProgress(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    private void init() {
        values = new ArrayList<>();
        curText = "";
        maxValue = 100;
        textColor = Color.parseColor("#ffffff");

        colors[0] = Color.parseColor("#d7d9dc");
        colors[1] = Color.parseColor("#fa5858");

        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setDither(true);
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setColor(colors[0]);

        progressPaint = new Paint(bgPaint);
        progressPaint.setColor(colors[1]);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setDither(true);
        textPaint.setTextSize(CommonUtils.dip2px(14));
        textPaint.setColor(textColor);

        bgRf = new RectF();
        clipRect = new Rect();
        textRect = new Rect();

    }

    /**
     * 设置显示文本
     */
    public void setText(String curText) {
        this.curText = curText;
        invalidate();
    }

    /**
     * 设置文本颜色
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
        textPaint.setColor(textColor);
        invalidate();
    }

    /**
     * 设置文本大小
     */
    public void setTextSize(int size) {
        if (size <= 0) {
            throw new IllegalArgumentException("size must greater than zero");
        }
        textPaint.setTextSize(size);
        invalidate();
    }

    /**
     * 设置是否准备下载
     */
    public void setDownloading(boolean isProgressing) {
        this.isProgressing = isProgressing;
        invalidate();
    }

    /**
     * 获取当前状态
     */
    public boolean isDownloading() {
        return isProgressing;
    }

    /**
     * 设置圆角
     */
    public void setCornerRadius(int r) {
        this.cornerRadius = r;
    }

    /**
     * 是否需要圆角，如果cornerRadius没有设置，首次绘制时取高度的一半
     */
    public void needCorner(boolean need) {
        this.needCorner = need;
    }

    /**
     * 初始化最大值
     */
    public void initMax(float maxValue) {
        this.maxValue = maxValue;
    }

    /**
     * 更新进度
     */
    public void updateProgress(int p) {

        // Zero sets the drawn value directly, with no queueing, animation or invalidate; curValue
        // keeps its old target, so the next queued value animates from that target rather than
        // from zero.
        if (p == 0) {
            progressV = p;
            return;
        }
        // 加入到控制队列
        values.add(p);
        // If a chain is already running, its end callback will reach the value just added.
        if (!isLooper) {
            doUpdate();
        }

    }

    private void doUpdate() {

        if (values.size() > 0) {
            isLooper = true;
            float oldV = curValue;
            // Example: with curValue 0 and queue [30, 60], this animates 0 to 30, then on end
            // removes 30 and animates 30 to 60, then finds the queue empty and clears isLooper.
            curValue = values.get(0);

            AnimationUtil.startValumation(ValueAnimator.ofFloat(oldV, curValue), 200, null, new AnimationUtil.CallBack() {
                @Override
                public void update(Object animatedValue) {
                    super.update(animatedValue);
                    progressV = (float) animatedValue;
                    invalidate();
                }

                @Override
                public void end(Animator animator) {
                    super.end(animator);
                    // The head is removed before recursing so the next call reads the following
                    // target.
                    values.remove(0);
                    doUpdate();
                }
            });

        } else {
            isLooper = false;
        }
    }

    private Rect textRect;

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        if (!init) {
            if (cornerRadius == 0 && needCorner) {
                // Half the height gives round ends; a height of 48 gives a radius of 24.
                cornerRadius = getHeight() >> 1;
            }
            bgRf.set(0, 0, getWidth(), getHeight());
            init = true;
        }
        if (!isProgressing) {
            progressV = maxValue;
        }
        drawBg(canvas);

        drawProgress(canvas);

        drawText(canvas);
    }

    private void drawBg(Canvas canvas) {
        canvas.drawRoundRect(bgRf, cornerRadius, cornerRadius, bgPaint);
    }

    private void drawProgress(Canvas canvas) {
        // Clip width is width * progressV / maxValue; with a width of 300, progressV 25 and
        // maxValue 100 it is 75. Drawing the full rounded rect under this clip keeps the left
        // corners round and cuts the right edge straight.
        clipRect.set(0, 0, (int) (getWidth() * (progressV / maxValue)), getHeight());
        // Save and restore keep the clip from also cutting off the text drawn afterwards.
        canvas.save();
        canvas.clipRect(clipRect);

        canvas.drawRoundRect(bgRf, cornerRadius, cornerRadius, progressPaint);
        canvas.restore();
    }

    private void drawText(Canvas canvas) {
        textPaint.getTextBounds(curText, 0, curText.length(), textRect);

        // x centres the measured text horizontally; the baseline sits half the text height below
        // the vertical centre, raised by 1 dp.
        canvas.drawText(curText, getWidth() / 2 - textRect.width() / 2, getHeight() / 2 + textRect.height() / 2 - CommonUtils.dip2px(1), textPaint);
    }

    /**
     * 设置进度条颜色
     */
    public void setProgressColor(int color) {
        if (progressPaint != null) {
            progressPaint.setColor(color);
            invalidate();
        }
    }
}
