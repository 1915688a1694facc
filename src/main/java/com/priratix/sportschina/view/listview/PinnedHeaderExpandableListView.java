package com.priratix.sportschina.view.listview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

/**
 * ExpandableListView whose top group header stays pinned while its children scroll under it;
 * the next group's header pushes it out. The pinned view comes from an
 * {@link OnHeaderUpdateListener}, which also fills it for the group on top.
 */
public class PinnedHeaderExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

    public interface OnHeaderUpdateListener {
        /** the view to pin (made once) */
        View getPinnedHeader();

        /** fill {@code headerView} for group {@code firstVisibleGroupPos} */
        void updatePinnedHeader(View headerView, int firstVisibleGroupPos);
    }

    private View headerView;
    private int headerWidth;
    private int headerHeight;
    private OnHeaderUpdateListener headerUpdateListener;
    private OnScrollListener userScrollListener;
    private OnGroupClickListener groupClickListener;
    private boolean headerGroupClickable = true;
    private boolean headerTouched;

    public PinnedHeaderExpandableListView(Context context) {
        this(context, null);
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.expandableListViewStyle);
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFadingEdgeLength(0);
        super.setOnScrollListener(this);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        userScrollListener = l;
    }

    /**
     * @param isHeaderGroupClickable whether a tap on the pinned header counts as a tap on its group
     */
    public void setOnGroupClickListener(OnGroupClickListener onGroupClickListener, boolean isHeaderGroupClickable) {
        groupClickListener = onGroupClickListener;
        headerGroupClickable = isHeaderGroupClickable;
        super.setOnGroupClickListener(onGroupClickListener);
    }

    public void setOnHeaderUpdateListener(OnHeaderUpdateListener listener) {
        headerUpdateListener = listener;
        if (listener == null) {
            headerView = null;
            headerWidth = headerHeight = 0;
            return;
        }
        headerView = listener.getPinnedHeader();
        int firstVisibleGroupPos = getPackedPositionGroup(getExpandableListPosition(getFirstVisiblePosition()));
        listener.updatePinnedHeader(headerView, firstVisibleGroupPos);
        requestLayout();
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView == null) {
            return;
        }
        ViewGroup.LayoutParams lp = headerView.getLayoutParams();
        int widthSpec = getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(),
                lp != null ? lp.width : ViewGroup.LayoutParams.MATCH_PARENT);
        int heightSpec = lp != null && lp.height > 0
                ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        headerView.measure(widthSpec, heightSpec);
        headerWidth = headerView.getMeasuredWidth();
        headerHeight = headerView.getMeasuredHeight();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (headerView == null) {
            return;
        }
        int delta = headerView.getTop();
        headerView.layout(getPaddingLeft(), delta, getPaddingLeft() + headerWidth, delta + headerHeight);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerView != null && getCount() > 0) {
            drawChild(canvas, headerView, getDrawingTime());
        }
    }

    /** Fills the header for the group on top and pushes it up when the next group arrives. */
    private void refreshHeader() {
        if (headerView == null || headerUpdateListener == null) {
            return;
        }
        int firstVisiblePos = getFirstVisiblePosition();
        long packed = getExpandableListPosition(firstVisiblePos);
        int firstVisibleGroupPos = getPackedPositionGroup(packed);
        if (firstVisibleGroupPos < 0) {
            return;
        }
        headerUpdateListener.updatePinnedHeader(headerView, firstVisibleGroupPos);

        int nextGroupFlatPos = getFlatListPosition(getPackedPositionForGroup(firstVisibleGroupPos + 1));
        View nextGroupView = getChildAt(nextGroupFlatPos - firstVisiblePos);
        int offset = 0;
        if (nextGroupView != null && nextGroupFlatPos > firstVisiblePos && nextGroupView.getTop() < headerHeight) {
            offset = nextGroupView.getTop() - headerHeight;
        }
        headerView.layout(getPaddingLeft(), offset, getPaddingLeft() + headerWidth, offset + headerHeight);
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (headerView != null && headerView.getVisibility() == VISIBLE && getCount() > 0) {
            int y = (int) ev.getY();
            int action = ev.getActionMasked();
            boolean inHeader = y >= headerView.getTop() && y <= headerView.getBottom();
            if (action == MotionEvent.ACTION_DOWN && inHeader) {
                headerTouched = true;
                return true;
            }
            if (headerTouched) {
                if (action == MotionEvent.ACTION_UP) {
                    headerTouched = false;
                    if (inHeader && headerGroupClickable) {
                        clickHeaderGroup();
                    }
                } else if (action == MotionEvent.ACTION_CANCEL) {
                    headerTouched = false;
                }
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private void clickHeaderGroup() {
        int group = getPackedPositionGroup(getExpandableListPosition(getFirstVisiblePosition()));
        if (group < 0) {
            return;
        }
        if (groupClickListener != null && groupClickListener.onGroupClick(this, headerView, group, group)) {
            return;
        }
        if (isGroupExpanded(group)) {
            collapseGroup(group);
        } else {
            expandGroup(group);
        }
        setSelectedGroup(group);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (userScrollListener != null) {
            userScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (totalItemCount > 0) {
            refreshHeader();
        }
        if (userScrollListener != null) {
            userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
