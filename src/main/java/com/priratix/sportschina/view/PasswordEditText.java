/*
 * Draws a boxed input of mPasswordNumber cells over an AppCompatEditText, with the cursor hidden.
 * The constructors build the shared Paint, then read sizes and colors from the PasswordEditText
 * styleable. Each onDraw recomputes the cell width from the current width and draws the border,
 * then the dividers, then one mark per typed character. Because all three steps reuse one Paint,
 * each step sets the color and style it needs before drawing.
 */
package com.priratix.sportschina.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.priratix.sportschina.R;

/**
 * <p> 自定义密码输入框EditText
 * 描述：边框大小，边框圆角，分割线大小，密码圆点半径等可设
 * 分割线颜色和边框颜色，密码的颜色也可设
 */

public class PasswordEditText extends AppCompatEditText {

    private Paint mPaint;                                   // 画笔
    private int mPasswordItemWidth;                         // 每个输入框的宽度

    private int mPasswordNumber = 6;                        // 密码长度，默认为6
    private int mBgColor = Color.parseColor("#d1d2d6");     // 边框颜色，默认为灰色
    private int mBgSize = 1;                                // 边框大小，默认为1dp
    private int mBgCorner = 0;                              // 边框圆角，默认为直角

    /**
     * Copies the default border color when the object is built, so a border color read later from
     * attributes does not change this default.
     */
    private int mDivisionLineColor = mBgColor;              // 分割线颜色
    private int mDivisionLineSize = 1;                      // 分割线大小
    private int mPasswordColor = mDivisionLineColor;        // 密码圆点颜色
    private int mPasswordRadius = 4;                        // 密码圆点半径
    private boolean mIsHide = false;                        // 是否是小圆点模式

    public PasswordEditText(Context context) {
        // Passing null attrs makes initAttributeSet fall back to every default below.
        this(context, null);
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
        // 初始化所需的属性
        initAttributeSet(context, attrs);
        // 隐藏光标
        setCursorVisible(false);
    }


    private void initAttributeSet(Context context, AttributeSet attrs) {
        // Values are read by styleable index; sizes come back in pixels, so the dp defaults are
        // converted first.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PasswordEditText);
        mDivisionLineSize = (int) ta.getDimension(4, dip2px(mDivisionLineSize));
        mPasswordRadius = (int) ta.getDimension(7, dip2px(mPasswordRadius));
        mBgSize = (int) ta.getDimension(2, dip2px(mBgSize));
        // The corner default stays 0 with no conversion, and 0 makes drawBg use a plain rectangle.
        mBgCorner = (int) ta.getDimension(1, 0);
        mBgColor = ta.getColor(0, mBgColor);
        mDivisionLineColor = ta.getColor(3, mDivisionLineColor);
        mPasswordColor = ta.getColor(5, mDivisionLineColor);
        ta.recycle();
    }

    private void initPaint() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
    }

    private int dip2px(int dp) {
        // applyDimension returns a float that the cast truncates; for example 4dp at density 2.0
        // gives 8px.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
        return px;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Integer division; for example width 600, 6 cells and 1px dividers give (600 - 5) / 6 =
        // 99.
        mPasswordItemWidth = (getWidth() - (mPasswordNumber - 1) * mDivisionLineSize) / mPasswordNumber;
        drawBg(canvas);
        drawDivisionLine(canvas);
        drawPassword(canvas);
    }


    /**
     * 画背景
     */
    private void drawBg(Canvas canvas) {
        mPaint.setColor(mBgColor);
        mPaint.setStyle(Paint.Style.STROKE);
        // 矩形边框大小
        mPaint.setStrokeWidth(mBgSize);
        // Insets the rectangle by the stroke width on every side, so the stroke is not clipped at
        // the view's edges.
        RectF rect = new RectF(mBgSize, mBgSize, getWidth() - mBgSize, getHeight() - mBgSize);
        // 矩形边框，0为直角
        if (mBgCorner == 0) {
            canvas.drawRect(rect, mPaint);
        } else {
            canvas.drawRoundRect(rect, mBgCorner, mBgCorner, mPaint);
        }
    }

    /**
     * 画密码
     */
    private void drawPassword(Canvas canvas) {
        // 输入的长度
        int inputLength = getText().length();
        mPaint.setColor(mPasswordColor);
        mPaint.setStyle(Paint.Style.FILL);
        // 输入的内容
        String inputContent = getText().toString();
        // The cell centre is i cells plus i dividers plus half a cell plus the border inset; with
        // the numbers above, i = 0 gives 49 + 1 = 50.
        for (int i = 0; i < inputLength; i++) {
            // x坐标
            int cx = i * mDivisionLineSize + i * mPasswordItemWidth + mPasswordItemWidth / 2 + mBgSize;
            if (mIsHide) {
                // 画小圆点
                canvas.drawCircle(cx, getHeight() / 2, mPasswordRadius, mPaint);
            } else {
                // 画明文
                mPaint.setTextSize(getHeight() / 2);
                // The baseline sits at two thirds of the height after integer division, so a
                // height of 100 gives 33 * 2 = 66.
                canvas.drawText(inputContent.charAt(i) + "", cx, getHeight() / 3 * 2, mPaint);
            }
        }
    }

    /**
     * 画分割线
     */
    private void drawDivisionLine(Canvas canvas) {
        // 分割线宽度
        mPaint.setStrokeWidth(mDivisionLineSize);
        mPaint.setColor(mDivisionLineColor);
        // x初始坐标
        int initX = 0;
        int startX = 0;
        int startY = 0;
        int stopX = 0;
        int stopY = 0;
        // Draws one vertical line fewer than the cell count; with the numbers above, the first
        // line is at 99 + 1 + 1 = 101.
        for (int i = 0; i < mPasswordNumber - 1; i++) {
            initX = (i + 1) * mPasswordItemWidth + (i + 1) * mDivisionLineSize + mBgSize;
            startX = initX;
            startY = mBgSize;
            stopX = initX;
            stopY = getHeight() - mBgSize;
            // 画竖线
            canvas.drawLine(startX, startY, stopX, stopY, mPaint);
        }
    }

}
