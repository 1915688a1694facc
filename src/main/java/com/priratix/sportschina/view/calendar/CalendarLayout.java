package com.priratix.sportschina.view.calendar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Holds a {@link CalendarDateView} (first child) above a list (second child). Swiping the
 * list up folds the calendar to the week of the selected day; swiping down when the list
 * is at its top (or {@link #open()}) unfolds it.
 */
public class CalendarLayout extends FrameLayout {
    public static final int TYPE_FOLD = 0;
    public static final int TYPE_OPEN = 1;

    private final int touchSlop;
    private int currentType = TYPE_OPEN;
    /** 0: open, 1: folded */
    private float fraction;
    private float downY;
    private float lastY;
    private boolean dragging;
    private ValueAnimator animator;

    public CalendarLayout(Context context) {
        this(context, null);
    }

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** {@link #TYPE_FOLD} or {@link #TYPE_OPEN} */
    public int getCurrentType() {
        return currentType;
    }

    /** Unfolds the calendar. */
    public void open() {
        animateTo(0F);
    }

    private CalendarDateView calendar() {
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        return child instanceof CalendarDateView ? (CalendarDateView) child : null;
    }

    private View content() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    private int rowHeight() {
        CalendarDateView calendar = calendar();
        CalendarView month = calendar != null ? calendar.getCurrentCalendarView() : null;
        return month != null && month.getRowHeight() > 0 ? month.getRowHeight() : 0;
    }

    private int selectedRowTop() {
        CalendarDateView calendar = calendar();
        CalendarView month = calendar != null ? calendar.getCurrentCalendarView() : null;
        return month != null ? month.getSelectedRowTop() : 0;
    }

    /** how far the list can move up */
    private int foldRange() {
        View calendar = getChildAt(0);
        return calendar == null ? 0 : Math.max(0, calendar.getMeasuredHeight() - rowHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View calendar = getChildAt(0);
        View content = content();
        if (calendar != null && content != null) {
            // the list fills what is left below the folded calendar
            int height = getMeasuredHeight() - rowHeight() - getPaddingTop() - getPaddingBottom();
            content.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, height), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View calendar = getChildAt(0);
        View content = content();
        if (calendar == null || content == null) {
            return;
        }
        int contentTop = getPaddingTop() + calendar.getMeasuredHeight();
        content.layout(getPaddingLeft(), contentTop, getPaddingLeft() + content.getMeasuredWidth(),
                contentTop + content.getMeasuredHeight());
        applyFraction();
    }

    private void applyFraction() {
        View calendar = getChildAt(0);
        View content = content();
        if (calendar == null || content == null) {
            return;
        }
        content.setTranslationY(-foldRange() * fraction);
        calendar.setTranslationY(-selectedRowTop() * fraction);
    }

    private boolean contentAtTop() {
        View content = content();
        return content == null || !content.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (Math.abs(dy) > touchSlop) {
                    boolean foldUp = dy < 0 && fraction < 1F && ev.getY() > getChildAt(0).getBottom() - foldRange() * fraction;
                    boolean openDown = dy > 0 && fraction > 0F && contentAtTop();
                    if (foldUp || openDown) {
                        dragging = true;
                        lastY = ev.getY();
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    int range = foldRange();
                    if (range > 0) {
                        fraction = Math.max(0F, Math.min(1F, fraction + (lastY - ev.getY()) / range));
                        applyFraction();
                    }
                    lastY = ev.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    boolean wentUp = ev.getY() < downY;
                    animateTo(wentUp ? 1F : 0F);
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void animateTo(float target) {
        if (animator != null) {
            animator.cancel();
        }
        currentType = target >= 1F ? TYPE_FOLD : TYPE_OPEN;
        animator = ValueAnimator.ofFloat(fraction, target);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                fraction = (float) animation.getAnimatedValue();
                applyFraction();
            }
        });
        animator.start();
    }
}
