package com.priratix.sportschina.ibiz;

import android.app.Activity;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表行的点击与左滑菜单: 行内前景 view 左滑露出背景 view 里的操作按钮, 点按钮回调
 * {@link OnSwipeOptionsClickListener}, 点行回调 {@link OnRowClickListener}。
 * 用法: recyclerView.addOnItemTouchListener(listener)。
 */
public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

    private static final long ANIMATION_DURATION = 200;

    private final RecyclerView mRecyclerView;
    private final int mTouchSlop;

    private OnRowClickListener mRowClickListener;
    private OnSwipeOptionsClickListener mSwipeOptionsClickListener;
    private final List<Integer> mOptionViewIds = new ArrayList<>();
    private int mForegroundId;
    private int mBackgroundId;
    private boolean mClickable;
    private boolean mSwipeable;

    // 当前触摸
    private float mDownX, mDownY;
    private int mTouchPosition = RecyclerView.NO_POSITION;
    private View mTouchRow;
    private View mTouchForeground;
    private int mTouchBackgroundWidth;
    private boolean mSwiping;
    private boolean mCancelTouch;

    // 已打开的行
    private View mOpenForeground;
    private int mOpenPosition = RecyclerView.NO_POSITION;

    public RecyclerTouchListener(Activity activity, RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        mTouchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    closeOpenRow(true);
                }
            }
        });
    }

    /**
     * 行点击
     */
    public RecyclerTouchListener setClickable(OnRowClickListener listener) {
        mRowClickListener = listener;
        mClickable = listener != null;
        return this;
    }

    /**
     * 背景里可点击的操作按钮 id
     */
    public RecyclerTouchListener setSwipeOptionViews(Integer... viewIds) {
        mOptionViewIds.clear();
        if (viewIds != null) {
            for (Integer id : viewIds) {
                if (id != null) mOptionViewIds.add(id);
            }
        }
        return this;
    }

    /**
     * 可左滑: foregroundId 为滑动的前景, backgroundId 为露出的背景(宽度即最大滑动距离)
     */
    public RecyclerTouchListener setSwipeable(int foregroundId, int backgroundId, OnSwipeOptionsClickListener listener) {
        mForegroundId = foregroundId;
        mBackgroundId = backgroundId;
        mSwipeOptionsClickListener = listener;
        mSwipeable = true;
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        return handleTouch(e, false);
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        handleTouch(e, true);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private boolean handleTouch(MotionEvent e, boolean intercepted) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return onDown(e);
            case MotionEvent.ACTION_MOVE:
                return onMove(e);
            case MotionEvent.ACTION_UP:
                return onUp(e);
            case MotionEvent.ACTION_CANCEL:
                if (mSwiping) settle();
                resetTouch();
                return false;
            default:
                return intercepted;
        }
    }

    private boolean onDown(MotionEvent e) {
        resetTouch();
        mDownX = e.getX();
        mDownY = e.getY();
        View row = mRecyclerView.findChildViewUnder(e.getX(), e.getY());
        if (row == null) {
            // 点在空白处: 收起已打开的行
            if (mOpenForeground != null) {
                closeOpenRow(true);
                mCancelTouch = true;
            }
            return false;
        }
        mTouchRow = row;
        mTouchPosition = mRecyclerView.getChildAdapterPosition(row);
        if (mSwipeable) {
            mTouchForeground = row.findViewById(mForegroundId);
            View background = row.findViewById(mBackgroundId);
            mTouchBackgroundWidth = background == null ? 0 : background.getWidth();
        }
        if (mOpenForeground != null && mOpenForeground != mTouchForeground) {
            // 按到别的行: 先收起已打开的行, 本次触摸不再响应
            closeOpenRow(true);
            mCancelTouch = true;
        }
        return false;
    }

    private boolean onMove(MotionEvent e) {
        if (mCancelTouch || mTouchRow == null) return mCancelTouch;
        float dx = e.getX() - mDownX;
        float dy = e.getY() - mDownY;
        if (!mSwiping) {
            if (!mSwipeable || mTouchForeground == null || mTouchBackgroundWidth <= 0) return false;
            if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                mSwiping = true;
                mRecyclerView.getParent().requestDisallowInterceptTouchEvent(true);
            } else {
                return false;
            }
        }
        float start = mTouchForeground == mOpenForeground ? -mTouchBackgroundWidth : 0;
        float translation = Math.max(-mTouchBackgroundWidth, Math.min(0, start + dx));
        mTouchForeground.setTranslationX(translation);
        return true;
    }

    private boolean onUp(MotionEvent e) {
        if (mCancelTouch) {
            resetTouch();
            return true;
        }
        if (mSwiping) {
            settle();
            resetTouch();
            return true;
        }
        boolean handled = false;
        if (mTouchRow != null && mTouchPosition != RecyclerView.NO_POSITION) {
            if (mOpenForeground != null && mOpenForeground == mTouchForeground) {
                int optionId = findOptionUnder(e);
                int position = mOpenPosition;
                closeOpenRow(true);
                if (optionId != 0 && mSwipeOptionsClickListener != null) {
                    mSwipeOptionsClickListener.onSwipeOptionClicked(optionId, position);
                }
                handled = true;
            } else if (mClickable && mRowClickListener != null) {
                mRowClickListener.onRowClicked(mTouchPosition);
                handled = true;
            }
        }
        resetTouch();
        return handled;
    }

    /**
     * 手指抬起后: 拉过一半打开, 否则收起
     */
    private void settle() {
        if (mTouchForeground == null) return;
        boolean open = mTouchForeground.getTranslationX() < -mTouchBackgroundWidth / 2f;
        if (open) {
            if (mOpenForeground != null && mOpenForeground != mTouchForeground) {
                closeOpenRow(true);
            }
            mTouchForeground.animate().translationX(-mTouchBackgroundWidth).setDuration(ANIMATION_DURATION).start();
            mOpenForeground = mTouchForeground;
            mOpenPosition = mTouchPosition;
        } else {
            mTouchForeground.animate().translationX(0).setDuration(ANIMATION_DURATION).start();
            if (mOpenForeground == mTouchForeground) {
                mOpenForeground = null;
                mOpenPosition = RecyclerView.NO_POSITION;
            }
        }
    }

    private void closeOpenRow(boolean animate) {
        if (mOpenForeground == null) return;
        if (animate) {
            mOpenForeground.animate().translationX(0).setDuration(ANIMATION_DURATION).start();
        } else {
            mOpenForeground.setTranslationX(0);
        }
        mOpenForeground = null;
        mOpenPosition = RecyclerView.NO_POSITION;
    }

    /**
     * 抬起处的操作按钮 id; 没有返回 0
     */
    private int findOptionUnder(MotionEvent e) {
        if (mTouchRow == null) return 0;
        Rect rect = new Rect();
        int[] rvLocation = new int[2];
        mRecyclerView.getLocationOnScreen(rvLocation);
        int rawX = (int) e.getX() + rvLocation[0];
        int rawY = (int) e.getY() + rvLocation[1];
        for (Integer id : mOptionViewIds) {
            View option = mTouchRow.findViewById(id);
            if (option == null || option.getVisibility() != View.VISIBLE) continue;
            int[] location = new int[2];
            option.getLocationOnScreen(location);
            rect.set(location[0], location[1], location[0] + option.getWidth(), location[1] + option.getHeight());
            if (rect.contains(rawX, rawY)) {
                return id;
            }
        }
        return 0;
    }

    private void resetTouch() {
        mTouchRow = null;
        mTouchForeground = null;
        mTouchBackgroundWidth = 0;
        mTouchPosition = RecyclerView.NO_POSITION;
        mSwiping = false;
        mCancelTouch = false;
    }

    /**
     * 行点击
     */
    public interface OnRowClickListener {
        void onRowClicked(int position);

        void onIndependentViewClicked(int independentViewID, int position);
    }

    /**
     * 左滑菜单按钮点击
     */
    public interface OnSwipeOptionsClickListener {
        void onSwipeOptionClicked(int viewID, int position);
    }
}
