package basicinfo.view.swipeBackView;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

/**
 * 给 Activity 加上右滑返回：
 * 在 onCreate 中（setContentView 之前）调用 {@link #onActivityCreate()}，
 * 在 onPostCreate 中调用 {@link #onPostCreate()}，把内容挂到 {@link SwipeBackLayout} 上。
 * <p>
 * 滑动时能否看到下层页面取决于窗口是否半透明（主题的 android:windowIsTranslucent）。
 */
public class SwipeBackActivityHelper {

    private final Activity mActivity;
    private SwipeBackLayout mSwipeBackLayout;

    public SwipeBackActivityHelper(Activity activity) {
        mActivity = activity;
    }

    /**
     * 窗口背景设为透明（原背景交给内容视图），并创建滑动返回布局
     */
    public void onActivityCreate() {
        mActivity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mSwipeBackLayout = new SwipeBackLayout(mActivity);
    }

    /**
     * 内容已设置后，把它移入滑动返回布局
     */
    public void onPostCreate() {
        getSwipeBackLayout().attachToActivity(mActivity);
    }

    public SwipeBackLayout getSwipeBackLayout() {
        if (mSwipeBackLayout == null) {
            mSwipeBackLayout = new SwipeBackLayout(mActivity);
        }
        return mSwipeBackLayout;
    }
}
