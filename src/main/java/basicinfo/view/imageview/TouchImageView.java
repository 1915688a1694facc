package basicinfo.view.imageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可双指缩放、拖动、双击放大的图片控件（图片预览）
 * <p>
 * 图片先按 FIT_CENTER 放入控件，缩放倍数以此为 1；单击、长按交给 setOnClickListener/setOnLongClickListener。
 * 未放大时不拦截横向滑动，可放在 ViewPager 中翻页。
 */
public class TouchImageView extends android.support.v7.widget.AppCompatImageView {

    private static final float MIN_ZOOM = 1f;
    private static final float MAX_ZOOM = 4f;
    private static final float DOUBLE_TAP_ZOOM = 2.5f;

    private Matrix matrix;
    private RectF rect;
    /**
     * 当前缩放倍数（相对于适应控件的大小）
     */
    private float currentZoom = 1f;
    /**
     * 控件尚未测量时设置的缩放倍数，布局后生效
     */
    private float pendingZoom = 1f;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        matrix = new Matrix();
        rect = new RectF();
        super.setScaleType(ScaleType.MATRIX);
        setClickable(true);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (currentZoom > MIN_ZOOM) {
                    setZoom(MIN_ZOOM);
                } else {
                    zoomBy(DOUBLE_TAP_ZOOM / currentZoom, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (scaleDetector.isInProgress()) {
                    return false;
                }
                matrix.postTranslate(-distanceX, -distanceY);
                fixTranslation();
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    /**
     * 设置缩放倍数，以控件中心为缩放中心；1 为图片完整显示在控件内
     *
     * @param scale 缩放倍数
     */
    public void setZoom(float scale) {
        pendingZoom = scale;
        if (fitImageToView()) {
            zoomBy(scale, getWidth() / 2f, getHeight() / 2f);
        }
    }

    /**
     * @return 当前缩放倍数
     */
    public float getCurrentZoom() {
        return currentZoom;
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // 只用矩阵绘制
        super.setScaleType(ScaleType.MATRIX);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetZoom();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        resetZoom();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        resetZoom();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        resetZoom();
    }

    private void resetZoom() {
        if (matrix != null) {
            setZoom(1f);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setZoom(pendingZoom);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (event.getPointerCount() > 1 && getParent() != null) {
            // 双指缩放时不让父控件（如 ViewPager）拦截；单指拖动由 canScrollHorizontally 决定
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        if (matrix == null || currentZoom <= MIN_ZOOM || !imageRect()) {
            return false;
        }
        if (direction < 0) {
            return rect.left < -0.5f;
        }
        return rect.right > getWidth() + 0.5f;
    }

    /**
     * 图片在控件中的位置
     *
     * @return 是否有图片
     */
    private boolean imageRect() {
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return false;
        }
        rect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix.mapRect(rect);
        return true;
    }

    /**
     * 图片按 FIT_CENTER 放入控件，缩放倍数归为 1
     *
     * @return 控件已测量且有图片时为 true
     */
    private boolean fitImageToView() {
        Drawable drawable = getDrawable();
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        currentZoom = 1f;
        matrix.reset();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0
                || viewWidth <= 0 || viewHeight <= 0) {
            setImageMatrix(matrix);
            return false;
        }
        int drawableWidth = drawable.getIntrinsicWidth();
        int drawableHeight = drawable.getIntrinsicHeight();
        float scale = Math.min((float) viewWidth / drawableWidth, (float) viewHeight / drawableHeight);
        matrix.setScale(scale, scale);
        matrix.postTranslate((viewWidth - drawableWidth * scale) / 2f, (viewHeight - drawableHeight * scale) / 2f);
        setImageMatrix(matrix);
        return true;
    }

    /**
     * 在当前倍数上再缩放 factor 倍，结果限制在 [MIN_ZOOM, MAX_ZOOM]
     */
    private void zoomBy(float factor, float focusX, float focusY) {
        if (!imageRect()) {
            return;
        }
        float target = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, currentZoom * factor));
        float applied = target / currentZoom;
        currentZoom = target;
        pendingZoom = target;
        matrix.postScale(applied, applied, focusX, focusY);
        fixTranslation();
        setImageMatrix(matrix);
    }

    /**
     * 图片小于控件的方向居中，大于控件的方向不留空白
     */
    private void fixTranslation() {
        if (!imageRect()) {
            return;
        }
        matrix.postTranslate(offset(rect.left, rect.right, getWidth()), offset(rect.top, rect.bottom, getHeight()));
    }

    private static float offset(float start, float end, int viewSize) {
        float size = end - start;
        if (size <= viewSize) {
            return (viewSize - size) / 2f - start;
        }
        if (start > 0) {
            return -start;
        }
        if (end < viewSize) {
            return viewSize - end;
        }
        return 0;
    }
}
