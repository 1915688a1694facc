package basicinfo.view.swipeBackView;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 右滑返回布局：包住 Activity 的内容，从左边缘向右拖动内容，松手时超过三分之一宽度（或快速右滑）则滑出并关闭 Activity，
 * 否则弹回。内容左侧画一层随拖动变淡的遮罩。
 */
public class SwipeBackLayout extends FrameLayout {

    /**
     * 松手时超过该比例即关闭页面
     */
    private static final float SCROLL_THRESHOLD = 0.3f;
    /**
     * 遮罩最大透明度
     */
    private static final int SCRIM_ALPHA = 0x99;
    /**
     * 关闭页面的最小滑动速度，dp/s
     */
    private static final int MIN_FLING_VELOCITY = 400;

    private final ViewDragHelper mDragHelper;
    private Activity mActivity;
    private View mContentView;
    private boolean mEnable = true;
    private int mContentLeft;
    private float mScrollPercent;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDragHelper = ViewDragHelper.create(this, new DragCallback());
        mDragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
        mDragHelper.setMinVelocity(MIN_FLING_VELOCITY * getResources().getDisplayMetrics().density);
        setWillNotDraw(false);
    }

    /**
     * 开启或关闭右滑返回手势
     */
    public void setEnableGesture(boolean enable) {
        mEnable = enable;
    }

    /**
     * 把内容滑出屏幕，滑完后关闭 Activity
     */
    public void scrollToFinishActivity() {
        if (mContentView == null || mContentView.getWidth() == 0) {
            finishActivity();
            return;
        }
        mDragHelper.smoothSlideViewTo(mContentView, mContentView.getWidth(), 0);
        ViewCompat.postInvalidateOnAnimation(this);
    }

    /**
     * 把 Activity 的内容（DecorView 的子视图）移入本布局，再把本布局放进 DecorView
     */
    public void attachToActivity(Activity activity) {
        if (mActivity == activity && getParent() != null) {
            return;
        }
        mActivity = activity;
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        Drawable background = a.getDrawable(0);
        a.recycle();

        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        if (decorChild == null) {
            return;
        }
        if (background != null && decorChild.getBackground() == null) {
            decorChild.setBackground(background);
        }
        decor.removeView(decorChild);
        addView(decorChild, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mContentView = decorChild;
        decor.addView(this, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!mEnable || mContentView == null) {
            return false;
        }
        try {
            return mDragHelper.shouldInterceptTouchEvent(event);
        } catch (ArrayIndexOutOfBoundsException e) {
            // 多指操作时 ViewDragHelper 可能拿不到指针
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mEnable || mContentView == null) {
            return false;
        }
        try {
            mDragHelper.processTouchEvent(event);
        } catch (IllegalArgumentException e) {
            return false;
        }
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // 重新布局时保持拖动中的位置
        if (mContentView != null && mContentLeft != 0) {
            mContentView.offsetLeftAndRight(mContentLeft - mContentView.getLeft() + getPaddingLeft());
        }
    }

    @Override
    public void computeScroll() {
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean result = super.drawChild(canvas, child, drawingTime);
        if (child == mContentView && mContentLeft > 0 && mScrollPercent < 1) {
            int alpha = (int) (SCRIM_ALPHA * (1 - mScrollPercent));
            canvas.save();
            canvas.clipRect(0, 0, child.getLeft(), getHeight());
            canvas.drawColor(alpha << 24);
            canvas.restore();
        }
        return result;
    }

    private void finishActivity() {
        if (mActivity != null && !mActivity.isFinishing()) {
            mActivity.finish();
            mActivity.overridePendingTransition(0, 0);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // 只从左边缘开始拖动（见 onEdgeDragStarted）
            return false;
        }

        @Override
        public void onEdgeDragStarted(int edgeFlags, int pointerId) {
            if (mEnable && mContentView != null && (edgeFlags & ViewDragHelper.EDGE_LEFT) != 0) {
                mDragHelper.captureChildView(mContentView, pointerId);
            }
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return mEnable ? child.getWidth() : 0;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return Math.max(0, Math.min(left, child.getWidth()));
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            return 0;
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            mContentLeft = left;
            mScrollPercent = changedView.getWidth() == 0 ? 0 : (float) left / changedView.getWidth();
            invalidate();
            if (mScrollPercent >= 1) {
                finishActivity();
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int width = releasedChild.getWidth();
            boolean close = xvel > 0 || (xvel == 0 && mScrollPercent > SCROLL_THRESHOLD);
            mDragHelper.settleCapturedViewAt(close ? width : 0, 0);
            invalidate();
        }
    }
}
