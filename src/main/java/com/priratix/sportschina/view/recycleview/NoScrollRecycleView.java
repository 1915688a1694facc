/*
 * Makes a RecyclerView that takes no touch input: it never intercepts and never handles a touch,
 * so the user cannot scroll it. Events go back to its parent instead. The shorter constructors
 * chain into the three-argument one.
 */
package com.priratix.sportschina.view.recycleview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不响应触摸事件（不能滑动）的RecycleView
 */

public class NoScrollRecycleView extends RecyclerView {

    public NoScrollRecycleView(Context context) {
        this(context, null);
    }

    public NoScrollRecycleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoScrollRecycleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false on ACTION_DOWN means this view gets no further events from that gesture.
        return false;

    }

    @Override
    public LayoutManager getLayoutManager() {
        return super.getLayoutManager();
    }
}
