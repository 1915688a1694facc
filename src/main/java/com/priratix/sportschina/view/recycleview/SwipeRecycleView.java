/*
 * Makes a RecyclerView whose rows slide left to reveal a delete view. Every row's ViewHolder is
 * cast to IWidthSwipeDelete. onInterceptTouchEvent claims each gesture at DOWN and records the
 * start point, the time and the delete view's size. onTouchEvent then drags the touched row's
 * scrollX between 0 and deleteViewWidth, and at UP it either snaps the row open or shut through
 * the Scroller, or treats a still tap as a click on the delete view or on the row. state and
 * curTouchChild keep the single open row across gestures, and computeScroll drives the animated
 * snaps.
 */
package com.priratix.sportschina.view.recycleview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.priratix.sportschina.ibiz.IWidthSwipeDelete;

/**
 * 支持左右滑动显示删除的RecycleView
 */

public class SwipeRecycleView extends RecyclerView {
    /**
     * Holder of curTouchChild, compared by identity at DOWN to tell whether the open row was
     * touched again.
     */
    private IWidthSwipeDelete curChildHolder;
    private int state;//0:刚初始化或还原，1：打开
    private View curTouchChild;
    private View deleteView;
    /**
     * A still tap counts as a click only if UP comes within 500 ms of DOWN.
     */
    private long downTime;
    private long upTime;
    /**
     * downX/downY hold the gesture's start point. moveLastX/moveLastY hold the previous MOVE point
     * and are used for per-event deltas.
     */
    private int downX, moveLastX, downY, moveLastY;
    /**
     * Sizes of the delete view under the last DOWN. The width is the maximum scrollX, and together
     * with the height it bounds the tap zone at the row's right edge.
     */
    private int deleteViewWidth;
    private int deleteViewHeight;
    private boolean hasReset;//本次触摸过程中是否已经还原过打开的item

    private Scroller mScroller;
    public static final String TAG = "SwipeRecycleView";


    public SwipeRecycleView(Context context) {
        this(context, null);
    }

    public SwipeRecycleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeRecycleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mScroller = new Scroller(context);
    }

    @Override
    public void computeScroll() {
        // While the animation runs, each frame scrolls the row to the interpolated x, and
        // postInvalidate triggers computeScroll again until it ends.
        if (this.mScroller.computeScrollOffset()) {
            //平滑过渡
            curTouchChild.scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            //刷新页面，循环执行computeScroll（）
            postInvalidate();
        }
        super.computeScroll();
    }

    public interface INeedInterceptDelete {
        boolean needIntercept();
    }

    private INeedInterceptDelete mINeedInterceptDelete;

    public void setINeedInterceptDelete(INeedInterceptDelete needInterceptDelete) {
        this.mINeedInterceptDelete = needInterceptDelete;
    }

    /**
     * 是否需要页面拦截事件
     */
    private boolean isNeedIntercept() {
        // With no listener set, the UP delete-tap check always runs.
        return mINeedInterceptDelete == null || mINeedInterceptDelete.needIntercept();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int curX = (int) ev.getX();
        int curY = (int) ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = moveLastX = curX;
                downY = moveLastY = curY;
                downTime = System.currentTimeMillis();
                // 从父类中直接判断DOWN事件意义不大，可以返回true就好
                View downView = findChildViewUnder(curX, curY);
                if (downView != null) {
                    IWidthSwipeDelete downHolder = (IWidthSwipeDelete) getChildViewHolder(downView);
                    deleteViewWidth = downHolder.getDeleteView().getWidth();
                    deleteViewHeight = downHolder.getDeleteView().getHeight();
                }
                // Claiming every gesture means MOVE and UP come straight here and the rows'
                // children never see touches. That is why row clicks are replayed with
                // performClick at UP.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:
            default:
                return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int curX = (int) e.getX();
        int curY = (int) e.getY();
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                View view = findChildViewUnder(curX, curY);
                // A DOWN on empty space declines the gesture, so its remaining events don't arrive
                // here.
                if (view == null) {
                    return false;
                }
                hasReset = false;
                if (state == 0) {//记录当前按下的item
                    curTouchChild = view;
                    curChildHolder = (IWidthSwipeDelete) getChildViewHolder(curTouchChild);
                    deleteView = curChildHolder.getDeleteView();
                } else if (state == 1) {//一个item是打开状态了
                    IWidthSwipeDelete holder = (IWidthSwipeDelete) getChildViewHolder(view);
                    // On the open row, a DOWN in the delete zone returns early. For example, with
                    // a width of 1080 and a delete width of 200, that means x > 880 and y inside
                    // the row's top band.
                    if (holder == curChildHolder) {
                        //点击的是打开的item的删除区域
                        if ((curX > getWidth() - deleteViewWidth) &&
                                (curY > curTouchChild.getY() && curY < curTouchChild.getY() + deleteViewHeight)) {
                            return true;
                        }
                    } else {//点击别的item，还原打开的item
                        // Touching any other row closes the open one. hasReset then makes the MOVE
                        // handling ignore the rest of this gesture.
                        resDeleteState();
                        return true;
                    }
                }
            }
            break;
            case MotionEvent.ACTION_MOVE:
                if (hasReset || curTouchChild == null) {
                    return false;
                }
                int childScrollX = curTouchChild.getScrollX();
                // dx = moveLastX - curX, so a finger moving left by 30 px adds 30 to scrollX and
                // reveals more of the delete view.
                if (Math.abs(curX - moveLastX) > Math.abs(curY - moveLastY)) {//左右滑动，刷新scrollX值
                    int dx = moveLastX - curX;
                    // Clamp example: with a delete width of 200 and scrollX at 190, a dx of 30
                    // gives 220, so the row is pinned at 200 and marked open.
                    if (childScrollX + dx > deleteViewWidth) {
                        curTouchChild.scrollTo(deleteViewWidth, 0);
                        state = 1;
                        return true;
                    } else if (childScrollX + dx <= 0) {
                        curTouchChild.scrollTo(0, 0);
                        state = 0;
                        return true;
                    }
                    curTouchChild.scrollBy(dx, 0);
                } else {
                    //上下滑动
                    /**
                     * 上下滑动时候处于按钮打开状态，需要处理后续移动
                     */
                    if (state == 1) {
                        //点击的是打开的item的删除区域,继续点击不还原
                        if (curTouchChild != null && curX == downX && curY == downY) {
                            if ((curX > getWidth() - deleteViewWidth) &&
                                    (curY > curTouchChild.getY() && curY < curTouchChild.getY() + deleteViewHeight)) {
                                break;
                            }
                        }
                        //子View处于被打开状态，还原
                        resDeleteState();
                    }
                }
                // Stored after each handled MOVE so that the next delta covers only one event's
                // movement.
                moveLastX = curX;
                moveLastY = curY;
                break;
            case MotionEvent.ACTION_UP:
                if (isNeedIntercept()) {
                    upTime = System.currentTimeMillis();
                    if (curTouchChild != null && state == 1) {//开启着一个子view,且up的时候没有移动
                        //处理移动item的删除事件
                        if (curX == downX && curY == downY) {
                            if ((curX > getWidth() - deleteViewWidth) &&
                                    (curY > curTouchChild.getY() && curY < curTouchChild.getY() + deleteViewHeight) &&
                                    (upTime - downTime <= 500)) {
                                // The row is closed before the delete view's click listener runs.
                                resDeleteState();
                                deleteView.performClick();
                                break;
                            }
                        }
                    }
                }
                //处理未移动前点击事件
                if (state == 0 && curX == downX && curY == downY) {
                    if (upTime - downTime <= 500) {
                        //处理item原本的点击事件
                        View view1 = findChildViewUnder(curX, curY);
                        if (view1 != null) {
                            getChildViewHolder(view1).itemView.performClick();
                        }
                        break;
                    }
                }

                //没有被重置时，根据滑动距离决定展开或收起
                if (hasReset || curTouchChild == null) {
                    return super.onTouchEvent(e);
                }
                //超过一半才显示全，否则收起
                if (curTouchChild.getScrollX() > (deleteViewWidth / 2)) {
                    mScroller.startScroll(curTouchChild.getScrollX(), 0, deleteViewWidth - curTouchChild.getScrollX(), 0, 300);
                    invalidate();
                    state = 1;
                } else {
                    mScroller.startScroll(curTouchChild.getScrollX(), 0, -curTouchChild.getScrollX(), 0, 300);
                    invalidate();
                    state = 0;
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    /**
     * 重置显示状态（主要情况：开启状态下点击item其他位置）
     */
    private void resDeleteState() {
        // Animates left by the full delete width over 200 ms, so a fully open row ends at 0.
        // hasReset stays true until the next DOWN clears it.
        mScroller.startScroll(curTouchChild.getScrollX(), 0, -deleteViewWidth, 0, 200);
        invalidate();
        state = 0;
        hasReset = true;
    }
}
