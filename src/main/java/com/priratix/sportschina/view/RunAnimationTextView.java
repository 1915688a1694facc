/*
 * A View that draws a numeric string and animates the move from the previous value to a new one.
 * setText keeps the old and new strings and calls calcChange. calcChange parses both as integers
 * and splits them into an unchanged leading part (center) and the differing tail (top and bottom).
 * It then starts a ValueAnimator whose 0..1 progress is stored in value and triggers a redraw on
 * each frame. onDraw chooses the increase or decrease drawing by the sign of change, and the size
 * found during measurement reaches the draw helpers through mWidth and mHeight.
 */
package com.priratix.sportschina.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.priratix.sportschina.R;
import com.priratix.sportschina.utils.CommonUtils;

public class RunAnimationTextView extends View {
    /**
     * last and cur both start as "0", so the first setText always has a parseable previous value.
     */
    private String last = "0";
    private String cur = "0";

    private Paint mBgPaint;
    private RectF mBgRectF;

    private TextPaint mTopPaint, mBottomPaint, mCenterPaint;
    private Rect mTextRect, mTopRect, mBottomRect;
    private float mTextSize;
    private int mTextColor;
    private int mTextStyle;
    /**
     * Text segments that calcChange builds and the draw helpers read; setText clears all three
     * before recomputing them.
     */
    private String top = "", center = "", bottom = "";
    /**
     * Difference cur minus last; its sign selects the animation, its duration and the draw path.
     */
    private int change;
    /**
     * Number of trailing characters counted from the first position where old and new strings
     * differ.
     */
    private int changeLength;
    private int mWidth, mHeight;
    /**
     * Animator progress from 0 to 1, read by every draw helper.
     */
    private float value;
    /**
     * Becomes true once the background rectangle has been filled from the first drawn size.
     */
    private boolean init;

    public RunAnimationTextView(Context context) {
        this(context, null);
    }

    public RunAnimationTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RunAnimationTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by index: 2 is the text size, 1 the color and 0 the style. The
        // defaults are the current field values, which are still zero here.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RunAnimationTextView);
        mTextSize = ta.getDimension(2, mTextSize);
        mTextColor = ta.getColor(1, mTextColor);
        mTextStyle = ta.getInteger(0, mTextStyle);
        ta.recycle();
        init();
    }


    private void init() {
        mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBgPaint.setColor(Color.parseColor("#fffa5858"));
        mBgPaint.setDither(true);

        mBgRectF = new RectF();

        mCenterPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mCenterPaint.setTextSize(mTextSize);
        mCenterPaint.setColor(mTextColor);
        mCenterPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, mTextStyle));

        // Top and bottom paints start as copies of the center paint, so they share its size and
        // typeface; their alpha and color are then changed per frame without touching the center
        // text.
        mTopPaint = new TextPaint(mCenterPaint);
        mBottomPaint = new TextPaint(mCenterPaint);
        mTextRect = new Rect();
        mTopRect = new Rect();
        mBottomRect = new Rect();
    }

    public void setText(String text) {
        // value goes back to 0 so any draw before the first animator frame shows the start
        // position.
        value = 0;
        top = "";
        center = "";
        bottom = "";
        // last must take cur before cur is overwritten; calcChange compares the two.
        last = cur;
        cur = text;
        calcChange();
        invalidate();
    }

    public void setText(char[] text) {
        setText(new String(text));
    }

    // Splits the old and new values into an unchanged prefix (center) and the changed digits (top/bottom), then starts the animation
    private void calcChange() {
        try {
            // A non-numeric string throws NumberFormatException, which is caught below; the
            // animator still starts afterwards.
            int curNum = Integer.valueOf(cur);
            int lastNum = Integer.valueOf(last);
            change = curNum - lastNum;
            if (change > 0) {
                mBottomPaint.setColor(Color.parseColor("#ffffffff"));
                if (cur.length() == last.length()) {
                    for (int i = 0; i < cur.length(); i++) {
                        if (cur.charAt(i) != last.charAt(i)) {
                            // Example: last "125", cur "131" first differ at index 1, so
                            // changeLength is 2, giving center "1", top "25" and bottom "31".
                            changeLength = cur.length() - i;
                            break;
                        }
                    }
                    for (int i = 0; i < cur.length(); i++) {
                        if (i >= cur.length() - changeLength) {
                            top = top.concat(String.valueOf(last.charAt(i)));
                            bottom = bottom.concat(String.valueOf(cur.charAt(i)));
                        } else {
                            center = center.concat(String.valueOf(last.charAt(i)));
                        }
                    }
                } else {
                    // When the lengths differ, for example "99" to "100", the whole old string
                    // slides out and the whole new one slides in.
                    top = last;
                    center = "";
                    bottom = cur;
                }
            } else if (change < 0) {
                // On a decrease bottom holds the signed difference, for example "-3" for 50 to 47.
                bottom = String.valueOf(change);
                mBottomPaint.setColor(Color.parseColor("#fffa5858"));
                if (cur.length() == last.length()) {
                    for (int i = 0; i < cur.length(); i++) {
                        if (cur.charAt(i) != last.charAt(i)) {
                            changeLength = cur.length() - i;
                            break;
                        }
                    }
                    // Example 50 to 47: the strings differ at index 0, so changeLength is 2,
                    // center is "" and top is "47", the new digits.
                    for (int i = 0; i < last.length(); i++) {
                        if (i < last.length() - changeLength) {
                            center = center.concat(String.valueOf(last.charAt(i)));
                        } else {
                            top = top.concat(String.valueOf(cur.charAt(i)));
                        }
                    }
                } else {
                    top = cur;
                    center = "";
                }
                if (curNum < 0) {
                    top = "-".concat(cur);
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // An increase runs 400 ms with acceleration, and a decrease runs 1200 ms linearly. A zero
        // change keeps the animator's default duration and the accelerate interpolator.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setInterpolator(new AccelerateInterpolator());
        if (change > 0) {
            valueAnimator.setDuration(400);
        } else if (change < 0) {
            valueAnimator.setDuration(1200);
            valueAnimator.setInterpolator(new LinearInterpolator());
        }
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // postInvalidate schedules onDraw, which reads the new value.
                value = (float) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // After an increase the old digits are dropped, and the new digits stay drawn at
                // their final position.
                if (change > 0) {
                    top = "";
                }
            }
        });
        valueAnimator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasureWidth(widthMeasureSpec);
        int height = getMeasureHeight(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    private int getMeasureHeight(int heightMeasureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(heightMeasureSpec);
        int specSize = MeasureSpec.getSize(heightMeasureSpec);
        // Height is the spec size only in EXACTLY mode and 0 otherwise; width does the same with a
        // fallback of dip2px(60).
        result = specMode == MeasureSpec.EXACTLY ? specSize : result;
        mHeight = result;
        return result;
    }

    private int getMeasureWidth(int widthMeasureSpec) {
        int result = CommonUtils.dip2px(60);
        int specMode = MeasureSpec.getMode(widthMeasureSpec);
        int specSize = MeasureSpec.getSize(widthMeasureSpec);
        result = specMode == MeasureSpec.EXACTLY ? specSize : result;
        mWidth = result;
        return result;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Zero sizes are ignored so the measured values stay in place.
        if (w > 0 && h > 0) {
            mWidth = w;
            mHeight = h;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!init) {
            mBgRectF.left = 0;
            mBgRectF.top = 0;
            mBgRectF.right = mWidth;
            mBgRectF.bottom = mHeight;
            init = true;
        }
        mCenterPaint.getTextBounds(cur, 0, cur.length(), mTextRect);
        float centerX, centerY;
        // Left edge of the text centered in the space after the start padding. Example: width 200,
        // padding 20 and text width 40 give 90 + 20 - 20 = 90.
        centerX = ((mWidth - getPaddingStart()) >> 1) + getPaddingStart() - (mTextRect.width() >> 1);
        // The baseline sits half the text height below the vertical middle, which centers the
        // glyphs vertically.
        centerY = (mHeight >> 1) + (mTextRect.height() >> 1);

        // With no change, or no differing characters, the new value is drawn plainly.
        if (change == 0 || changeLength == 0) {
            canvas.drawText(cur, 0, cur.length(), centerX, centerY, mCenterPaint);
        } else {
            if (change > 0) {
                drawAddScore(canvas, centerX, centerY, value);
            } else if (change < 0) {
                // The decrease layout is centered on the old string's width, since center holds
                // characters of last.
                mCenterPaint.getTextBounds(last, 0, last.length(), mTextRect);
                centerX = ((mWidth - getPaddingStart()) >> 1) + getPaddingStart() - (mTextRect.width() >> 1);
                drawBg(canvas, value);
                drawDeductScore(canvas, centerX, centerY, value);
            }
        }
    }

    private void drawBg(Canvas canvas, float value) {
        // Right edge: over the first tenth of progress it grows to full width (value 0.05 gives
        // half), it stays full until 0.9, then it shrinks back the same way. A corner radius of
        // half the height gives rounded ends.
        mBgRectF.right = mWidth * (value <= 0.1 ? 10 * value : value >= 0.9 ? 10 * (1 - value) : 1);
        canvas.drawRoundRect(mBgRectF, mHeight >> 1, mHeight >> 1, mBgPaint);
    }

    private void drawAddScore(Canvas canvas, float x, float y, float value) {
        mTopPaint.getTextBounds(top, 0, top.length(), mTopRect);
        // Old digits fade from 255 to 0 while rising by half the height. Their right edge is
        // aligned with the right end of the full text by adding the full width and subtracting
        // their own.
        mTopPaint.setAlpha((int) (255 * (1 - value)));
        canvas.drawText(top, 0, top.length(), x + mTextRect.width() - mTopRect.width() + CommonUtils.dip2px(0.6f), y - mHeight / 2 * value, mTopPaint);

        canvas.drawText(center, 0, center.length(), x, y, mCenterPaint);

        mBottomPaint.getTextBounds(bottom, 0, bottom.length(), mBottomRect);
        mBottomPaint.setAlpha((int) (255 * value));
        // New digits start half the height below the baseline and fully transparent, and they
        // reach the baseline at full opacity when value is 1.
        canvas.drawText(bottom, 0, bottom.length(), x + mTextRect.width() - mBottomRect.width() + CommonUtils.dip2px(0.6f), y + mHeight / 2 * (1 - value), mBottomPaint);
    }

    private void drawDeductScore(Canvas canvas, float x, float y, float value) {
        mTopPaint.getTextBounds(top, 0, top.length(), mTopRect);
        mTopPaint.setAlpha(255);
        // During the first fifth the new digits drop from one height above the baseline to the
        // baseline (value 0.1 puts them half a height above), then they hold there.
        if (value <= 0.2) {
            canvas.drawText(top, 0, top.length(), x + mTextRect.width() - mTopRect.width() + CommonUtils.dip2px(0.6f), y - mHeight * (1 - 5 * value), mTopPaint);
        } else {
            canvas.drawText(top, 0, top.length(), x + mTextRect.width() - mTopRect.width() + CommonUtils.dip2px(0.6f), y, mTopPaint);
        }

        canvas.drawText(center, 0, center.length(), x, y, mCenterPaint);

        mBottomPaint.getTextBounds(bottom, 0, bottom.length(), mBottomRect);
        // The difference text fades in over the first fifth while moving from the baseline down to
        // twice the height below it. It stays there, then fades out over the last tenth.
        if (value <= 0.2) {
            mBottomPaint.setAlpha((int) (255 * value * 5));
            canvas.drawText(bottom, 0, bottom.length(), x + mTextRect.width() - mBottomRect.width() + CommonUtils.dip2px(0.6f), y + mHeight * 2 * (5 * value), mBottomPaint);
        } else if (value >= 0.9) {
            mBottomPaint.setAlpha((int) (255 * (1 - value)));
            canvas.drawText(bottom, 0, bottom.length(), x + mTextRect.width() - mBottomRect.width() + CommonUtils.dip2px(0.6f), y + mHeight * 2, mBottomPaint);
        } else {
            canvas.drawText(bottom, 0, bottom.length(), x + mTextRect.width() - mBottomRect.width() + CommonUtils.dip2px(0.6f), y + mHeight * 2, mBottomPaint);
        }
    }
}
