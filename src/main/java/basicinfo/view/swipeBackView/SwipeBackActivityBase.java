package basicinfo.view.swipeBackView;

/**
 * 支持右滑返回的 Activity 需实现的接口，配合 {@link SwipeBackActivityHelper} 使用
 */
public interface SwipeBackActivityBase {

    /**
     * @return 包住 Activity 内容的滑动返回布局
     */
    SwipeBackLayout getSwipeBackLayout();

    /**
     * 开启或关闭从左边缘右滑关闭页面
     */
    void setSwipeBackEnable(boolean enable);

    /**
     * 把页面滑出屏幕并关闭
     */
    void scrollToFinishActivity();
}
