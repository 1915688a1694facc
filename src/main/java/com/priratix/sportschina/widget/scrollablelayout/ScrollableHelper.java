package com.priratix.sportschina.widget.scrollablelayout;

import android.view.View;

/**
 * 记录 {@link ScrollableLayout} 下当前显示的页面，回答它的列表是否已在顶部
 */
public class ScrollableHelper {

    /**
     * 能告诉头部布局自己可滚动视图的页面
     */
    public interface ScrollableContainer {
        View getScrollableView();
    }

    private Object current;

    /**
     * 当前显示的页面；不是 {@link ScrollableContainer} 的页面当作一直在顶部
     */
    public void setCurrentScrollableContainer(Object page) {
        current = page;
    }

    public boolean isTop() {
        View view = current instanceof ScrollableContainer ? ((ScrollableContainer) current).getScrollableView() : null;
        return view == null || !view.canScrollVertically(-1);
    }
}
