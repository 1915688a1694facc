/*
 * Draws one column of a step line chart: the curve segment through this day's value, a fading fill
 * under it, the weekday and day-of-month labels at the bottom, a small dot when the day has run
 * data, and a ring when the day is selected. A caller sets the model with setDate, the scale with
 * setMaxHeight and the values with one of the draws overloads, which store them and invalidate.
 * onDraw then turns the values into y coordinates through caculateY on every draw. Line ends at
 * the left and right edges sit halfway between this value and its neighbours, so neighbouring
 * columns meet without a step.
 */
package com.priratix.sportschina.view.curve;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.priratix.sportschina.R;
import com.priratix.sportschina.model.StepModel;

/**
 * 今日统计细条
 */

public class DiagramView extends View {
    /**
     * Item types chosen by the caller: the first column draws only its right half, a middle column
     * both halves, the last only its left half.
     */
    private static final int sFIRSTITEM = 0;//第一个, 因为是3份的
    private static final int sMEDIUMITEM = 1;//中间, 因为是3份的
    private static final int sLASTITEM = 2;//最后一个, 因为是3份的

    private int mWidth;
    private int mHeight;

    private float circleRadius;//圆的半径
    /**
     * Raw values as passed to draws, not pixels; caculateY turns them into the mCaculated fields.
     */
    private float mHeightY;//对应的Y轴, 其实就是值
    private float mPreHeightY;//前一个值
    private float mNextHeightY;//后一个值

    private int mCaculatedHeightY;
    private int mCaculatedPreHeightY;
    private int mCaculatedNextHeightY;

    private Paint mPaint;
    private Paint mStoPaint;
    private Paint mDotPaint;
    private Paint mWeekPaint;
    private Paint mDatePaint;
    private Path mPath;
    private Paint mShadowLayerPaint;

    //要画的是第几个
    private int mItemType;

    private Rect textRect;
    private Rect dateRect;

    //dateday 的底部padding
    private float dateBottom;
    private float textBottom;
    /**
     * Distance from the view's bottom to the chart baseline, where the fill area ends.
     */
    private float lineBottom;

    /**
     * Offset added to every computed y; it is 2r + 2 while the selection ring's outer radius is 2r
     * + 1, so a point at the maximum value still shows its whole ring.
     */
    private float lineTop;


    //MAX值
    private float maxHeight = 10000;

    private StepModel date;

    private DisplayMetrics metrics;

    public DiagramView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        init();
    }

    public DiagramView(Context context) {
        this(context, null);
    }

    public DiagramView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public void setDate(StepModel date) {
        this.date = date;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Size is read and y values recomputed on each draw, so the latest draws and setMaxHeight
        // values both apply without a layout pass.
        mWidth = getWidth();
        mHeight = getHeight();
        caculateY(mHeight);
        // Without a model nothing is drawn, even if values were set.
        if (date != null) {
            //画日期
            drawText(canvas);

            // tempPath traces the same segment and then runs down to the baseline and back, giving
            // a closed area for the gradient fill; mPath keeps only the line.
            Path tempPath = new Path();
            mPath.reset();
            switch (mItemType) {
                case sFIRSTITEM:

                    mPath.moveTo(mWidth / 2, mCaculatedHeightY);
                    // Edge point halfway between this value and the next: with y 100 here and 140
                    // next it is 120, and the next column, bound with this value as its previous
                    // one, starts its left edge at that same 120.
                    mPath.lineTo(mWidth, (mCaculatedHeightY + mCaculatedNextHeightY) / 2);

                    tempPath.moveTo(mWidth / 2, mCaculatedHeightY);
                    tempPath.lineTo(mWidth, (mCaculatedHeightY + mCaculatedNextHeightY) / 2);
                    tempPath.lineTo(mWidth, mHeight - lineBottom);
                    tempPath.lineTo(mWidth / 2, mHeight - lineBottom);
                    break;
                case sMEDIUMITEM:
                    mPath.moveTo(0, (mCaculatedPreHeightY + mCaculatedHeightY) / 2);
                    mPath.lineTo(mWidth / 2, mCaculatedHeightY);

                    // The second moveTo starts a separate subpath at the centre, so the line is
                    // two segments sharing one point.
                    mPath.moveTo(mWidth / 2, mCaculatedHeightY);
                    mPath.lineTo(mWidth, (mCaculatedHeightY + mCaculatedNextHeightY) / 2);

                    tempPath.moveTo(0, (mCaculatedPreHeightY + mCaculatedHeightY) / 2);
                    tempPath.lineTo(mWidth / 2, mCaculatedHeightY);
                    tempPath.lineTo(mWidth, (mCaculatedHeightY + mCaculatedNextHeightY) / 2);
                    tempPath.lineTo(mWidth, mHeight - lineBottom);
                    tempPath.lineTo(0, mHeight - lineBottom);
                    break;
                case sLASTITEM:
                    mPath.moveTo(0, (mCaculatedPreHeightY + mCaculatedHeightY) / 2);
                    mPath.lineTo(mWidth / 2, mCaculatedHeightY);

                    tempPath.moveTo(0, (mCaculatedPreHeightY + mCaculatedHeightY) / 2);
                    tempPath.lineTo(mWidth / 2, mCaculatedHeightY);
                    tempPath.lineTo(mWidth / 2, mHeight - lineBottom);
                    tempPath.lineTo(0, mHeight - lineBottom);
                    break;
            }

            //画线
            canvas.drawPath(mPath, mPaint);


            Paint shaderPaint = new Paint();
            shaderPaint.setStyle(Paint.Style.FILL);
            shaderPaint.setColor(Color.BLUE);
            shaderPaint.setStrokeWidth(3);
            //new LinearGradient(startX, startY, endX, endY,起始颜色,终止颜色, 设置为拉伸模式)
            shaderPaint.setShader(new LinearGradient(0, 0, 0, mHeight - lineBottom, Color.parseColor("#ffff7c7c"),
                    0x00000000, Shader.TileMode.CLAMP));
            //设置了shaderPaint的图形混合模式
            shaderPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
            //画渐变
            canvas.drawPath(tempPath, shaderPaint);

            //有运动数据时在底部画点
            if (date.getRun_data() == 1) {
                // The dot sits one radius right of centre and touches the bottom edge of the view.
                canvas.drawCircle(mWidth / 2 + circleRadius,
                        mHeight - circleRadius, circleRadius, mDotPaint);
            }
            //画点和空心的圆
            if (date.isSelected()) {
                // Drawn largest first: an accent ring of radius 2r + 1, a white disk of radius 2r
                // covering its inside, then an accent dot of radius r, leaving a white gap between
                // dot and ring.
                canvas.drawCircle(mWidth / 2, mCaculatedHeightY, circleRadius * 2 + 1, mStoPaint);
                canvas.drawCircle(mWidth / 2, mCaculatedHeightY, circleRadius * 2, mShadowLayerPaint);
                canvas.drawCircle(mWidth / 2, mCaculatedHeightY, circleRadius, mDotPaint);
            }
        }
    }

    private void drawText(Canvas canvas) {
        try {
            // Centres the weekday using the bounds of a sample character measured in init, not of
            // the actual text; the y value is the text baseline, placed textBottom plus half that
            // glyph's height above the bottom edge.
            float textStartX = mWidth / 2 - textRect.width() / 2;
            float textStartY = mHeight - textBottom - textRect.height() / 2;
            canvas.drawText(date.getWeek(), textStartX, textStartY, mWeekPaint);
            // The day is the third '-'-separated field of getToday(), as dd in yyyy-MM-dd; a
            // string with fewer fields throws here, and the catch below absorbs it so the rest of
            // the column still draws.
            canvas.drawText(date.getToday().split("[-]")[2], mWidth / 2 - dateRect.width() / 2, mHeight - dateBottom - dateRect.height() / 2, mDatePaint);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * @param preHeight  前一个值
     * @param height     值
     * @param itemType   条目类型
     * @param isLastItem 是否为是最后一个
     */
    public void draws(int preHeight, int height, int itemType, boolean isLastItem) {
        // Used for the last column: sets the previous value and this one and leaves mNextHeightY
        // from earlier calls, which the last-item path does not draw.
        mPreHeightY = preHeight;
        mHeightY = height;
        this.mItemType = itemType;
        invalidate();
    }

    /**
     * @param preHeight  前一个值
     * @param height     值
     * @param nextHeight 后一个值
     * @param itemType   条目类型
     */
    public void draws(int preHeight, int height, int nextHeight, int itemType) {
        mPreHeightY = preHeight;
        mHeightY = height;
        mNextHeightY = nextHeight;
        this.mItemType = itemType;
        invalidate();
    }

    /**
     * @param height     值
     * @param nextHeight 后一个值
     * @param itemType   条目类型
     */
    public void draws(int height, int nextHeight, int itemType) {
        // Used for the first column; mPreHeightY keeps its old value, which the first-item path
        // does not draw.
        mHeightY = height;
        mNextHeightY = nextHeight;
        this.mItemType = itemType;
        invalidate();
    }

    /**
     * Maps a value linearly onto the band above the baseline: y = h1 - h1 * v / max + lineTop,
     * with h1 = height - lineBottom. Height 300, lineBottom 100, max 10000 and value 5000 give h1
     * = 200 and y = 100 + lineTop; value max gives lineTop, and values above max land higher
     * still, up to off the top. Results are truncated to int.
     */
    private void caculateY(int height) {
        float height1 = (height - lineBottom);
        mCaculatedNextHeightY = (int) (height1 - (height1 / maxHeight) * mNextHeightY + lineTop);
        mCaculatedHeightY = (int) (height1 - (height1 / maxHeight) * mHeightY + lineTop);
        mCaculatedPreHeightY = (int) (height1 - (height1 / maxHeight) * mPreHeightY + lineTop);
    }

    private void init() {
        metrics = getResources().getDisplayMetrics();
        mPaint = new Paint();
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.color_ff7c7c));
        mPaint.setAntiAlias(true);
        // Line width of 2 dp, scaled by screen density.
        mPaint.setStrokeWidth(metrics.density * 2);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.BEVEL);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        mShadowLayerPaint = new Paint();
        mShadowLayerPaint.setColor(Color.WHITE);
        mShadowLayerPaint.setAntiAlias(true);
        mShadowLayerPaint.setStyle(Paint.Style.FILL);

        //空心圆
        mStoPaint = new Paint();
        mStoPaint.setColor(ContextCompat.getColor(getContext(), R.color.color_ff7c7c));
        mStoPaint.setAntiAlias(true);
        mStoPaint.setStyle(Paint.Style.STROKE);

        mDotPaint = new Paint();
        mDotPaint.setColor(ContextCompat.getColor(getContext(), R.color.color_ff7c7c));
        mDotPaint.setAntiAlias(true);
        mDotPaint.setStyle(Paint.Style.FILL);

        mWeekPaint = new TextPaint();
        mWeekPaint.setColor(ContextCompat.getColor(getContext(), R.color.color_333333));
        mWeekPaint.setAntiAlias(true);
        mWeekPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.labels_text_size));

        mDatePaint = new TextPaint();
        mDatePaint.setColor(ContextCompat.getColor(getContext(), R.color.color_999999));
        mDatePaint.setAntiAlias(true);
        mDatePaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size_11));

        mPath = new Path();
        mItemType = sFIRSTITEM;

        // Dot radius 2.5 dp; the ring and lineTop are derived from it.
        circleRadius = 2.5f * metrics.density;
        textRect = new Rect();

        mWeekPaint.getTextBounds("日", 0, 1, textRect);

        dateRect = new Rect();
        // Bounds of the single character '0' in the weekday paint; its height and width feed the
        // layout below and the centring of the day label.
        mWeekPaint.getTextBounds("01", 0, 1, dateRect);

        // Offsets stack up from the bottom: the day label sits dateBottom above the edge, the
        // weekday textBottom above it with the day's height plus 12 dp between, and the baseline
        // lineBottom up with the weekday's height plus 25 dp more. With density 2, r = 5, lineTop
        // = 12 and dateBottom = 22.
        lineTop = circleRadius * 2 + 2;
        dateBottom = lineTop + 5 * metrics.density;
        textBottom = dateBottom + dateRect.height() + 12 * metrics.density;
        lineBottom = textBottom + textRect.height() + 25 * metrics.density;
    }

    /**
     * Does not invalidate; the new scale shows at the next draw.
     */
    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }
}
