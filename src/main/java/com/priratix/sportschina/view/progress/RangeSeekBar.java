package com.priratix.sportschina.view.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * Two-thumb bar for choosing a range [min, max] inside [absoluteMin, absoluteMax] (e.g. the
 * part of a video to keep). The thumbs never come closer than {@link #setMin_cut_time(long)}.
 */
public class RangeSeekBar extends View {

    public enum Thumb {
        MIN, MAX
    }

    public interface OnRangeSeekBarChangeListener {
        /**
         * @param action the MotionEvent action (DOWN, MOVE while dragging, UP)
         * @param isMin  whether the min thumb is the one being dragged
         */
        void onRangeSeekBarValuesChanged(RangeSeekBar bar, long minValue, long maxValue, int action,
                                         boolean isMin, Thumb pressedThumb);
    }

    private final long absoluteMinValue;
    private final long absoluteMaxValue;
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float thumbWidth;
    private final float density;
    /** normalized 0..1 */
    private double normalizedMin = 0d;
    private double normalizedMax = 1d;
    private long minCutTime;
    private boolean notifyWhileDragging;
    private Thumb pressedThumb;
    private OnRangeSeekBarChangeListener listener;

    public RangeSeekBar(Context context, long absoluteMinValue, long absoluteMaxValue) {
        super(context);
        this.absoluteMinValue = absoluteMinValue;
        this.absoluteMaxValue = Math.max(absoluteMinValue, absoluteMaxValue);
        density = context.getResources().getDisplayMetrics().density;
        thumbWidth = 12 * density;
        thumbPaint.setColor(Color.WHITE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        shadowPaint.setColor(Color.parseColor("#99000000"));
        setFocusable(true);
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener listener) {
        this.listener = listener;
    }

    public void setNotifyWhileDragging(boolean notifyWhileDragging) {
        this.notifyWhileDragging = notifyWhileDragging;
    }

    /** the least distance between the two values */
    public void setMin_cut_time(long minCutTime) {
        this.minCutTime = Math.max(0, minCutTime);
    }

    public long getSelectedMinValue() {
        return toValue(normalizedMin);
    }

    public long getSelectedMaxValue() {
        return toValue(normalizedMax);
    }

    public void setSelectedMinValue(long value) {
        normalizedMin = Math.max(0d, Math.min(toNormalized(value), normalizedMax));
        invalidate();
    }

    public void setSelectedMaxValue(long value) {
        normalizedMax = Math.min(1d, Math.max(toNormalized(value), normalizedMin));
        invalidate();
    }

    private long toValue(double normalized) {
        return Math.round(absoluteMinValue + normalized * (absoluteMaxValue - absoluteMinValue));
    }

    private double toNormalized(long value) {
        long range = absoluteMaxValue - absoluteMinValue;
        if (range == 0) {
            return 0d;
        }
        return Math.max(0d, Math.min(1d, (value - absoluteMinValue) / (double) range));
    }

    private double minGap() {
        long range = absoluteMaxValue - absoluteMinValue;
        return range == 0 ? 0d : Math.min(1d, minCutTime / (double) range);
    }

    private float toScreen(double normalized) {
        return (float) (thumbWidth + normalized * (getWidth() - 2 * thumbWidth));
    }

    private double toNormalizedFromScreen(float x) {
        float usable = getWidth() - 2 * thumbWidth;
        if (usable <= 0) {
            return 0d;
        }
        return Math.max(0d, Math.min(1d, (x - thumbWidth) / usable));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? (int) (200 * density) : MeasureSpec.getSize(widthMeasureSpec);
        int height = (int) (54 * density);
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float minX = toScreen(normalizedMin);
        float maxX = toScreen(normalizedMax);
        int h = getHeight();
        // dim what is cut away
        canvas.drawRect(0, 0, minX - thumbWidth, h, shadowPaint);
        canvas.drawRect(maxX + thumbWidth, 0, getWidth(), h, shadowPaint);
        // frame of the kept part
        float half = framePaint.getStrokeWidth() / 2;
        canvas.drawLine(minX, half, maxX, half, framePaint);
        canvas.drawLine(minX, h - half, maxX, h - half, framePaint);
        // thumbs
        float r = 2 * density;
        rect.set(minX - thumbWidth, 0, minX, h);
        canvas.drawRoundRect(rect, r, r, thumbPaint);
        rect.set(maxX, 0, maxX + thumbWidth, h);
        canvas.drawRoundRect(rect, r, r, thumbPaint);
    }

    private Thumb thumbAt(float x) {
        float minX = toScreen(normalizedMin) - thumbWidth / 2;
        float maxX = toScreen(normalizedMax) + thumbWidth / 2;
        float slop = thumbWidth * 1.5F;
        boolean nearMin = Math.abs(x - minX) <= slop;
        boolean nearMax = Math.abs(x - maxX) <= slop;
        if (nearMin && nearMax) {
            return x < (minX + maxX) / 2 ? Thumb.MIN : Thumb.MAX;
        }
        return nearMin ? Thumb.MIN : nearMax ? Thumb.MAX : null;
    }

    private void dragTo(float x) {
        double n = toNormalizedFromScreen(x);
        double gap = minGap();
        if (pressedThumb == Thumb.MIN) {
            normalizedMin = Math.max(0d, Math.min(n, normalizedMax - gap));
        } else if (pressedThumb == Thumb.MAX) {
            normalizedMax = Math.min(1d, Math.max(n, normalizedMin + gap));
        }
        invalidate();
    }

    private void notifyListener(int action) {
        if (listener != null) {
            listener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue(), action,
                    pressedThumb == Thumb.MIN, pressedThumb);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressedThumb = thumbAt(event.getX());
                if (pressedThumb == null) {
                    return super.onTouchEvent(event);
                }
                setPressed(true);
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                dragTo(event.getX());
                notifyListener(MotionEvent.ACTION_DOWN);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pressedThumb != null) {
                    dragTo(event.getX());
                    if (notifyWhileDragging) {
                        notifyListener(MotionEvent.ACTION_MOVE);
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pressedThumb != null) {
                    dragTo(event.getX());
                    setPressed(false);
                    notifyListener(MotionEvent.ACTION_UP);
                    pressedThumb = null;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }
}
