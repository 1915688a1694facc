/*
 * Collects touches on a translucent surface and reports them through two callbacks. While exactly
 * five fingers are down, each non-release event replaces the stored map of pointer id to position.
 * On the final release, the five-finger listener receives that map if it holds five entries;
 * otherwise the sign listener receives the release point when one pointer remains. The map is
 * cleared after either callback. Surface size changes set a scale factor relative to 480 px, which
 * the cross-hair, label and circle helpers use.
 */
package com.priratix.sportschina.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import basicinfo.utils.Logger;

import com.priratix.sportschina.model.PointModel;

import java.util.HashMap;
import java.util.Map;

public class PointView extends SurfaceView implements SurfaceHolder.Callback {
    private Paint textPaint = new Paint();
    /**
     * Five paints, each matched by index to a colour in colors, one per tracked finger.
     */
    private Paint[] touchPaints = new Paint[5];
    private int[] colors = new int[5];
    private int width;
    private int height;
    private float scale = 1;
    private static final int TARGET_TOUCH_POINTS = 5;
    /**
     * Keys are pointer ids, not pointer indices, so a finger keeps the same key while it stays
     * down.
     */
    private HashMap<Integer, PointModel> touchPoints = null;
    /**
     * 当按了五个点之后，要不要获取到这个越点的位置
     */
    private TouchPointListener mTouchPointListener;

    private SignListener mSignListener;

    public PointView(Context context) {
        super(context);
        initSurface();
        init();
    }

    public PointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSurface();
        init();
    }

    public PointView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initSurface();
        init();
    }

    // 取得SurfaceHolder对象并注册回调方法
    private void initSurface() {
        SurfaceHolder holder = getHolder();
        // The surface is translucent, so whatever lies under the view shows through unpainted
        // pixels.
        holder.setFormat(PixelFormat.TRANSLUCENT);// translucent半透明 transparent 透明

        holder.addCallback(this);
        setFocusable(true);
        setFocusableInTouchMode(true);

    }

    private void init() {
        textPaint.setColor(Color.WHITE);
        colors[0] = Color.BLUE;
        colors[1] = Color.RED;
        colors[2] = Color.GREEN;
        colors[3] = Color.YELLOW;
        colors[4] = Color.CYAN;
        touchPoints = new HashMap<>();
        for (int id = 0; id < 5; id++) {
            touchPaints[id] = new Paint();
            touchPaints[id].setColor(colors[id]);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int pointCount = event.getPointerCount();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The same map instance is passed to the listener and cleared right after the callback
            // returns, so the listener must copy it to keep the points.
            if (mTouchPointListener != null && touchPoints.size() == TARGET_TOUCH_POINTS)
                mTouchPointListener.onTouchPointListener(touchPoints);
            else if (mSignListener != null && pointCount == 1) {
                mSignListener.sign(new int[]{(int) event.getX(), (int) event.getY()});
            }
            touchPoints.clear();
        } else {
            // Events with four or fewer pointers leave the stored map untouched.
            if (pointCount == TARGET_TOUCH_POINTS)
                drawTextAndCircle(event, pointCount);
        }
        // Returning true for every event keeps the following move and release events coming to
        // this view.
        return true;
    }

    /**
     * 测试用的
     */
    private void printLocation(Map<Integer, PointModel> site) {
        if (!site.isEmpty()) {
            for (Map.Entry<Integer, PointModel> ever : site.entrySet()) {
                Integer i = ever.getKey();
                PointModel j = ever.getValue();
                Logger.e("pointer", "id: " + i + "\t\tx: " + j.getX() + "\ty: " + j.getY());
            }
        }
    }

    /**
     * 真正的多点触摸处理
     */
    private void drawTextAndCircle(MotionEvent event, int pointCount) {

        if (touchPoints == null)
            touchPoints = new HashMap<>();

        // Cleared on every qualifying event, so the map always holds only the latest five
        // positions.
        touchPoints.clear();

        for (int i = 0; i < pointCount; i++) {
            // 获取各点的id，此id是活动跟踪ID，而不是触摸点索引
            int pointerId = event.getPointerId(i);
            // 获取各点的坐标
            float moveX = event.getX(i);
            float moveY = event.getY(i);
            touchPoints.put(pointerId, new PointModel(moveX, moveY));
        }
    }

    public void setTouchPointListener(TouchPointListener listener) {
        mTouchPointListener = listener;
    }

    public void setSignListener(SignListener signListener) {
        mSignListener = signListener;
    }

    /**
     * 画十字线和标签，该id就是上面获取到的id
     */
    private void drawCrossHairsAndText(int moveX, int moveY, Paint paint, int index, int id, Canvas canvas) {

        canvas.drawLine(0, moveY, width, moveY, paint);
        canvas.drawLine(moveX, 0, moveX, height, paint);

        // Each index gets its own label row, e.g. index 2 at scale 1.5 gives y = 55 × 1.5 = 82.
        int textY = (int) ((15 + 20 * index) * scale);
        canvas.drawText("x" + (index) + "=" + (moveX), 10 * scale, textY, textPaint);
        canvas.drawText("y" + (index) + "=" + (moveY), 70 * scale, textY, textPaint);
        // The id label is placed 55 scaled pixels from the right edge, using the width stored in
        // surfaceChanged.
        canvas.drawText("id" + index + "=" + id, width - 55 * scale, textY, textPaint);
    }

    /**
     * 画圆
     */
    private void drawCircle(int moveX, int moveY, Paint paint, Canvas canvas) {
        canvas.drawCircle(moveX, moveY, 20 * scale, paint);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

        this.width = width;
        this.height = height;
        // The scale is the longer side over 480, e.g. a 1080 × 1920 surface gives 4.0.
        if (width > height) {
            scale = width / 480f;
        } else {
            scale = height / 480f;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    public interface SignListener {
        void sign(int[] x);
    }

    public interface TouchPointListener {
        void onTouchPointListener(Map<Integer, PointModel> site);
    }
}
