/*
 * Draws a rounded outline of a set width, centered horizontally, with a filled header band at its
 * top that holds a centered text label. The band height, corner radius and width come from
 * setters, and the text size comes from a styled attribute. The outline stops 40 dp above the
 * view's bottom, and both rectangles are built on the first draw and reused afterwards.
 */
package com.priratix.sportschina.view.curve;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.priratix.sportschina.R;

/**
 * 年历界面中上左右轮换
 */

public class LineChartView extends RelativeLayout {

    private RectF rectF, strokeF;
    private Paint linePain, textPaint, rectPain;
    private String showText;
    private float radius, textSize, lRectHeight, needPadding;
    private int width;

    public void setLRectHeight(float lRectHeight) {
        this.lRectHeight = lRectHeight;

    }

    public void setRadius(float radius) {
        this.radius = radius;

    }

    public void setShowText(String showText) {
        this.showText = showText;
        // Only this setter redraws; the others take effect on a later draw, and width and header
        // height count only if set before the first draw.
        invalidate();
    }

    public void setRectWidth(int width) {
        this.width = width;
    }

    public LineChartView(Context context) {
        this(context, null);
    }

    public LineChartView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A RelativeLayout skips onDraw by default; clearing the flag lets the outline and text be
        // drawn.
        setWillNotDraw(false);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LineChartCenter);
        // Reads index 0 of the LineChartCenter attributes, falling back to 16 px when unset.
        textSize = a.getDimension(0, 16);
        needPadding = getResources().getDisplayMetrics().density * 40;
        init();
    }

    private void init() {
        linePain = new Paint();
        linePain.setColor(Color.parseColor("#66ff7c7c"));
        linePain.setAntiAlias(true);
        linePain.setStyle(Paint.Style.STROKE);

        rectPain = new Paint();
        rectPain.setAntiAlias(true);
        rectPain.setStyle(Paint.Style.FILL);
        rectPain.setColor(Color.parseColor("#ff7c7c"));

        textPaint = new Paint();
        textPaint.setTextSize(textSize);
        textPaint.setColor(Color.WHITE);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Left edge that centers the rectangles: a 300 px wide view with width 100 gives lf 100,
        // spanning 100 to 200.
        int lf =(getWidth() / 2 - width / 2);
        if (strokeF == null) {

            // With density 2, needPadding is 80 px, so in a 500 px tall view the outline ends at
            // 420.
            strokeF = new RectF(lf, 0, width+lf, getHeight() - needPadding);
        }
        canvas.drawRoundRect(strokeF, radius, radius, linePain);
        if (rectF == null) {
            rectF = new RectF(lf, 0, width+lf, lRectHeight);
        }
        canvas.drawRoundRect(rectF, radius, radius, rectPain);
        // Refills the lower half of the header with square corners, so only its top corners look
        // rounded.
        canvas.drawRect(lf, lRectHeight / 2, width+lf, lRectHeight, rectPain);

        if (!TextUtils.isEmpty(showText)) {
            Rect textRect = getTextRect(showText);
            // Subtracting half the text bounds centers the label horizontally and puts its
            // baseline roughly at the band's vertical middle.
            canvas.drawText(showText, getWidth() / 2 - textRect.width() / 2, lRectHeight / 2 + textRect.height() / 2, textPaint);
        }
    }

    private Rect getTextRect(String text) {
        Rect rect = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), rect);
        return rect;
    }

}
