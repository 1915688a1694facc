package com.priratix.sportschina.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

/**
 * Horizontal ruler for picking a number (height, weight): the scale moves under a fixed
 * centre mark by drag and fling; every tick is one {@code step}, every tenth tick is long
 * and numbered. The value under the mark goes to {@link OnValueChangeListener}.
 */
public class RulerView extends View {
    private static final int LONG_TICK_EVERY = 10;

    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private final float density;
    private VelocityTracker velocityTracker;

    /** px between two ticks */
    private final float tickSpacing;
    private float minValue = 0;
    private float maxValue = 100;
    private float step = 1;
    private float value = 0;
    /** offset in px of the current value from minValue */
    private float offset;
    private float lastX;
    private boolean touching;
    private boolean isRounding = true;
    private boolean paintAll;

    private OnValueChangeListener listener;

    public RulerView(Context context) {
        this(context, null);
    }

    public RulerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RulerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        tickSpacing = 10 * density;
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        tickPaint.setColor(Color.parseColor("#CCCCCC"));
        tickPaint.setStrokeWidth(Math.max(1, density));
        textPaint.setColor(Color.parseColor("#999999"));
        textPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
        indicatorPaint.setColor(Color.parseColor("#F77D54"));
        indicatorPaint.setStrokeWidth(3 * density);
        indicatorPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public interface OnValueChangeListener {
        void onValueChange(float value);
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

    /**
     * @param value shown first
     * @param minValue left end of the scale
     * @param maxValue right end of the scale
     * @param step value of one tick
     */
    public void setValue(float value, float minValue, float maxValue, float step) {
        this.minValue = minValue;
        this.maxValue = Math.max(minValue, maxValue);
        this.step = step > 0 ? step : 1;
        this.value = Math.max(this.minValue, Math.min(value, this.maxValue));
        scroller.forceFinished(true);
        offset = (this.value - this.minValue) / this.step * tickSpacing;
        invalidate();
    }

    public float getValue() {
        return value;
    }

    /** true (default): the value stops on whole ticks; false: it follows the scale freely */
    public void setIsRounding(boolean isRounding) {
        this.isRounding = isRounding;
    }

    /** true: every long tick is numbered; false: only the current value's neighbours */
    public void setPaintAll(boolean paintAll) {
        this.paintAll = paintAll;
        invalidate();
    }

    private float maxOffset() {
        return (maxValue - minValue) / step * tickSpacing;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wantH = (int) (70 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wantH, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2F;
        float top = getPaddingTop();
        float longTick = 30 * density;
        float shortTick = 16 * density;
        int ticks = Math.round((maxValue - minValue) / step);
        int first = Math.max(0, (int) Math.floor((offset - centerX) / tickSpacing));
        int last = Math.min(ticks, (int) Math.ceil((offset + centerX) / tickSpacing));
        int currentLabel = Math.round(offset / tickSpacing / LONG_TICK_EVERY) * LONG_TICK_EVERY;
        for (int i = first; i <= last; i++) {
            float x = centerX + i * tickSpacing - offset;
            boolean isLong = i % LONG_TICK_EVERY == 0;
            canvas.drawLine(x, top, x, top + (isLong ? longTick : shortTick), tickPaint);
            if (isLong && (paintAll || Math.abs(i - currentLabel) <= LONG_TICK_EVERY)) {
                canvas.drawText(format(minValue + i * step), x, top + longTick + textPaint.getTextSize() * 1.3F, textPaint);
            }
        }
        canvas.drawLine(centerX, top, centerX, top + longTick + 4 * density, indicatorPaint);
    }

    private static String format(float v) {
        return v == Math.round(v) ? String.valueOf(Math.round(v)) : String.valueOf(v);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                scroller.forceFinished(true);
                lastX = event.getX();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                float x = event.getX();
                moveTo(offset + (lastX - x));
                lastX = x;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                float vx = velocityTracker.getXVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (Math.abs(vx) > minFlingVelocity) {
                    scroller.fling(Math.round(offset), 0, Math.round(-vx), 0, 0, Math.round(maxOffset()), 0, 0);
                    postInvalidateOnAnimation();
                } else {
                    settle();
                }
                return true;
            default:
                return true;
        }
    }

    private void moveTo(float newOffset) {
        offset = Math.max(0, Math.min(newOffset, maxOffset()));
        float newValue = minValue + offset / tickSpacing * step;
        if (isRounding) {
            newValue = minValue + Math.round(offset / tickSpacing) * step;
        }
        newValue = Math.max(minValue, Math.min(newValue, maxValue));
        if (newValue != value) {
            value = newValue;
            if (listener != null) {
                listener.onValueChange(value);
            }
        }
        invalidate();
    }

    /** with rounding, slide the scale so the mark sits exactly on a tick */
    private void settle() {
        if (isRounding) {
            float target = Math.round(offset / tickSpacing) * tickSpacing;
            if (Math.abs(target - offset) >= 1) {
                scroller.startScroll(Math.round(offset), 0, Math.round(target - offset), 0, 150);
                postInvalidateOnAnimation();
                return;
            }
            moveTo(target);
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            moveTo(scroller.getCurrX());
            if (scroller.isFinished()) {
                if (!touching) {
                    settle();
                }
            } else {
                postInvalidateOnAnimation();
            }
        }
    }
}
