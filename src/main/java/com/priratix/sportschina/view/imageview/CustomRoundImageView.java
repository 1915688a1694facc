package com.priratix.sportschina.view.imageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.priratix.sportschina.R;

/**
 * ImageView with rounded corners (one radius for all corners, or one per corner from XML)
 * and an optional thin stroke around the picture.
 */
public class CustomRoundImageView extends ImageView {
    private final Path path = new Path();
    private final RectF rectF = new RectF();
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** top-left, top-right, bottom-right, bottom-left (x,y pairs) */
    private final float[] radii = new float[8];
    private boolean needStroke;

    public CustomRoundImageView(Context context) {
        this(context, null);
    }

    public CustomRoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.parseColor("#1A000000"));
        strokePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density * 0.5F));
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomRoundImageView);
            float all = typedArray.getDimension(2, 0);
            float blr = typedArray.getDimension(0, all);
            float tlr = typedArray.getDimension(1, all);
            float brr = typedArray.getDimension(3, all);
            float trr = typedArray.getDimension(4, all);
            typedArray.recycle();
            setRadii(tlr, trr, brr, blr);
        }
    }

    /** Same radius (px) for the four corners. */
    public void setRadius(int radius) {
        setRadii(radius, radius, radius, radius);
    }

    private void setRadii(float tl, float tr, float br, float bl) {
        radii[0] = radii[1] = tl;
        radii[2] = radii[3] = tr;
        radii[4] = radii[5] = br;
        radii[6] = radii[7] = bl;
        invalidate();
    }

    public void setNeedStroke(boolean needStroke) {
        this.needStroke = needStroke;
        invalidate();
    }

    private boolean hasRadius() {
        for (float r : radii) {
            if (r > 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rectF.set(0, 0, getWidth(), getHeight());
        path.reset();
        path.addRoundRect(rectF, radii, Path.Direction.CW);
        if (hasRadius()) {
            int save = canvas.save();
            canvas.clipPath(path);
            super.onDraw(canvas);
            canvas.restoreToCount(save);
        } else {
            super.onDraw(canvas);
        }
        if (needStroke) {
            float half = strokePaint.getStrokeWidth() / 2;
            rectF.inset(half, half);
            path.reset();
            path.addRoundRect(rectF, radii, Path.Direction.CW);
            canvas.drawPath(path, strokePaint);
        }
    }
}
