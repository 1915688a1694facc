/*
 * A LinearLayout that clips its drawing to a rounded rectangle with per-corner radii taken from
 * XML attributes. When its first child is a MapView, it also stops a ScrollView given through
 * setScrollView from stealing touches until the finger lifts, so the map can be panned. The radii
 * are fixed in the constructor, and onDraw rebuilds the clip path from the current size.
 */
package com.priratix.sportschina.view.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.amap.api.maps.MapView;
import com.priratix.sportschina.R;

public class CornerView extends LinearLayout {
    private Path path;
    private RectF rectF;
    private float[] radius;

    public CornerView(Context context) {
        this(context, null);
    }

    public CornerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CornerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomRoundImageView);
            // Attributes are read by styleable index and truncated to whole pixels, so 12.7px
            // becomes 12; an absent attribute gives 0, a square corner.
            int tlr = (int) typedArray.getDimension(1, 0);
            int blr = (int) typedArray.getDimension(0, 0);
            int trr = (int) typedArray.getDimension(4, 0);
            int brr = (int) typedArray.getDimension(3, 0);
            typedArray.recycle();
            path = new Path();
            rectF = new RectF();
            // addRoundRect takes x,y pairs clockwise from top-left, so each value is doubled for
            // circular corners.
            radius = new float[]{tlr, tlr, trr, trr, brr, brr, blr, blr};
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        rectF.left = 0;
        rectF.right = width;
        rectF.top = 0;
        rectF.bottom = height;
        // Clears the previous frame's contour so a resized view doesn't stack shapes.
        path.reset();
        path.addRoundRect(rectF, radius, Path.Direction.CW);
        // Clipping before super confines everything drawn afterwards to the rounded shape.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }

    ScrollView scrollView;

    public void setScrollView(ScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if ((getChildAt(0)) instanceof MapView) {
            if (scrollView != null) {
                // Only lifting the finger hands scrolling back; down, move and every other action
                // keep the scroll view from intercepting.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    scrollView.requestDisallowInterceptTouchEvent(false);
                } else {
                    scrollView.requestDisallowInterceptTouchEvent(true);
                }
            }
        }
        return super.onInterceptTouchEvent(event);
    }
}
