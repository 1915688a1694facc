/*
 * Extends NestedScrollView so that, once a touch gesture starts to move, the view claims every
 * move event instead of letting its children handle them. Down, up and cancel events still go
 * through NestedScrollView's own interception logic.
 */
package com.priratix.sportschina.widget;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Description:不滑动的NestedScrollView
 */

public class BanNestedScrollView extends NestedScrollView {

    /**
     *上次触发ACTION的位置x和y
     */
    private int mLastXIntercept = 0;
    private int mLastYIntercept = 0;


    /**
     * @param context
     * @param attrs
     * @param defStyleAttr
     */
    public BanNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Both shorter constructors chain to the three-argument one, so init() runs however the view
     * is created; a null attrs and style 0 give default styling.
     */
    public BanNestedScrollView(Context context) {
        this(context,null);
    }

    public BanNestedScrollView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }


    /**
     * 初始化
     */
    private void init() {
        //nothing
    }

    /**
     * NestedScrollView事件拦截
     * 返回：false：让滑动继续，否则滑动被拦截，滑动终点视图得不到处理
     * 处理滑动冲突，整个滑动全部拦截
     * @param ev 触摸事件
     * @return 事件是否被拦截
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted=false;//不拦截事件
        int x= (int) ev.getX();
        int y= (int) ev.getY();
        switch (ev.getAction()){
            case MotionEvent.ACTION_MOVE:
                // Returning true on a move makes the framework send ACTION_CANCEL to the touched
                // child and route the rest of the gesture to this view, so children can receive a
                // tap but never a drag.
                intercepted=true;//NestedScrollView事件全部拦截
                break;
            default:
                mLastXIntercept=x;
                mLastYIntercept=y;
                // Non-move events still go through super so NestedScrollView can set up its own
                // drag tracking for the gesture.
                intercepted=super.onInterceptTouchEvent(ev);
                break;
        }


        //霸气式拦截
        return intercepted;
    }
}
