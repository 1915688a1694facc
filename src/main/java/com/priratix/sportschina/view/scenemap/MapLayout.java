/*
 * Places marker children on a map from each marker's stored x and y, shifted by l and t and
 * divided by s, and draws dashed segments between consecutive markers underneath them.
 * setMarkerViews adds the children, and drawLines builds one segment per adjacent pair, green when
 * both ends pass() and red otherwise. onLayout uses the same coordinate transform, so markers sit
 * on the segment endpoints. handleClickEvent hit-tests children in child order and forwards the
 * first hit to MarkerView.handleClick. Every child is cast to MarkerView, so any other child type
 * throws ClassCastException.
 */
package com.priratix.sportschina.view.scenemap;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.priratix.sportschina.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

class MapLayout extends ViewGroup {

    /**
     * Segments rebuilt on each drawLines call and painted on every dispatchDraw.
     */
    private List<LineWrapper> lines = new ArrayList<>();
    private Paint linesYPaint;
    private Paint linesNPaint;
    int width;
    int height;
    static final String TAG = "MapLayout";

    public MapLayout(Context context) {
        this(context, null);
    }

    public MapLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Path path = new Path();
        path.addCircle(0, 0, 3.0f, Path.Direction.CW);
        linesNPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linesNPaint.setColor(Color.parseColor("#FA5858"));
        linesNPaint.setStyle(Paint.Style.STROKE);
        linesNPaint.setStrokeWidth(4.0f);
        // Dashes are 4px on and 8px off with a 4px stroke.
        linesNPaint.setPathEffect(new DashPathEffect(new float[]{4, 8}, 0.0f));
        // The copy constructor keeps the stroke style, width and dash effect, so the two paints
        // differ only in color.
        linesYPaint = new Paint(linesNPaint);
        linesYPaint.setColor(Color.parseColor("#09BB07"));
    }

    /**
     * x and y are in this layout's coordinates. The top quarter of each child is excluded from its
     * hit area, for example height 100 gives (100-50)>>1 = 25, so y must exceed top+25. The
     * comparisons are strict, so edge pixels miss, and only the first matching child is clicked.
     */
    public void handleClickEvent(int x, int y) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            MarkerView child = (MarkerView) getChildAt(i);
            LogUtils.logE(TAG, "LEFT__" + child.getLeft() + "__RIGHT___" + child.getRight() + "__TOP__" + child.getTop() + "__BOTTOM__" + child.getBottom());
            LogUtils.logE(TAG, "Y_TO__TOP" + child.getTopToTop());
            if (x > child.getLeft() && x < child.getRight() && y > child.getTop() + child.getTopToTop() && y < child.getBottom()) {
                child.handleClick();
                break;
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
    }

    /**
     * Appends without removing existing children; adding a view that already has a parent throws
     * IllegalStateException.
     */
    public void setMarkerViews(List<View> markers) {
        for (View view : markers) {
            addView(view);
        }
    }

    /**
     * n markers give n-1 segments, and an empty or single-item list just clears the old ones. Each
     * array holds x0, y0, x1, y1, the layout canvas.drawLines expects; for example x=300, l=100,
     * s=2 maps to 100.
     */
    public void drawLines(List<View> markers) {
        lines.clear();
        int count = markers.size();
        for (int i = 0; i < count - 1; i++) {
            float[] linesF = new float[4];
            MarkerView first = (MarkerView) markers.get(i);
            MarkerView last = (MarkerView) markers.get(i + 1);
            linesF[0] = (first.getX() - first.getL()) / first.getS();
            linesF[1] = (first.getY() - first.getT()) / first.getS();
            linesF[2] = (last.getX() - last.getL()) / last.getS();
            linesF[3] = (last.getY() - last.getT()) / last.getS();
            LineWrapper lineWrapper = new LineWrapper(first.pass() && last.pass() ? true : false,
                    linesF);
            lines.add(lineWrapper);
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Children are measured with this layout's own specs, and the layout then takes the spec
        // sizes whatever their mode.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            MarkerView child = (MarkerView) getChildAt(i);
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            float x = (child.getX() - child.getL()) / child.getS();
            float y = (child.getY() - child.getT()) / child.getS();
            // Centers the marker horizontally on the point, so width 80 at x 200 gives left 160;
            // getYToTop then lifts it above the point.
            x -= width >> 1;
            y -= child.getYToTop();
            child.layout((int) x, (int) y, (int) (x + width), (int) (y + height));
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Segments are drawn before super.dispatchDraw so the markers paint over them.
        if (lines.size() > 0) {
            // Dashed path effects need software rendering
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            for (LineWrapper lineWrapper : lines) {
                canvas.drawLines(lineWrapper.getLines(), lineWrapper.isPass() ? linesYPaint : linesNPaint);
            }
        }
        super.dispatchDraw(canvas);
    }

    /**
     * Pairs one 4-float segment with the flag that selects the green or red paint.
     */
    private static class LineWrapper {
        private float[] lines;
        private boolean pass;

        LineWrapper(boolean pass, float[] lines) {
            this.pass = pass;
            this.lines = lines;
        }

        float[] getLines() {
            return lines;
        }

        boolean isPass() {
            return pass;
        }
    }

}
