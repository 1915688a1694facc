/*
 * Draws a circular progress gauge: a filled outer disc, a gradient wedge that sweeps clockwise
 * from the top in proportion to the shown value over the maximum, an inner disc that covers the
 * wedge's centre so it reads as a ring, a ball at the wedge's leading edge, and a centred
 * percentage text. Styled attributes set colours, sizes and initial values once in the
 * constructor, and init then builds the paints from them. setCurValue queues target values and
 * plays them one after another through 600 ms ValueAnimators, whose updates move curValue and the
 * percentage text and request a redraw. onMeasure derives the outer radius that onDraw uses.
 */
package com.priratix.sportschina.view.progress;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.priratix.sportschina.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * @desc 仪表盘—进度条
 */
public class CircleProgressBarView extends View {

    private Paint mTextPaint;
    private Paint mOutCirclePaint;
    private Paint mInnerCirclePaint;
    private Paint mStrokePaint;
    private Paint ballPaint;

    private boolean ball;//是否显示圆球
    private String mTitle;//仪表盘标题
    private String mTarget;
    private int mValue;//当前值
    private int mMax;//最大值
    private int mProTextSize;//进度文字大小

    private int mOutFillColor;//仪表盘填充色
    private int mInnerFillColor;//仪表盘内圆填充色

    private int mProTextColor;//进度颜色
    private int mBallColor;//圆点颜色

    private int mProStartColor;//渐变进度开始
    private int mPorEndColor;//渐变进度结束

    private int mCircleOutRadius;//外圆半径
    private int mCircleInnerRadius;//里圆半径
    private RectF mOutRectF;//仪表盘占位矩形
    private Rect mTextRect;//仪表盘文字占位矩形

    /**
     * Set on the first draw, so the arc rectangle is computed once from the size and padding at
     * that moment and reused on every later draw.
     */
    private boolean init;


    private int curValue;//当前进度(呈现的进度，区别于mValue)
    private String curValueStr = "0%";
    /**
     * True while an animation chain is running; setCurValue then only queues its value, and the
     * running chain takes it when its current step ends.
     */
    private boolean drawIng;

    /**
     * Pending target values, played in insertion order; each step starts from wherever curValue
     * stopped.
     */
    private List<Integer> progressQueue = new ArrayList<>();

    private ValueAnimator animator;

    public CircleProgressBarView(Context context) {
        this(context, null);
    }

    public CircleProgressBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by position in the styleable array, and the array is recycled only
        // after all reads; init runs last because the paints take the colours read here.
        TypedArray array = context.obtainStyledAttributes(attrs,
                R.styleable.CircleProgressBarView);
        mOutFillColor = array.getColor(6,
                getResources().getColor(R.color.color_33ffffff));
        mInnerFillColor = array.getColor(2,
                getResources().getColor(R.color.color_9B9B9B));
        mProTextColor = array.getColor(7,
                getResources().getColor(R.color.white));

        mBallColor = array.getColor(0,
                getResources().getColor(R.color.white));

        mProStartColor = array.getColor(10,
                getResources().getColor(R.color.color_00ffffff));
        mPorEndColor = array.getColor(9,
                getResources().getColor(R.color.white));

        mTitle = array.getString(3);
        mValue = array.getInteger(13, 0);
        mMax = array.getInteger(4, 100);
        mTarget = array.getString(12);
        ball = array.getBoolean(8, true);
        mProTextSize = (int) array.getDimension(11, sp2px(12));
        // -1 is the fallback when a radius attribute is missing; onMeasure later overwrites the
        // outer radius, while the inner radius keeps this value.
        mCircleOutRadius = (int) array.getDimension(5, -1);
        mCircleInnerRadius = (int) array.getDimension(1, -1);
        array.recycle();
        init();

    }

    public int getMax() {
        return mMax;
    }

    public void setMax(int max) {
        this.mMax = max;
    }

    public int getValue() {
        return mValue;
    }

    public void setValue(int value) {
        this.mValue = value;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public String getTarget() {
        return mTarget;
    }

    public void setTarget(String target) {
        this.mTarget = target;
    }

    /**
     * 设置当前进度
     */
    public void setCurValue(int showVaule) {

        // A value at or above mMax is clamped to mMax and drops every queued value first, so the
        // gauge heads to full after the current step. Example: with mMax 100 and queue [40, 60],
        // setCurValue(120) leaves the queue as [100].
        if (showVaule >= mMax) {
            showVaule = mMax;
            progressQueue.clear();
        }
        if (progressQueue != null) {
            progressQueue.add(showVaule);
        }

        if (drawIng) {
            return;
        }
        // The chain starts from the displayed curValue, not from mValue.
        if (progressQueue != null && !progressQueue.isEmpty()) {
            drawIng = true;
            animDoUpdateProgress(curValue, progressQueue.remove(0));
        }
    }

    private void animDoUpdateProgress(int last, int cur) {
        // Any earlier animator is cancelled and dropped, so only this one drives curValue.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        animator = ValueAnimator.ofInt(last, cur);
        animator.setDuration(600);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                curValue = (Integer) animation.getAnimatedValue();
                // Example: curValue 37 with mMax 80 gives 46.25, truncated by the int cast to
                // "46%".
                curValueStr = (int) ((1.0f * curValue / mMax * 100)) + "%";
                postInvalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Chains to the next queued value from the point just reached; with nothing left,
                // drawIng is cleared so the next setCurValue starts a new chain.
                if (progressQueue != null && !progressQueue.isEmpty()) {
                    int v = progressQueue.remove(0);
                    animDoUpdateProgress(curValue, v);
                } else {
                    drawIng = false;
                }
            }
        });
        animator.start();
    }

    private static String decimalSave2(double s) {
        // Negative input is clamped to zero before formatting to two decimals: -3.2 gives "0.00"
        // and 1.234 gives "1.23".
        return new DecimalFormat("0.00").format(s < 0 ? 0 : s);
    }

    private void init() {

        mOutCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mOutCirclePaint.setColor(mOutFillColor);
        mOutCirclePaint.setDither(true);

        mInnerCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mInnerCirclePaint.setColor(mInnerFillColor);
        mInnerCirclePaint.setDither(true);

        mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mStrokePaint.setStrokeCap(Paint.Cap.ROUND);
        mStrokePaint.setDither(true);

        ballPaint = new Paint();
        ballPaint.setColor(mBallColor);
        ballPaint.setStyle(Paint.Style.FILL);
        ballPaint.setDither(true);

        mTextPaint = new Paint();
        mTextPaint.setColor(mProTextColor);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextSize(mProTextSize);
        mTextPaint.setTypeface(Typeface.DEFAULT_BOLD);

        mOutRectF = new RectF();
        mTextRect = new Rect();
    }

    private int dp2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 1 dp at density 2.75 gives
        // 3.25, which becomes 3.
        return (int) (dpValue * scale + 0.5f);
    }

    private int sp2px(float spValue) {
        final float fontScale = getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The centre lies midway between the padded edges: width 200 with left padding 10 and
        // right padding 30 gives 10 + (160 >> 1) = 90.
        int xPoint = getPaddingLeft() + ((getWidth() - getPaddingRight() - getPaddingLeft()) >> 1);
        int yPoint = getPaddingTop() + ((getHeight() - getPaddingBottom() - getPaddingTop()) >> 1);
        //显示小球时向内留出的边距
        float length = ball ? dp2px(1) : 0;
        if (!init) {//首次绘制时设置占位矩形
            // When ball is set, length insets the rectangle by 1 dp on each side, for example 2 px
            // at density 2.
            mOutRectF.left = getPaddingLeft() + length;
            mOutRectF.top = getPaddingTop() + length;
            mOutRectF.right = getWidth() - getPaddingRight() - length;
            mOutRectF.bottom = getHeight() - getPaddingBottom() - length;
            init = true;
        }
        //绘制外圆
        canvas.drawCircle(xPoint, yPoint, mCircleOutRadius - length, mOutCirclePaint);
        //画圆弧
        float angle = (float) (Math.min(curValue, mMax)) / mMax * 360;
        //小球的半径
        float ballRadius = ((mCircleOutRadius - mCircleInnerRadius) >> 1) - length;
        // The sweep angle scales the capped value to degrees: curValue 25 of mMax 100 gives 90°, a
        // quarter turn from the top to 3 o'clock.
        canvas.save();
        // Rotating by -90 moves 0° from 3 o'clock to 12 o'clock, so the arc starts at the top and
        // sweeps clockwise; the ball coordinates below are computed in this rotated frame too.
        canvas.rotate(-90, xPoint, yPoint);//旋转画布

        //***************设置渐变*************
        SweepGradient gradient = new SweepGradient(xPoint, yPoint, new int[]{
                mProStartColor,
                mPorEndColor
        }, null);
        // A new gradient is built on each draw because its centre depends on the current size and
        // padding; it runs from the start colour to the end colour around the full circle,
        // beginning at the rotated 0°.
        mStrokePaint.setShader(gradient);
        // useCenter is true, so a filled wedge is drawn; the inner circle drawn next covers its
        // middle and leaves a ring between the two radii.
        canvas.drawArc(mOutRectF,
                0, angle, true, mStrokePaint);
        //*****绘制内圆*****
        canvas.drawCircle(xPoint, yPoint, mCircleInnerRadius, mInnerCirclePaint);
        //****绘制小球*******
        int x = (int) (xPoint + (mCircleOutRadius - ballRadius) * Math.cos(Math.PI * -angle / 180));  //通过百分比数值求取对应小球xy
        int y = (int) (yPoint - (mCircleOutRadius - ballRadius) * Math.sin(Math.PI * -angle / 180));  //通过百分比数值求取对应小球xy
        // The ball centre computed above lies on a circle of radius mCircleOutRadius - ballRadius
        // at the arc's end angle, since cos(-a) and -sin(-a) equal cos a and sin a, the clockwise
        // point in y-down coordinates. Example: outer 90, inner 70 and length 0 give ballRadius 10
        // and a centre 80 px from the middle.
        canvas.drawCircle(x, y, ballRadius, ballPaint);

        //画完圆弧之后再把canvas恢复到初始化状态
        canvas.restore();
        //绘制当前文字
        mTextPaint.getTextBounds(curValueStr, 0, curValueStr.length(), mTextRect);
        // Re-centres the measured text bounds on the view centre; drawText then starts at the left
        // edge with its baseline half the text height below the centre, which centres the glyphs
        // vertically.
        mTextRect.set(xPoint - (mTextRect.width() >> 1), yPoint - (mTextRect.height() >> 1), xPoint + (mTextRect.width() >> 1), yPoint + (mTextRect.height() >> 1));
        canvas.drawText(curValueStr, 0, curValueStr.length(), xPoint - (mTextRect.width() >> 1), yPoint + (mTextRect.height() >> 1), mTextPaint);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //同时指定两个方向的大小
        int width = measureWidth(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec);
        // Both sizes are set at once, and the outer radius becomes half the smaller padded side:
        // 200×300 with 10 padding on each side gives min(180, 280) / 2 = 90.
        setMeasuredDimension(width, height);
        //外半径取测量宽高(去掉padding)较小值的一半
        mCircleOutRadius = (int) (Math.min((width - getPaddingLeft() - getPaddingRight()), (height - getPaddingTop() - getPaddingBottom())) * 1.0f / 2);
    }

    private int measureWidth(int widthMeasureSpec) {
        int specMode = MeasureSpec.getMode(widthMeasureSpec);
        int specSize = MeasureSpec.getSize(widthMeasureSpec);
        int result = 0;
        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
            case MeasureSpec.AT_MOST:
                // For wrap-content or unconstrained sizing, the size is the diameter of the
                // current outer radius plus padding; on the first pass that radius is the
                // attribute value, and later it is the one onMeasure last computed.
                result = mCircleOutRadius * 2 + getPaddingLeft() + getPaddingRight();
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
        }
        return result;
    }

    private int measureHeight(int heightMeasureSpec) {
        int specMode = MeasureSpec.getMode(heightMeasureSpec);
        int specSize = MeasureSpec.getSize(heightMeasureSpec);
        int result = 0;
        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
            case MeasureSpec.AT_MOST:
                // Same rule as measureWidth, using the vertical padding.
                result = mCircleOutRadius * 2 + getPaddingBottom() + getPaddingTop();
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
        }
        return result;
    }
}
