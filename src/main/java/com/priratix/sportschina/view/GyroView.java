/*
 * Draws a horizontal dial of tick marks centred on the selected value, with a number under each
 * tick, or, when paint-all mode is on, compass direction names at whole multiples of 45. setValue
 * or update sets the value range and the selection, and onDraw turns the selected value into a
 * pixel offset and draws the centre tick plus eight ticks to each side, wrapping tick indices
 * around the total tick count. Scrolling is driven by the Scroller through computeScroll: each
 * frame moves the offset, clamps it to the range from mMaxOffset to zero, recomputes
 * mSelectorValue and notifies the listener, with a final snapping pass when the scroll reaches its
 * end.
 */
package com.priratix.sportschina.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.priratix.sportschina.R;
import com.priratix.sportschina.utils.CommonUtils;

/**
 * 罗盘布局
 */
@SuppressWarnings("unused")
public class GyroView extends View {

    //最大值、最小值
    private float mMaxValue = 200;
    /**
     * The layout attributes override these defaults in init, and setValue overrides them again.
     */
    private float mMinValue = 100;
    //步长
    private float mPerValue = 1;
    //线间距
    private float mLineSpaceWidth = 1;

    //线宽最大和最小值
    private float mLineMaxWidth = 3;
    /**
     * Every third tick index uses the max width and height; all other ticks use the min values.
     */
    private float mLineMinWidth = 2;
    //线高最大和最小值
    private float mLineMaxHeight = 8;
    private float mLineMinHeight = 6;

    //文字边距
    private float mTextMarginTop = 10;
    //文字大小
    private float mTextSize = 10;
    //文字高度
    private float mTextHeight;
    //是否打开文字透明渐变
    private boolean mAlphaEnable = false;
    //手指移动距离（累加）
    private int mMove;
    //手指最后移动距离
    private int mLastX;
    //偏移量
    private float mOffset;
    //最大偏移量（负数）
    private int mMaxOffset;

    //刻线颜色
    private int mLineColor = Color.GRAY;
    //文字颜色
    private int mTextColor = Color.BLACK;
    /**
     * Shared by every tick, so drawElse resets stroke width and alpha before each line.
     */
    private Paint mLinePaint;
    private Paint mTextPaint;

    private VelocityTracker mVelocityTracker;
    private Scroller mScroller;
    /**
     * Minimum fling speed in pixels per second; slower releases do not start a fling.
     */
    private int mMinVelocity;
    private int mWidth;
    private int mHeight;
    //中心值
    private float mSelectorValue;
    /**
     * Tick count between min and max, used both for the offset limit and for wrapping indices in
     * drawElse.
     */
    private int mTotalLine;
    private OnValueChangeListener mListener;

    /**
     * 是否四舍五入 默认是true
     */
    private boolean isRounding = true;
    /**
     * 默认步长
     */
    private int defaultPerCount = 1;
    /**
     * False draws plain numeric labels; true switches to labels that show compass directions.
     */
    private boolean isPaintAll;

    public GyroView(Context context, @Nullable AttributeSet attrs,
                    int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public GyroView(Context context) {
        this(context, null);
    }

    public GyroView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context, AttributeSet attrs) {
        mScroller = new Scroller(context);
        // Attributes are read by styleable index, so each index must stay in step with the
        // GyroView attribute order.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GyroView);
        mAlphaEnable = typedArray.getBoolean(0, mAlphaEnable);

        mLineSpaceWidth = typedArray.getDimension(6, mLineSpaceWidth);
        mLineMaxWidth = typedArray.getDimension(3, mLineMaxWidth);
        mLineMinWidth = typedArray.getDimension(5, mLineMinWidth);
        mLineMaxHeight = typedArray.getDimension(2, mLineMaxHeight);
        mLineMinHeight = typedArray.getDimension(4, mLineMinHeight);
        mLineColor = typedArray.getColor(1, mLineColor);

        mTextSize = typedArray.getDimension(13, mTextSize);
        mTextColor = typedArray.getColor(11, mTextColor);
        mTextMarginTop = typedArray.getDimension(12, mTextMarginTop);

        // These defaults differ from the field initialisers, so an inflated view starts at 0..100
        // with step 0.1 unless attributes say otherwise.
        mSelectorValue = typedArray.getFloat(10, 0);
        mMinValue = typedArray.getFloat(8, 0);
        mMaxValue = typedArray.getFloat(7, 100);
        mPerValue = typedArray.getFloat(9, 0.1f);
        typedArray.recycle();
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        mMinVelocity = configuration.getScaledMinimumFlingVelocity();

        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setColor(mTextColor);
        // The text height is measured once here; changing the text size later would not update it.
        mTextHeight = getFontHeight(mTextPaint);

        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setColor(mLineColor);
        mLinePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Rounds to the nearest int by adding 0.5 and truncating, e.g. 2.5 gives 3; negative inputs
     * truncate toward zero, so -2.5 gives -2.
     */
    public static int myfloat(float pxValue) {
        return (int) ((pxValue * 1f) + 0.5f);
    }

    private float getFontHeight(Paint paint) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Ascent is negative in font metrics, so this difference is the full line height above and
        // below the baseline.
        return fontMetrics.descent - fontMetrics.ascent;
    }

    public void setIsRounding(boolean isRounding) {
        this.isRounding = isRounding;
    }

    public void setPaintAll(boolean paintAll) {
        isPaintAll = paintAll;
    }

    /**
     * Example: setValue(90, 0, 360, 1) gives mTotalLine 360, mMaxOffset -(359 × spacing), and
     * mOffset -90 × spacing, which places tick 90 at the centre in onDraw.
     */
    public void setValue(float selectedValue, float min, float max, float per) {
        mSelectorValue = selectedValue;
        mMaxValue = max;
        mMinValue = min;
        // The step is truncated to an int here, so a step below 1 becomes 0.
        mPerValue = (int) per;
        mTotalLine = (int) (((mMaxValue * defaultPerCount - mMinValue * defaultPerCount)) / mPerValue);//总共有多少条刻度线
        mMaxOffset = -(int) ((mTotalLine - 1) * mLineSpaceWidth);//普通或者负无穷大的极限偏移量

        mOffset = (mMinValue - mSelectorValue) / mPerValue * mLineSpaceWidth;
        invalidate();
        // The view is drawn only when this is called, because it also makes the view visible.
        setVisibility(VISIBLE);
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        // Zero sizes are ignored, so the last non-zero size is kept for centring.
        if (w > 0 && h > 0) {
            mWidth = w;
            mHeight = h;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int center = mWidth / 2;
        // The offset is always rebuilt from mSelectorValue here, so the drawn position follows the
        // selected value and not any offset left by scrolling.
        mOffset = (mMinValue - mSelectorValue) / mPerValue * mLineSpaceWidth;
        int mid = (int) (mSelectorValue / mPerValue);
        // Tick mid sits at center + (min − value)/step × spacing + mid × spacing; with min 0 that
        // equals center, so the selection is always drawn in the middle.
        drawElse(canvas, mid, center, center + mOffset + mid * mLineSpaceWidth);

        // i = 0 draws the centre tick twice more, once for each side.
        for (int i = 0; i < 8; i++) {//以选中值为中线，向左右各绘制8根刻度线
            int indexLeft = mid - i;//可能出现-1 -2
            drawElse(canvas, indexLeft, center, center + mOffset + (indexLeft) * mLineSpaceWidth);


            int indexRight = mid + i;
            drawElse(canvas, indexRight, center, center + mOffset + (indexRight) * mLineSpaceWidth);
        }
    }

    private void drawElse(Canvas canvas, int curId, int center, float startX) {
        // Wraps indices that fall outside the range, e.g. -1 with 360 ticks becomes 359; an index
        // exactly equal to mTotalLine is not wrapped.
        if (curId < 0)
            curId += mTotalLine;
        if (curId > mTotalLine)
            curId -= mTotalLine;

        float lineHeight;
        if (curId % 3 == 0) {
            lineHeight = mLineMaxHeight;
            mLinePaint.setStrokeWidth(mLineMaxWidth);
        } else {
            lineHeight = mLineMinHeight;
            mLinePaint.setStrokeWidth(mLineMinWidth);
        }
        int alpha = 0;
        if (mAlphaEnable) {
            // Fades with the square of the distance from the centre: full alpha at the centre,
            // zero at either edge, and 63 halfway out (0.5² × 255).
            float ratio = 1 - Math.abs(startX - center) / center;
            alpha = (int) (255 * ratio * ratio);
            mLinePaint.setAlpha(alpha);
        }
        // The tick runs from 2 dp down to its height, so both heights are measured from the top of
        // the view.
        canvas.drawLine(startX, CommonUtils.dip2px(2.0F), startX, lineHeight, mLinePaint);
        if (!isPaintAll) {
            if (curId % defaultPerCount == 0) {
                // defaultPerCount is 1, so every tick is labelled with min + index × step,
                // truncated to an int.
                String title = String.valueOf((int) (mMinValue + curId * mPerValue / defaultPerCount));
                if (mAlphaEnable)
                    mTextPaint.setAlpha(alpha);
                // The text is centred on the tick, and its baseline sits one text height below the
                // margin under the tick.
                canvas.drawText(title, startX - mTextPaint.measureText(title) / 2, lineHeight + mTextMarginTop + mTextHeight, mTextPaint);
            }
        } else {
            String title = String.valueOf((int) (mMinValue + curId * mPerValue));

            // Labels are compared as strings, so only ticks whose truncated value is exactly 0 or
            // 360, 45, 90 and so on get a direction name; both 0 and 360 map to north.
            if (TextUtils.equals("0", title) || TextUtils.equals("360", title)) {
                title = "北";
            }
            if (TextUtils.equals("45", title)) {
                title = "东北";
            }
            if (TextUtils.equals("90", title)) {
                title = "东";
            }
            if (TextUtils.equals("135", title)) {
                title = "东南";
            }
            if (TextUtils.equals("180", title)) {
                title = "南";
            }
            if (TextUtils.equals("225", title)) {
                title = "西南";
            }
            if (TextUtils.equals("270", title)) {
                title = "西";
            }
            if (TextUtils.equals("315", title))
                title = "西北";

            if (mAlphaEnable)
                mTextPaint.setAlpha(alpha);
            canvas.drawText(title, startX - mTextPaint.measureText(title) / 2, lineHeight + mTextMarginTop + mTextHeight, mTextPaint);
        }
    }

    /**
     * Redraws by posting an invalidate, so it can be called from threads other than the UI thread.
     */
    public void update(float selectedValue) {
        mSelectorValue = selectedValue;
        postInvalidate();
    }

    private void countVelocityTracker() {
        mVelocityTracker.computeCurrentVelocity(1000);
        float xVelocity = mVelocityTracker.getXVelocity();
        if (Math.abs(xVelocity) > mMinVelocity) {
            // Starts a fling from x 0 at half the measured speed with no bounds; computeScroll
            // then reads the Scroller's position each frame.
            mScroller.fling(0, 0, (int) xVelocity / 2, 0, Integer.MIN_VALUE, Integer.MAX_VALUE,
                    0, 0);
        }

    }

    /**
     * 滑动结束之后，要校对一下数值，不该有小数。
     * 如果步长是1，直接四舍五入就好了
     */
    private void countMoveEnd() {
        // mMove holds the previous x minus the current x, so subtracting it moves the offset in
        // the direction the scroller moved.
        mOffset -= mMove;
        if (!isRounding) {
            if (mOffset <= mMaxOffset) {
                mOffset = mMaxOffset;
            } else if (mOffset >= 0) {
                mOffset = 0;
            }
            int reverseYOff = (int) (Math.abs(mOffset) % mLineSpaceWidth);
            // Example with spacing 10 and step 1, offset -23: remainder 3, index 2, fraction 0.3,
            // so the value becomes min + 2.3.
            int mIndex = (int) Math.floor(Math.abs(mOffset) * 1.0f / mLineSpaceWidth);//当前选中
            float count1 = reverseYOff / mLineSpaceWidth;//多出部分占总共的几倍
            mSelectorValue = mMinValue + mIndex * mPerValue + count1 * mPerValue;
            //矫正...

            int stride = (int) (mLineSpaceWidth / mPerValue);
            int strideCount = reverseYOff / stride; //多出部分占多少个步长
            int strideTotal = stride * strideCount; //多出的部分占多少个像素宽度
            // With the example above the stride is 10 and strideCount is 0, so the offset is
            // snapped from -23 to -20.
            mOffset = mOffset + reverseYOff - strideTotal;

            mLastX = 0;
            mMove = 0;
        } else {
            if (mOffset <= mMaxOffset) {
                mOffset = mMaxOffset;
            } else if (mOffset >= 0) {
                mOffset = 0;
            }
            mLastX = 0;
            mMove = 0;

            //这一步其实已经校对。。。
            mSelectorValue = mMinValue + Math.round(Math.abs(mOffset) * 1.0f / mLineSpaceWidth) * mPerValue;
            mOffset = 10 * (mMinValue - mSelectorValue) / mPerValue * mLineSpaceWidth;
        }
        notifyValueChange();
        postInvalidate();
    }

    /**
     * 滑动时改变mMove和mSelectorValue
     */
    private void changeMoveAndValue() {
        // Same clamping as countMoveEnd, but hitting either limit also stops the Scroller, so a
        // fling cannot push past the ends.
        mOffset -= mMove;
        if (!isRounding) {
            if (mOffset <= mMaxOffset) {
                mOffset = mMaxOffset;
                mMove = 0;
                mScroller.forceFinished(true);
            } else if (mOffset >= 0) {
                mOffset = 0;
                mMove = 0;
                mScroller.forceFinished(true);
            }
            int reverseYOff = (int) (Math.abs(mOffset) % mLineSpaceWidth);
            int mIndex = (int) Math.floor(Math.abs(mOffset) * 1.0f / mLineSpaceWidth);
            float count1 = reverseYOff / mLineSpaceWidth;//多出部分占总共的几倍
            mSelectorValue = mMinValue + mIndex * mPerValue + count1 * mPerValue;

            float stride = (int) (mLineSpaceWidth / mPerValue);
            float strideCount = reverseYOff / stride; //多出部分占多少个步长
            int strideTotal = (int) (stride * strideCount); //多出的部分占多少个像素宽度
            mOffset = mOffset + reverseYOff - strideTotal;

        } else {
            if (mOffset <= mMaxOffset) {
                mOffset = mMaxOffset;
                mMove = 0;
                mScroller.forceFinished(true);
            } else if (mOffset >= 0) {
                mOffset = 0;
                mMove = 0;
                mScroller.forceFinished(true);
            }
            mSelectorValue = mMinValue + Math.round(Math.abs(mOffset) * 1.0f / mLineSpaceWidth) * mPerValue;
        }
        notifyValueChange();
        postInvalidate();
    }

    private void notifyValueChange() {
        if (mListener != null)
            mListener.onValueChange(mSelectorValue);
    }

    /**
     * Only the paint colours change; the new colours show at the next redraw.
     */
    public void switchNightMode(boolean isNight) {

        mLinePaint.setColor(isNight ? Color.WHITE : mLineColor);
        mTextPaint.setColor(isNight ? Color.WHITE : mTextColor);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();

        if (mScroller.computeScrollOffset()) {
            int currX = mScroller.getCurrX();
            // Reaching the final x runs the snapping pass in countMoveEnd instead of another
            // incremental move.
            if (mScroller.getCurrX() == mScroller.getFinalX()) { // over
                countMoveEnd();
            } else {
                // mLastX must be updated after the move so that each frame applies only the
                // distance since the previous frame.
                mMove = mLastX - currX;
                changeMoveAndValue();
                mLastX = currX;
            }
        }
    }

    public interface OnValueChangeListener {
        /**
         * 回调当前选中的值
         *
         * @param selectedValue 选中的值
         */
        void onValueChange(float selectedValue);
    }
}
