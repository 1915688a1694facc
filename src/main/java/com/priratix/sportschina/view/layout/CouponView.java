package com.priratix.sportschina.view.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Coupon shaped container: a coloured card whose left and right edges are cut by a row of
 * small half circles. {@link #setBackgroundColor(int)} sets the card colour.
 */
public class CouponView extends LinearLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final float holeRadius;
    private final float holeGap;
    private int color = Color.WHITE;

    public CouponView(Context context) {
        this(context, null);
    }

    public CouponView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CouponView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        holeRadius = 4 * density;
        holeGap = 4 * density;
        paint.setStyle(Paint.Style.FILL);
        setWillNotDraw(false);
        if (getBackground() instanceof android.graphics.drawable.ColorDrawable) {
            color = ((android.graphics.drawable.ColorDrawable) getBackground()).getColor();
        }
        super.setBackground(null);
    }

    @Override
    public void setBackgroundColor(int color) {
        this.color = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        path.reset();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(0, 0, w, h, Path.Direction.CW);
        float step = holeRadius * 2 + holeGap;
        int holes = (int) ((h - holeGap) / step);
        if (holes > 0) {
            // centre the row of holes vertically
            float y = (h - holes * step + holeGap) / 2 + holeRadius;
            for (int i = 0; i < holes; i++, y += step) {
                path.addCircle(0, y, holeRadius, Path.Direction.CW);
                path.addCircle(w, y, holeRadius, Path.Direction.CW);
            }
        }
        int save = canvas.save();
        canvas.clipRect(0, 0, w, h);
        paint.setColor(color);
        canvas.drawPath(path, paint);
        canvas.restoreToCount(save);
        super.onDraw(canvas);
    }
}
