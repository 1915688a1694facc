/* Stand-in for the pull-to-refresh library (com.handmark.pulltorefresh.library, a fork of Chris Banes'
 * Android-PullToRefresh), which no registry serves: a small working replacement written for this project.
 * A vertical LinearLayout holding [header, refreshable view, footer]; the header and footer are hidden
 * above and below by negative padding and revealed by scrolling this layout while the user pulls.
 * Pulling far enough and releasing enters the refreshing state and calls the refresh listener
 * (OnRefreshListener for either end, OnRefreshListener2 split in pull-down / pull-up);
 * onRefreshComplete() hides the header/footer again.
 * setRefreshing() shows the refreshing state without calling the listeners: every caller starts its own
 * load right after it. */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Which ends of the refreshable view may be pulled. */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /** Called when a pull from either end is released past the threshold. */
    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Called separately for a pull from the start (down) and from the end (up). */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final float FRICTION = 2.0f;
    private static final int LOADING_LAYOUT_DP = 56;

    private final T mRefreshableView;
    private final LoadingLayout mHeaderLayout;
    private final LoadingLayout mFooterLayout;
    private final int mLoadingSize;
    private final int mTouchSlop;
    private boolean mLayoutReady;

    private Mode mMode = Mode.PULL_FROM_START;
    private boolean mModeSet;
    private Mode mCurrentMode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;

    private boolean mRefreshing;
    private boolean mBeingDragged;
    private boolean mReleaseReady;
    private float mInitialX, mInitialY, mLastY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mLoadingSize = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, LOADING_LAYOUT_DP,
                context.getResources().getDisplayMetrics()));

        mHeaderLayout = new LoadingLayout(context, "下拉刷新", "松开刷新");
        mFooterLayout = new LoadingLayout(context, "上拉加载更多", "松开加载更多");
        mRefreshableView = createRefreshableView(context);

        super.addView(mHeaderLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, mLoadingSize));
        super.addView(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
        super.addView(mFooterLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, mLoadingSize));
        mLayoutReady = true;
        updateUIForMode();
    }

    /** Creates the view that is wrapped and made refreshable. */
    protected abstract T createRefreshableView(Context context);

    /** Children declared inside this view in a layout go into the refreshable view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (mLayoutReady && mRefreshableView instanceof ViewGroup) {
            ((ViewGroup) mRefreshableView).addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final Mode getMode() {
        return mMode;
    }

    public final void setMode(Mode mode) {
        if (mode == null) {
            mode = Mode.DISABLED;
        }
        mModeSet = true;
        if (mode != mMode) {
            mMode = mode;
            updateUIForMode();
        }
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    /** A listener for both ends: a view whose mode was never chosen then pulls from both ends. */
    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
        if (!mModeSet && listener != null && mMode != Mode.BOTH) {
            mMode = Mode.BOTH;
            updateUIForMode();
        }
    }

    public final boolean isRefreshing() {
        return mRefreshing;
    }

    /** Shows the refreshing state (from the start when the mode allows, otherwise from the end). */
    public final void setRefreshing() {
        setRefreshing(true);
    }

    /** true: as setRefreshing(); false: as onRefreshComplete(). */
    public final void setRefreshing(boolean refreshing) {
        if (!refreshing) {
            onRefreshComplete();
        } else if (!mRefreshing) {
            startRefreshing(mMode.permitsPullFromEnd() && !mMode.permitsPullFromStart()
                    ? Mode.PULL_FROM_END : Mode.PULL_FROM_START, false);
        }
    }

    /** Ends the refreshing state and hides the header/footer. */
    public final void onRefreshComplete() {
        mRefreshing = false;
        mReleaseReady = false;
        mHeaderLayout.reset();
        mFooterLayout.reset();
        if (!mBeingDragged) {
            scrollTo(0, 0);
        }
    }

    private void updateUIForMode() {
        boolean start = mMode.permitsPullFromStart();
        boolean end = mMode.permitsPullFromEnd();
        mHeaderLayout.setVisibility(start ? VISIBLE : GONE);
        mFooterLayout.setVisibility(end ? VISIBLE : GONE);
        super.setPadding(0, start ? -mLoadingSize : 0, 0, end ? -mLoadingSize : 0);
        if (!mRefreshing) {
            scrollTo(0, 0);
        }
    }

    private void startRefreshing(Mode from, boolean notify) {
        mRefreshing = true;
        mCurrentMode = from;
        if (from == Mode.PULL_FROM_START) {
            mHeaderLayout.refreshing();
            scrollTo(0, mMode.permitsPullFromStart() ? -mLoadingSize : 0);
        } else {
            mFooterLayout.refreshing();
            scrollTo(0, mMode.permitsPullFromEnd() ? mLoadingSize : 0);
        }
        if (notify) {
            callRefreshListener();
        }
    }

    private void callRefreshListener() {
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            if (mCurrentMode == Mode.PULL_FROM_END) {
                mOnRefreshListener2.onPullUpToRefresh(this);
            } else {
                mOnRefreshListener2.onPullDownToRefresh(this);
            }
        }
    }

    protected boolean isReadyForPullStart() {
        return !mRefreshableView.canScrollVertically(-1);
    }

    protected boolean isReadyForPullEnd() {
        return !mRefreshableView.canScrollVertically(1);
    }

    private boolean canPull() {
        return isEnabled() && mMode != Mode.DISABLED && !mRefreshing;
    }

    private void startDragIfPulled(MotionEvent ev) {
        float dy = ev.getY() - mInitialY;
        float dx = ev.getX() - mInitialX;
        if (Math.abs(dy) <= mTouchSlop || Math.abs(dy) <= Math.abs(dx)) {
            return;
        }
        if (dy > 0 && mMode.permitsPullFromStart() && isReadyForPullStart()) {
            mCurrentMode = Mode.PULL_FROM_START;
        } else if (dy < 0 && mMode.permitsPullFromEnd() && isReadyForPullEnd()) {
            mCurrentMode = Mode.PULL_FROM_END;
        } else {
            return;
        }
        mBeingDragged = true;
        mLastY = ev.getY();
        pullEvent();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canPull()) {
            mBeingDragged = false;
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialX = ev.getX();
                mInitialY = mLastY = ev.getY();
                mBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mBeingDragged) {
                    startDragIfPulled(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mBeingDragged = false;
                break;
        }
        return mBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canPull()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if ((mMode.permitsPullFromStart() && isReadyForPullStart())
                        || (mMode.permitsPullFromEnd() && isReadyForPullEnd())) {
                    mInitialX = ev.getX();
                    mInitialY = mLastY = ev.getY();
                    mBeingDragged = false;
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!mBeingDragged) {
                    startDragIfPulled(ev);
                } else {
                    mLastY = ev.getY();
                    pullEvent();
                }
                return mBeingDragged;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mBeingDragged) {
                    mBeingDragged = false;
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && mReleaseReady
                            && (mOnRefreshListener != null || mOnRefreshListener2 != null)) {
                        startRefreshing(mCurrentMode, true);
                    } else {
                        onRefreshComplete();
                    }
                    return true;
                }
                return false;
        }
        return false;
    }

    /** Moves the header/footer with the finger and tells whether releasing now refreshes. */
    private void pullEvent() {
        float distance = (mInitialY - mLastY) / FRICTION;
        int value;
        LoadingLayout layout;
        if (mCurrentMode == Mode.PULL_FROM_START) {
            value = Math.round(Math.min(distance, 0));
            layout = mHeaderLayout;
        } else {
            value = Math.round(Math.max(distance, 0));
            layout = mFooterLayout;
        }
        scrollTo(0, value);
        mReleaseReady = Math.abs(value) >= mLoadingSize;
        if (mReleaseReady) {
            layout.releaseToRefresh();
        } else {
            layout.pulling();
        }
    }

    /** The header/footer shown while pulling and refreshing: a small spinner and a label. */
    private static class LoadingLayout extends LinearLayout {
        private final ProgressBar mProgress;
        private final TextView mLabel;
        private final String mPullLabel;
        private final String mReleaseLabel;

        LoadingLayout(Context context, String pullLabel, String releaseLabel) {
            super(context);
            mPullLabel = pullLabel;
            mReleaseLabel = releaseLabel;
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER);
            mProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
            mProgress.setIndeterminate(true);
            int size = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                    context.getResources().getDisplayMetrics()));
            LayoutParams progressParams = new LayoutParams(size, size);
            progressParams.rightMargin = size / 2;
            addView(mProgress, progressParams);
            mLabel = new TextView(context);
            mLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            mLabel.setTextColor(Color.GRAY);
            addView(mLabel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            reset();
        }

        void pulling() {
            mProgress.setVisibility(GONE);
            mLabel.setText(mPullLabel);
        }

        void releaseToRefresh() {
            mProgress.setVisibility(GONE);
            mLabel.setText(mReleaseLabel);
        }

        void refreshing() {
            mProgress.setVisibility(VISIBLE);
            mLabel.setText("正在加载...");
        }

        void reset() {
            pulling();
        }
    }
}
