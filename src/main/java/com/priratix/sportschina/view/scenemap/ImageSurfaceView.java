package com.priratix.sportschina.view.scenemap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows a very large picture (a scene map) a piece at a time: only the part under the
 * viewport is decoded, at a resolution that fits the zoom. Drag pans, pinch zooms; when a
 * gesture ends the listener gets the viewport in picture pixels and the zoom
 * (picture pixels per screen pixel).
 */
public class ImageSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    private static final float MIN_ZOOM = 0.25F;

    public interface OnTouchListener {
        void onMoveEnd(float left, float top, float right, float bottom, float zoomFactor);
    }

    private BitmapRegionDecoder decoder;
    private int imageWidth;
    private int imageHeight;
    /** top-left of the viewport, in picture pixels */
    private final Point viewport = new Point();
    /** picture pixels per screen pixel */
    private float viewportZoom = 1F;
    private boolean surfaceReady;
    private OnTouchListener onTouchListener;
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private final Rect region = new Rect();
    private final RectF destination = new RectF();

    public ImageSurfaceView(Context context) {
        this(context, null);
    }

    public ImageSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                moveViewport(viewport.x + distanceX * viewportZoom, viewport.y + distanceY * viewportZoom);
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomAround(viewportZoom / detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    /** Reads the picture; the stream is closed afterwards. */
    public void setInputStream(InputStream inputStream) {
        try {
            if (decoder != null) {
                decoder.recycle();
            }
            decoder = BitmapRegionDecoder.newInstance(inputStream, false);
            imageWidth = decoder.getWidth();
            imageHeight = decoder.getHeight();
        } catch (IOException e) {
            decoder = null;
            imageWidth = imageHeight = 0;
            e.printStackTrace();
        } finally {
            try {
                inputStream.close();
            } catch (IOException ignored) {
                // already read
            }
        }
        drawFrame();
    }

    /** whether a picture is loaded */
    public boolean existScene() {
        return decoder != null;
    }

    /** Moves the viewport's top-left to {@code origin} (picture pixels). */
    public void setViewport(Point origin) {
        moveViewport(origin.x, origin.y);
    }

    /** Writes the viewport's top-left (picture pixels) into {@code out}. */
    public void getViewport(Point out) {
        out.set(viewport.x, viewport.y);
    }

    public float getViewportZoom() {
        return viewportZoom;
    }

    public void setOnTouchListener(OnTouchListener onTouchListener) {
        this.onTouchListener = onTouchListener;
    }

    private float maxZoom() {
        if (getWidth() <= 0 || getHeight() <= 0 || imageWidth <= 0) {
            return 1F;
        }
        return Math.max(1F, Math.max(imageWidth / (float) getWidth(), imageHeight / (float) getHeight()));
    }

    private void moveViewport(float x, float y) {
        float maxX = Math.max(0, imageWidth - getWidth() * viewportZoom);
        float maxY = Math.max(0, imageHeight - getHeight() * viewportZoom);
        viewport.set((int) Math.max(0, Math.min(x, maxX)), (int) Math.max(0, Math.min(y, maxY)));
        drawFrame();
    }

    /** zooms keeping the picture point under (focusX, focusY) in place */
    private void zoomAround(float zoom, float focusX, float focusY) {
        float newZoom = Math.max(MIN_ZOOM, Math.min(zoom, maxZoom()));
        float pictureX = viewport.x + focusX * viewportZoom;
        float pictureY = viewport.y + focusY * viewportZoom;
        viewportZoom = newZoom;
        moveViewport(pictureX - focusX * newZoom, pictureY - focusY * newZoom);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            notifyMoveEnd();
        }
        return true;
    }

    private void notifyMoveEnd() {
        if (onTouchListener != null) {
            onTouchListener.onMoveEnd(viewport.x, viewport.y,
                    viewport.x + getWidth() * viewportZoom, viewport.y + getHeight() * viewportZoom, viewportZoom);
        }
    }

    /** Draws the part of the picture under the viewport. */
    private void drawFrame() {
        if (!surfaceReady || decoder == null || getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        SurfaceHolder holder = getHolder();
        Canvas canvas = holder.lockCanvas();
        if (canvas == null) {
            return;
        }
        try {
            canvas.drawColor(Color.WHITE);
            region.set(viewport.x, viewport.y,
                    Math.min(imageWidth, viewport.x + Math.round(getWidth() * viewportZoom)),
                    Math.min(imageHeight, viewport.y + Math.round(getHeight() * viewportZoom)));
            if (region.width() > 0 && region.height() > 0) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                int sample = 1;
                while (sample * 2 <= viewportZoom) {
                    sample *= 2;
                }
                options.inSampleSize = sample;
                Bitmap piece = decoder.decodeRegion(region, options);
                if (piece != null) {
                    destination.set(0, 0, region.width() / viewportZoom, region.height() / viewportZoom);
                    canvas.drawBitmap(piece, null, destination, null);
                    piece.recycle();
                }
            }
        } finally {
            holder.unlockCanvasAndPost(canvas);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        drawFrame();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // keep the viewport inside the picture for the new size, then draw
        moveViewport(viewport.x, viewport.y);
        notifyMoveEnd();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
    }
}
