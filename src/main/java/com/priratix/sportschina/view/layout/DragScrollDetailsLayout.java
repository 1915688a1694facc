package com.priratix.sportschina.view.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.priratix.sportschina.event.DragStateEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Two full-height pages one above the other (e.g. a summary and its details). Pulling up at
 * the end of the upper page brings the lower one in; pulling down at the top of the lower
 * page goes back. Each change is posted as a {@link DragStateEvent}.
 */
public class DragScrollDetailsLayout extends LinearLayout {

    public enum CurrentTargetIndex {
        UPSTAIRS, DOWNSTAIRS
    }

    private static final float DAMPING = 0.5F;

    private final Scroller scroller;
    private final int touchSlop;
    private final int switchDistance;
    private CurrentTargetIndex currentTargetIndex = CurrentTargetIndex.UPSTAIRS;
    private float downY;
    private float lastY;
    private boolean dragging;

    public DragScrollDetailsLayout(Context context) {
        this(context, null);
    }

    public DragScrollDetailsLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragScrollDetailsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        switchDistance = (int) (80 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // every page is as high as the layout
        int height = getMeasuredHeight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(0, top, child.getMeasuredWidth(), top + child.getMeasuredHeight());
            top += child.getMeasuredHeight();
        }
        if (scroller.isFinished()) {
            scrollTo(0, currentTargetIndex == CurrentTargetIndex.UPSTAIRS ? 0 : getHeight());
        }
    }

    private View currentPage() {
        int index = currentTargetIndex == CurrentTargetIndex.UPSTAIRS ? 0 : 1;
        return index < getChildCount() ? getChildAt(index) : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (getChildCount() < 2) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (Math.abs(dy) > touchSlop) {
                    View page = currentPage();
                    boolean up = currentTargetIndex == CurrentTargetIndex.UPSTAIRS && dy < 0
                            && (page == null || !page.canScrollVertically(1));
                    boolean down = currentTargetIndex == CurrentTargetIndex.DOWNSTAIRS && dy > 0
                            && (page == null || !page.canScrollVertically(-1));
                    if (up || down) {
                        dragging = true;
                        lastY = ev.getY();
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return dragging;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    float dy = (lastY - ev.getY()) * DAMPING;
                    int target = (int) Math.max(0, Math.min(getHeight(), getScrollY() + dy));
                    scrollTo(0, target);
                    lastY = ev.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    int base = currentTargetIndex == CurrentTargetIndex.UPSTAIRS ? 0 : getHeight();
                    if (Math.abs(getScrollY() - base) > switchDistance) {
                        switchTo(currentTargetIndex == CurrentTargetIndex.UPSTAIRS
                                ? CurrentTargetIndex.DOWNSTAIRS : CurrentTargetIndex.UPSTAIRS);
                    } else {
                        switchTo(currentTargetIndex);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void switchTo(CurrentTargetIndex index) {
        int targetY = index == CurrentTargetIndex.UPSTAIRS ? 0 : getHeight();
        scroller.startScroll(0, getScrollY(), 0, targetY - getScrollY(), 300);
        postInvalidateOnAnimation();
        if (index != currentTargetIndex) {
            currentTargetIndex = index;
            EventBus.getDefault().post(new DragStateEvent(index));
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }
}
