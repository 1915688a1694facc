/*
 * A ViewPager whose paging can be switched off with setCanScroll. While canScroll is false, touch
 * interception and touch handling both return false, so swipes never change the page. Every
 * dispatched event first asks the parent not to intercept.
 */
package basicinfo.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CViewPager extends ViewPager {

    /**
     * 是否可以滚动
     */
    protected boolean canScroll = true;

    public CViewPager(Context context) {
        super(context);
    }

    public CViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置是否可以滚动
     *
     * @param b 是否可以滚动
     */
    public void setCanScroll(boolean b) {
        if (canScroll != b) {
            canScroll = b;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // This runs for every event, even while paging is off, so an enclosing scrolling container
        // does not take over the gesture.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            if (canScroll) {
                return super.onInterceptTouchEvent(ev);
            }
            return false;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            if (canScroll) {
                return super.onTouchEvent(ev);
            }
            return false;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }
}
