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

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel picker: shows a few text items around the selected one, scrolls with drag
 * and fling, settles on an item and reports it through {@link OnWheelViewListener}.
 * The other wheels of the app (whellview, datepicker, pickerview) build on it.
 */
public class WheelView extends View {
    private static final int DEFAULT_VISIBLE_ITEMS = 5;

    private final List<String> items = new ArrayList<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private VelocityTracker velocityTracker;

    private final int visibleItems = DEFAULT_VISIBLE_ITEMS;
    private float textSize;
    private int itemHeight;
    private final int selectedColor = Color.parseColor("#333333");
    private final int normalColor = Color.parseColor("#AAAAAA");
    private boolean cyclic;

    /** scroll position in px; item i sits at i * itemHeight */
    private float position;
    private int selectedIndex;
    /** the index the listener last heard of (or that was set in code) */
    private int reportedIndex;
    private float lastY;
    private float downY;
    private boolean dragging;
    private boolean touching;

    private OnWheelViewListener onWheelViewListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.parseColor("#DDDDDD"));
        linePaint.setStrokeWidth(Math.max(1, density));
        setTextSize(18 * context.getResources().getDisplayMetrics().scaledDensity);
        setClickable(true);
    }

    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }

    public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
        this.onWheelViewListener = onWheelViewListener;
    }

    /** Replaces the items; keeps the selected index when it is still valid. */
    public void setItems(List<String> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        scroller.forceFinished(true);
        moveTo(Math.max(0, Math.min(selectedIndex, items.size() - 1)));
        requestLayout();
        invalidate();
    }

    /** Selects the item equal to {@code item}, if there is one. */
    public void setSelect(String item) {
        int index = items.indexOf(item);
        if (index >= 0) {
            setSelection(index, false);
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /** Selects item {@code index} (clamped), smoothly or at once; does not call the listener. */
    protected void setSelection(int index, boolean animate) {
        if (items.isEmpty()) {
            return;
        }
        index = Math.max(0, Math.min(index, items.size() - 1));
        scroller.forceFinished(true);
        if (animate && itemHeight > 0 && getHeight() > 0) {
            int target = index * itemHeight;
            if (cyclic) {
                // go the short way round
                int n = items.size() * itemHeight;
                float diff = (target - position) % n;
                if (diff > n / 2F) diff -= n;
                if (diff < -n / 2F) diff += n;
                target = Math.round(position + diff);
            }
            scroller.startScroll(0, Math.round(position), 0, Math.round(target - position), 300);
            selectedIndex = index;
            reportedIndex = index;
            postInvalidateOnAnimation();
        } else {
            moveTo(index);
        }
    }

    private void moveTo(int index) {
        selectedIndex = Math.max(0, index);
        reportedIndex = selectedIndex;
        position = selectedIndex * itemHeight;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setTextSize(float px) {
        textSize = px;
        textPaint.setTextSize(px);
        int oldHeight = itemHeight;
        itemHeight = (int) (px * 2.2F);
        if (oldHeight > 0) {
            position = position / oldHeight * itemHeight;
        } else {
            position = selectedIndex * itemHeight;
        }
        requestLayout();
        invalidate();
    }

    /**
     * Called when the wheel settles on a new item after a user gesture.
     * Subclasses may forward it to their own listener type.
     */
    protected void onItemSelected(int oldIndex, int newIndex) {
        if (onWheelViewListener != null) {
            onWheelViewListener.onSelected(newIndex, items.get(newIndex));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float maxText = 0;
        for (String item : items) {
            maxText = Math.max(maxText, textPaint.measureText(item));
        }
        int wantW = (int) (maxText + textSize * 2) + getPaddingLeft() + getPaddingRight();
        int wantH = itemHeight * visibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(wantW, widthMeasureSpec), resolveSize(wantH, heightMeasureSpec));
    }

    private int indexOfPosition(float pos) {
        if (itemHeight <= 0 || items.isEmpty()) {
            return 0;
        }
        int index = Math.round(pos / itemHeight);
        int n = items.size();
        if (cyclic) {
            return ((index % n) + n) % n;
        }
        return Math.max(0, Math.min(index, n - 1));
    }

    private float minPosition() {
        return cyclic ? -Float.MAX_VALUE / 4 : 0;
    }

    private float maxPosition() {
        return cyclic ? Float.MAX_VALUE / 4 : Math.max(0, (items.size() - 1) * itemHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (items.isEmpty() || itemHeight <= 0) {
            return;
        }
        int contentTop = getPaddingTop();
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float centerY = contentTop + contentHeight / 2F;
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2F;
        float half = itemHeight / 2F;
        canvas.drawLine(getPaddingLeft(), centerY - half, getWidth() - getPaddingRight(), centerY - half, linePaint);
        canvas.drawLine(getPaddingLeft(), centerY + half, getWidth() - getPaddingRight(), centerY + half, linePaint);

        int n = items.size();
        int first = (int) Math.floor((position - contentHeight / 2F) / itemHeight) - 1;
        int last = (int) Math.ceil((position + contentHeight / 2F) / itemHeight) + 1;
        int save = canvas.save();
        canvas.clipRect(getPaddingLeft(), contentTop, getWidth() - getPaddingRight(), contentTop + contentHeight);
        for (int k = first; k <= last; k++) {
            int index = k;
            if (cyclic) {
                index = ((k % n) + n) % n;
            } else if (k < 0 || k >= n) {
                continue;
            }
            float y = centerY + (k * itemHeight - position);
            float distance = Math.abs(y - centerY) / (contentHeight / 2F + half);
            float scale = Math.max(0.6F, 1F - 0.3F * distance);
            textPaint.setTextSize(textSize * scale);
            textPaint.setColor(Math.abs(y - centerY) < half ? selectedColor : normalColor);
            textPaint.setAlpha((int) (255 * Math.max(0.25F, 1F - distance * 0.8F)));
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            float baseline = y - (fm.ascent + fm.descent) / 2;
            canvas.drawText(items.get(index), centerX, baseline, textPaint);
        }
        canvas.restoreToCount(save);
        textPaint.setTextSize(textSize);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || items.isEmpty()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                dragging = false;
                scroller.forceFinished(true);
                downY = lastY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                if (!dragging && Math.abs(y - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    position = clamp(position + (lastY - y));
                    invalidate();
                }
                lastY = y;
                return true;
            case MotionEvent.ACTION_UP:
                touching = false;
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    float vy = velocityTracker.getYVelocity();
                    if (Math.abs(vy) > minFlingVelocity) {
                        scroller.fling(0, Math.round(position), 0, Math.round(-vy), 0, 0,
                                (int) Math.max(Integer.MIN_VALUE / 2F, minPosition()),
                                (int) Math.min(Integer.MAX_VALUE / 2F, maxPosition()));
                        postInvalidateOnAnimation();
                    } else {
                        snap();
                    }
                } else {
                    // tap on an item above or below the centre: go to it
                    float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2F;
                    int steps = Math.round((event.getY() - centerY) / itemHeight);
                    if (steps != 0) {
                        float target = clamp(Math.round(position / itemHeight + steps) * itemHeight);
                        scroller.startScroll(0, Math.round(position), 0, Math.round(target - position), 250);
                        postInvalidateOnAnimation();
                    } else {
                        snap();
                    }
                    performClick();
                }
                recycleTracker();
                return true;
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                recycleTracker();
                snap();
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void recycleTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private float clamp(float pos) {
        return Math.max(minPosition(), Math.min(maxPosition(), pos));
    }

    /** Scroll to the nearest item, or report it when already there. */
    private void snap() {
        if (itemHeight <= 0) {
            return;
        }
        float target = clamp(Math.round(position / itemHeight) * (float) itemHeight);
        if (Math.abs(target - position) >= 1) {
            scroller.startScroll(0, Math.round(position), 0, Math.round(target - position), 200);
            postInvalidateOnAnimation();
        } else {
            position = target;
            settle();
        }
    }

    private void settle() {
        int index = indexOfPosition(position);
        if (cyclic) {
            // keep the position small so it never runs out of range
            position = index * itemHeight;
        }
        invalidate();
        selectedIndex = index;
        if (index != reportedIndex && index >= 0 && index < items.size()) {
            int old = reportedIndex;
            reportedIndex = index;
            onItemSelected(old, index);
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            position = clamp(scroller.getCurrY());
            invalidate();
            if (scroller.isFinished() && !touching) {
                snap();
            } else {
                postInvalidateOnAnimation();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        recycleTracker();
    }
}
