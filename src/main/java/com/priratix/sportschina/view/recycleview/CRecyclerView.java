/*
 * Makes a RecyclerView that measures itself with a very large AT_MOST height, so it grows to fit
 * all of its items instead of scrolling. On every touch dispatch it asks its parent not to
 * intercept when the first child's top is not 0.
 */
package com.priratix.sportschina.view.recycleview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 自定义RecycleView，高度完全展开，并在需要时请求父容器不拦截触摸事件
 */

public class CRecyclerView extends RecyclerView {

    public CRecyclerView(Context context) {
        super(context);
    }

    public CRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // getChildAt(0) is null when no child is laid out, and the parent's interception is then
        // left alone.
        if(getChildAt(0) != null) {
            if (getChildAt(0).getTop() != 0) {
                // 第一个子View未处于顶部时，请求父容器不拦截事件
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        return super.dispatchTouchEvent(e);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        // 以极大的AT_MOST高度测量，使全部item展开显示
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                View.MeasureSpec.AT_MOST);
        // The width spec passes through unchanged. The shift keeps the size within the 30 bits
        // that MeasureSpec reserves for size, because the top two bits hold the mode.
        super.onMeasure(widthSpec,expandSpec);

    }
}
