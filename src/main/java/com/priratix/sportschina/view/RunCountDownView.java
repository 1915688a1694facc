/*
 * Draws a clock string of the form hours:minutes:seconds in one of three modes: plain timing,
 * countdown, or overtime (beyond). Callers first pick a mode with startCountDownTime or
 * startBeyondTime, then feed each new time to updateTime. updateTime compares the new fields with
 * the previous ones and splits each field into an unchanged prefix (center) and a changed suffix
 * (top and bottom). It then drives animValue from 0 to 1, or from 1 to 0 in the last seconds, and
 * redraws. onDraw works out the layout once on its first call, then picks a draw routine from the
 * mode flags, using animValue to slide and fade the changed digits.
 */
package com.priratix.sportschina.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import basicinfo.BaseApplication;

import com.priratix.sportschina.R;
import com.priratix.sportschina.utils.AnimationUtil;
import com.priratix.sportschina.utils.CommonUtils;

public class RunCountDownView extends View {
    public static final String TAG = "RunCountDownView";
    /**
     * Set by startCountDownTime and cleared by startBeyondTime; onDraw tests it before
     * startBeyondTime, so countdown drawing wins while both are set.
     */
    private boolean startCountDown;
    /**
     * Once set, it is never cleared in this class, so overtime mode stays active.
     */
    private boolean startBeyondTime;
    private float centerX, centerY;
    private TextPaint mTopPaint, mCenterPaint, mBottomPaint;
    private float defaultPadding;
    private Rect mTimeRect;

    /**
     * Baselines: baseC is for the colon, and baseN, defaultPadding lower, is for the digits; both
     * are set on the first onDraw.
     */
    private float baseN, baseC;

    //动画变量
    private float animValue = 1;

    //时间各字段
    private String curTime = "";
    private String colonStr = ":";

    private String curHour = "";
    private String curMinute = "";
    private String curSecond = "";

    /**
     * For each field, Center holds the unchanged leading digits; Top and Bottom hold the new and
     * old versions of the changed trailing digits, in an order that depends on the mode.
     */
    private String hourTop = "";
    private String hourCenter = "";
    private String hourBottom = "";

    private String minuteTop = "";
    private String minuteCenter = "";
    private String minuteBottom = "";

    private String secondTop = "";
    private String secondCenter = "";
    private String secondBottom = "";

    //颜色
    private int mainColor;
    private int countDownColor;
    private int beyondColor;
    private int beyondTagColor;
    private int beyondTagBgColor;

    //宽高
    private int mWidth;
    private int mHeight;

    //字体大小
    private int defaultSize;

    //属性动画是否可用
    private boolean animationEnable;

    public RunCountDownView(Context context) {
        this(context, null);
    }

    public RunCountDownView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RunCountDownView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The getColor and getBoolean indices are positions in the RunCountDownView styleable
        // array, so they must follow the order of its attributes.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RunCountDownView);
        mainColor = typedArray.getColor(5, getResources().getColor(R.color.color_333333));
        countDownColor = typedArray.getColor(4, getResources().getColor(R.color.theme_color));
        beyondColor = typedArray.getColor(1, getResources().getColor(R.color.theme_color));
        beyondTagColor = typedArray.getColor(3, getResources().getColor(R.color.white));
        beyondTagBgColor = typedArray.getColor(2, getResources().getColor(R.color.theme_color));

        animationEnable = typedArray.getBoolean(0, true);
        typedArray.recycle();
        init();
    }

    /**
     * init rebuilds all three paints in mainColor, replacing colors and alpha set earlier by the
     * start methods or by the draw routines.
     */
    public void setMainColor(int color){
        mainColor = color;
        init();
    }
    /**
     * Text size is 30dp, bold-italic sans serif; the center and bottom paints are copies of the
     * top paint, and only the center paint gets a shadow.
     */
    private void init() {
        defaultSize = dip2px(30);
        mTopPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        mTopPaint.setTextSize(defaultSize);
        mTopPaint.setColor(mainColor);
        Typeface font = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD_ITALIC);
        mTopPaint.setTypeface(font);
        mTopPaint.setDither(true);

        mCenterPaint = new TextPaint(mTopPaint);
        mCenterPaint.setShadowLayer(4, 2, 2, Color.parseColor("#333333"));

        mBottomPaint = new TextPaint(mTopPaint);

        mTimeRect = new Rect();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasureWidth(widthMeasureSpec), getMeasureHeight(heightMeasureSpec));
    }

    /**
     * With EXACTLY the spec size is used, otherwise 26dp; in both cases the top and bottom padding
     * is added on top.
     */
    private int getMeasureHeight(int heightMeasureSpec) {
        int contentMeasureHeight = CommonUtils.dip2px(26);
        int measureHeight = MeasureSpec.getSize(heightMeasureSpec);
        int measureHeightMode = MeasureSpec.getMode(heightMeasureSpec);
        int measuredHeight = measureHeightMode == MeasureSpec.EXACTLY ? measureHeight : contentMeasureHeight;
        mHeight = measuredHeight + getPaddingTop() + getPaddingBottom();
        return mHeight;
    }

    /**
     * With EXACTLY the spec size is used, otherwise a fixed 200dp; horizontal padding is not added
     * here.
     */
    private int getMeasureWidth(int widthMeasureSpec) {
        int contentMeasureWidth = CommonUtils.dip2px(200);
        int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measureWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        int measuredWidth = measureWidthMode == MeasureSpec.EXACTLY ? measureWidth : contentMeasureWidth;
        mWidth = measuredWidth;
        return measuredWidth;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Keeps the last usable size when a zero-sized pass comes in. onDraw computes its layout
        // only once, so later size changes reach mWidth and mHeight but not the positions already
        // computed.
        if (w > 0 && h > 0) {
            mWidth = w;
            mHeight = h;
        }
    }

    /**
     * 切换倒计时绘制
     */
    public void startCountDownTime() {
        // The guard keeps repeat calls from repainting; the paint colors switch to countDownColor
        // only on the first call.
        if (startCountDown) {
            return;
        }
        mTopPaint.setColor(countDownColor);
        mCenterPaint.setColor(countDownColor);
        mBottomPaint.setColor(countDownColor);
        startCountDown = true;
    }

    /**
     * 开始超时提醒
     */
    public void startBeyondTime() {
        // Countdown is cleared before the guard, so a repeat call still ends countdown mode.
        startCountDown = false;
        if (startBeyondTime) {
            return;
        }
        mTopPaint.setColor(beyondColor);
        mCenterPaint.setColor(beyondColor);
        mBottomPaint.setColor(beyondColor);
        startBeyondTime = true;
    }

    /**
     * 更新时间
     *
     * @param time
     */
    public void updateTime(@NonNull String time) {
        // Reset first, so lastThreeSecond is true only when this update itself matches the
        // final-seconds rule.
        lastThreeSecond = false;
        try {
            // The time must split on colons into at least three parts; a shorter string throws
            // here and is caught below, leaving the fields partly updated.
            String[] split = time.split(":");
            String oldHour = curHour;
            String oldMinute = curMinute;
            String oldSecond = curSecond;
            curHour = split[0];
            curMinute = split[1];
            curSecond = split[2];

            resetTimeStr();
            curTime = time;
            //最后3秒逻辑
            if (startCountDown && curMinute.equals("00")) {
                // Only in countdown mode, when minutes read "00" and seconds are 03 to 00; hours
                // are not checked.
                if (curSecond.equals("03") || curSecond.equals("02") || curSecond.equals("01") || curSecond.equals("00")) {
                    lastThreeSecond = true;
                }
            }

            //小时修改
            if (startBeyondTime && !curHour.equals("00")) {
                // Hours are split only in overtime mode with a non-"00" hour, the only case
                // drawBeyond draws them in; otherwise the hour strings stay empty after
                // resetTimeStr.
                int hourChangeCount = 0;
                for (int j = 0; j < curHour.length(); j++) {
                    if (curHour.charAt(j) != oldHour.charAt(j)) {
                        hourChangeCount = curHour.length() - j;
                        break;
                    }
                }
                for (int j = 0; j < curHour.length(); j++) {
                    if (j >= curHour.length() - hourChangeCount) {
                        hourTop = hourTop.concat(String.valueOf(oldHour.charAt(j)));
                        hourBottom = hourBottom.concat(String.valueOf(curHour.charAt(j)));
                    } else {
                        hourCenter = hourCenter.concat(String.valueOf(curHour.charAt(j)));
                    }
                }
            }

            // The count of changed digits runs from the first differing position to the end; for
            // example, "12" to "13" differs at index 1, giving 1 changed digit, while "40" to "39"
            // differs at index 0, giving 2.
            int minuteChangeCount = 0;
            for (int j = 0; j < curMinute.length(); j++) {
                if (curMinute.charAt(j) != oldMinute.charAt(j)) {
                    minuteChangeCount = curMinute.length() - j;
                    break;
                }
            }
            for (int j = 0; j < curMinute.length(); j++) {
                if (j >= curMinute.length() - minuteChangeCount) {
                    // In countdown the top slot gets the new digit and the bottom slot the old
                    // one; overtime swaps them, which matches the opposite slide direction in
                    // drawBeyond.
                    if (startCountDown) {
                        minuteTop = minuteTop.concat(String.valueOf(curMinute.charAt(j)));
                        minuteBottom = minuteBottom.concat(String.valueOf(oldMinute.charAt(j)));
                    } else if (startBeyondTime) {
                        minuteTop = minuteTop.concat(String.valueOf(oldMinute.charAt(j)));
                        minuteBottom = minuteBottom.concat(String.valueOf(curMinute.charAt(j)));
                    }
                } else {
                    minuteCenter = minuteCenter.concat(String.valueOf(curMinute.charAt(j)));
                }
            }

            int secondChangeCount = 0;
            for (int j = 0; j < curSecond.length(); j++) {
                if (curSecond.charAt(j) != oldSecond.charAt(j)) {
                    secondChangeCount = curSecond.length() - j;
                    break;
                }
            }
            for (int j = 0; j < curSecond.length(); j++) {
                if (j >= curSecond.length() - secondChangeCount) {
                    if (startCountDown) {
                        secondTop = secondTop.concat(String.valueOf(curSecond.charAt(j)));
                        secondBottom = secondBottom.concat(String.valueOf(oldSecond.charAt(j)));
                    } else if (startBeyondTime) {
                        secondTop = secondTop.concat(String.valueOf(oldSecond.charAt(j)));
                        secondBottom = secondBottom.concat(String.valueOf(curSecond.charAt(j)));
                    }
                } else {
                    secondCenter = secondCenter.concat(String.valueOf(curSecond.charAt(j)));
                }
            }

        } catch (NullPointerException e) {
            // Catches a failed split, and character comparisons against previous fields that are
            // shorter (as when the old field is still empty); the method still goes on to redraw
            // below.
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        // The non-animated path jumps to the animation's end value: 0 for the final seconds
        // (normal text size) and 1 otherwise (new digits in place).
        if (startCountDown) {
            if (!animationEnable) {
                //不使用动画
                animValue = lastThreeSecond ? 0 : 1;
                invalidate();
            } else {
                // A normal tick runs animValue from 0 to 1 over 400ms with a stronger
                // acceleration, and each value from the callback is stored in animValue and
                // triggers a redraw.
                ValueAnimator upAnimator = ValueAnimator.ofFloat(0, 1);
                upAnimator.setDuration(400);
                upAnimator.setInterpolator(new AccelerateInterpolator(2));
                if (lastThreeSecond) {
                    // In the final seconds, animValue runs from 1 to 0 over 800ms, and
                    // drawLastThreeSecond turns it into a shrinking text size.
                    upAnimator = ValueAnimator.ofFloat(1, 0);
                    upAnimator.setDuration(800);
                    upAnimator.setInterpolator(new AccelerateInterpolator());
                }
                AnimationUtil.startValumation(upAnimator, 0, null, new AnimationUtil.CallBack() {
                    @Override
                    public void update(Object obj) {
                        animValue = (float) obj;
                        invalidate();
                    }
                });
            }
        } else if (startBeyondTime) {
            // Overtime uses the same 0-to-1 range, but the duration and interpolator go to
            // AnimationUtil rather than being set on the animator.
            if (!animationEnable) {
                //不使用动画
                animValue = 1;
                invalidate();
            } else {
                ValueAnimator upAnimator = ValueAnimator.ofFloat(0, 1);
                AnimationUtil.startValumation(upAnimator, 400, new AccelerateInterpolator(2), new AnimationUtil.CallBack() {
                    @Override
                    public void update(Object obj) {
                        animValue = (float) obj;
                        invalidate();
                    }
                });
            }

        } else {
            invalidate();
        }
    }

    /**
     * 夜间模式
     *
     * @param night
     */
    public void switchNightMode(boolean night) {
        // In either countdown or overtime, daytime uses countDownColor, not beyondColor. There is
        // no redraw here, so the new color shows at the next draw.
        mTopPaint.setColor(night ? Color.WHITE : ((startBeyondTime || startCountDown) ? countDownColor : mainColor));
        mCenterPaint.setColor(night ? Color.WHITE : ((startBeyondTime || startCountDown) ? countDownColor : mainColor));
        mBottomPaint.setColor(night ? Color.WHITE : ((startBeyondTime || startCountDown) ? countDownColor : mainColor));
    }

    private void resetTimeStr() {
        curTime = "";

        hourTop = "";
        hourCenter = "";
        hourBottom = "";

        minuteTop = "";
        minuteCenter = "";
        minuteBottom = "";

        secondTop = "";
        secondCenter = "";
        secondBottom = "";
    }

    /**
     * Rounds to the nearest pixel; for example, 30dp at density 3 gives 90 + 0.5, truncated to 90.
     */
    private int dip2px(float dpValue) {
        final float scale = BaseApplication.getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Layout x positions: cc is the colon's left edge, cl and cr the padded edges on either side
     * of it, and cfl, cfr, csl, csr the same edges for the wider two-colon hours layout.
     */
    private float cc, cl, cr, cfr, cfl, csl, csr, changeHeight;
    private int char1, char2;

    private boolean lastThreeSecond;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The layout is computed on the first draw, so it depends on mWidth and mHeight already
        // being set by measurement.
        if (!init) {
            centerX = mWidth >> 1;
            centerY = mHeight >> 1;
            defaultPadding = dip2px(2);
            mCenterPaint.getTextBounds(colonStr, 0, colonStr.length(), mTimeRect);
            // Integer division, so the colon is centered vertically to the nearest pixel.
            baseC = mHeight / 2 + mTimeRect.height() / 2;
            baseN = baseC + defaultPadding;
            float w2 = mTimeRect.width();

            mCenterPaint.getTextBounds("00", 0, "00".length(), mTimeRect);
            char2 = mTimeRect.width();
            mCenterPaint.getTextBounds("0", 0, "0".length(), mTimeRect);
            char1 = mTimeRect.width();
            // The slide distance is 1.5 times the height of a single "0", enough to move a digit
            // fully clear of its slot.
            changeHeight = 1.5f * mTimeRect.height();

            // w2 is the colon width, so the colon is centered on centerX, with minutes ending at
            // cl and seconds starting at cr.
            cc = centerX - w2 / 2;
            cl = cc - defaultPadding;
            cr = centerX + w2 / 2 + defaultPadding;

            // Here minutes are centered as a two-digit block; cfl and csr add a colon width plus
            // two paddings on each side for the hour and second blocks.
            cfr = centerX - (char2 >> 1);
            cfl = cfr - w2 - defaultPadding * 2;

            csl = centerX + (char2 >> 1);
            csr = csl + w2 + defaultPadding * 2;
            init = true;
        }
        // Countdown is tested first, so it is drawn even if overtime was also flagged.
        if (startCountDown) {
            if (lastThreeSecond) {
                drawLastThreeSecond(canvas, animValue);
            } else {
                drawCountDown(canvas, animValue);
            }
        } else if (startBeyondTime) {
            drawBeyond(canvas, animValue);
        } else {
            drawTiming(canvas);
        }
    }


    private boolean init;

    private void drawTiming(Canvas canvas) {
        // With no hours only minutes and seconds are drawn, placed around the colon; otherwise the
        // whole string is centered using its measured bounds.
        if (curHour.equals("00")) {
            canvas.drawText(curMinute, cl - char2, baseN, mCenterPaint);
            canvas.drawText(colonStr, cc, baseC, mCenterPaint);
            canvas.drawText(curSecond, cr, baseN, mCenterPaint);
        } else {
            mCenterPaint.getTextBounds(curTime, 0, curTime.length(), mTimeRect);
            canvas.drawText(curTime, centerX - (mTimeRect.width() >> 1), centerY + (mTimeRect.height() >> 1), mCenterPaint);
        }
    }

    private void drawLastThreeSecond(Canvas canvas, float animValue) {
        float ls = animValue;
        // Text grows by 10dp times animValue, shrinking back to defaultSize as the animation ends
        // at 0; the layout is then measured again for that size.
        mCenterPaint.setTextSize(defaultSize + dip2px(10 * ls));
        mCenterPaint.getTextBounds(":", 0, ":".length(), mTimeRect);
        float llTop = centerY + mTimeRect.height() / 2 + defaultPadding;
        float ll = centerX - (mTimeRect.width() >> 1) - defaultPadding;
        float lc = centerX - (mTimeRect.width() >> 1);
        float lr = centerX + (mTimeRect.width() >> 1) + defaultPadding;
        // Measures two characters of curMinute, which holds "00" whenever this routine runs.
        mCenterPaint.getTextBounds(curMinute, 0, "00".length(), mTimeRect);
        canvas.drawText(curMinute, ll - mTimeRect.width(), llTop, mCenterPaint);
        canvas.drawText(colonStr, lc, llTop - defaultPadding, mCenterPaint);
        canvas.drawText(curSecond, lr, llTop, mCenterPaint);
    }

    private void drawCountDown(Canvas canvas, float animValue) {
        // New digits (top) move from changeHeight above the baseline down to it while fading in;
        // old digits (bottom) move down from it while fading out. For example, at animValue 0.5
        // both are half the distance away at alpha 127.
        float upHeight = baseN - changeHeight * (1 - animValue);
        float downHeight = baseN + changeHeight * animValue;
        mTopPaint.setAlpha((int) (255 * animValue));
        mBottomPaint.setAlpha((int) (255 * (1 - animValue)));
        canvas.save();
        // The minutes block ends at cl, so one changed digit is drawn one digit width left of cl,
        // into the ones slot, and two changed digits are drawn two digit widths left.
        float btl = minuteTop.length() == 1 ? char1 : char2;
        canvas.drawText(minuteTop, cl - btl, upHeight, mTopPaint);
        // The seconds block starts at cr, so one changed digit is shifted right by char2 minus
        // char1 into the ones slot; two changed digits start at cr.
        float btr = secondTop.length() == 1 ? char2 - char1 : 0;
        canvas.drawText(secondTop, cr + btr, upHeight, mTopPaint);
        canvas.drawText(minuteCenter, cl - char2, baseN, mCenterPaint);
        canvas.drawText(secondCenter, cr, baseN, mCenterPaint);
        float bb1 = minuteBottom.length() == 1 ? char1 : char2;
        canvas.drawText(minuteBottom, cl - bb1, downHeight, mBottomPaint);
        float bb2 = secondBottom.length() == 1 ? char2 - char1 : 0;
        canvas.drawText(secondBottom, cr + bb2, downHeight, mBottomPaint);
        canvas.drawText(colonStr, cc, baseC, mCenterPaint);
        canvas.restore();
    }

    private void drawBeyond(Canvas canvas, float animValue) {
        if (curHour.equals("00")) {
            // Overtime slides the other way: old digits (top) rise from the baseline while fading
            // out, and new digits (bottom) rise into place from changeHeight below.
            float downHeight = baseN + changeHeight * (1 - animValue);
            float upHeight = baseN - changeHeight * animValue;
            mTopPaint.setAlpha((int) (255 * (1 - animValue)));
            mBottomPaint.setAlpha((int) (255 * animValue));
            canvas.save();
            float mt = minuteTop.length() == 1 ? char1 : char2;
            canvas.drawText(minuteTop, cl - mt, upHeight, mTopPaint);
            float st = secondTop.length() == 1 ? char2 - char1 : 0;
            canvas.drawText(secondTop, cr + st, upHeight, mTopPaint);
            canvas.drawText(minuteCenter, cl - char2, baseN, mCenterPaint);
            canvas.drawText(secondCenter, cr, baseN, mCenterPaint);
            float mb = minuteBottom.length() == 1 ? char1 : char2;
            canvas.drawText(minuteBottom, cl - mb, downHeight, mBottomPaint);
            float sb = secondBottom.length() == 1 ? char2 - char1 : 0;
            canvas.drawText(secondBottom, cr + sb, downHeight, mBottomPaint);
            canvas.drawText(colonStr, cl + defaultPadding, baseC, mCenterPaint);
            canvas.restore();
        } else {
            float downHeight = baseN + changeHeight * (1 - animValue);
            float upHeight = baseN - changeHeight * animValue;
            mTopPaint.setAlpha((int) (255 * (1 - animValue)));
            mBottomPaint.setAlpha((int) (255 * animValue));
            canvas.save();
            float ht = hourTop.length() == 1 ? char1 : char2;
            canvas.drawText(hourTop, cfl - ht, upHeight, mTopPaint);
            float mt = minuteTop.length() == 1 ? char1 : char2;
            canvas.drawText(minuteTop, csl - mt, upHeight, mTopPaint);
            float st = secondTop.length() == 1 ? char2 - char1 : 0;
            canvas.drawText(secondTop, csr + st, upHeight, mTopPaint);
            canvas.drawText(hourCenter, cfl - char2, baseN, mCenterPaint);
            canvas.drawText(minuteCenter, cfr, baseN, mCenterPaint);
            canvas.drawText(secondCenter, csr, baseN, mCenterPaint);
            float hb = hourBottom.length() == 1 ? char1 : char2;
            canvas.drawText(hourBottom, cfl - hb, downHeight, mBottomPaint);
            float mb = minuteBottom.length() == 1 ? char1 : char2;
            canvas.drawText(minuteBottom, csl - mb, downHeight, mBottomPaint);
            float sb = secondBottom.length() == 1 ? char2 - char1 : 0;
            canvas.drawText(secondBottom, csr + sb, downHeight, mBottomPaint);
            // Each colon sits just after the padded edge of the block to its left, cfl for hours
            // and csl for minutes.
            canvas.drawText(colonStr, cfl + defaultPadding, baseC, mCenterPaint);
            canvas.drawText(colonStr, csl + defaultPadding, baseC, mCenterPaint);
            canvas.restore();
        }
    }

}
