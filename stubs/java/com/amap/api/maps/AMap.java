/*
 * Stand-in for com.amap.api.maps.AMap of the AMap 3D map SDK (com.amap.api:3dmap), whose map engine is native Android
 * code a JVM cannot load. This map keeps its markers, polylines, circles, info window and camera in memory and answers
 * the code's queries from them; it draws them plainly (no tiles) on its host view (MapView, TextureMapView or the view
 * of a TextureSupportMapFragment), shows info windows as child views of the host, and handles the host's touches
 * (tap on a marker -> OnMarkerClickListener, drag -> pan, pinch / double tap -> zoom, AMapGestureListener).
 * Listeners fire where the real map fires them, on the main thread: OnMapLoadedListener once the host is attached
 * to a window (or, posted, when set on a map already loaded); OnCameraChangeListener on every camera move, with
 * onCameraChangeFinish when a move, an animation or a gesture ends.
 */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Shader;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amap.api.maps.model.AMapGestureListener;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MapOverlayHost;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.ScaleAnimation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class AMap {

    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_NIGHT = 3;

    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 19f;
    static final float MAX_TILT = 60f;

    private static final long DEFAULT_ANIMATION_DURATION = 250L;
    private static final long FRAME_DELAY = 16L;
    private static final float TILE_DP = 256f;
    /** Where a new map looks: the centre of Beijing. */
    private static final LatLng DEFAULT_TARGET = new LatLng(39.908692, 116.397477);
    private static final float DEFAULT_ZOOM = 10f;
    private static final String STATE_PREFIX = "com.amap.api.maps.camera.";

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition cameraPosition);

        void onCameraChangeFinish(CameraPosition cameraPosition);
    }

    public interface OnMarkerClickListener {
        /** @return true when the click is handled; false lets the map show the marker's info window */
        boolean onMarkerClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface OnMapScreenShotListener {
        void onMapScreenShot(Bitmap bitmap);

        /** @param status 1 when the map was drawn completely, 0 otherwise */
        void onMapScreenShot(Bitmap bitmap, int status);
    }

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final List<Marker> mMarkers = new CopyOnWriteArrayList<>();
    private final List<Polyline> mPolylines = new CopyOnWriteArrayList<>();
    private final List<Circle> mCircles = new CopyOnWriteArrayList<>();
    private final Map<Marker, float[]> mMarkerScales = Collections.synchronizedMap(new IdentityHashMap<Marker, float[]>());
    private final UiSettings mUiSettings = new UiSettings();
    private final Projection mProjection = new Projection(this);
    private final Host mOverlayHost = new Host();

    private volatile CameraPosition mCamera = new CameraPosition(DEFAULT_TARGET, DEFAULT_ZOOM, 0f, 0f);
    private volatile int mMapType = MAP_TYPE_NORMAL;
    private volatile boolean mCustomEnable;
    private volatile String mCustomStylePath;
    private volatile boolean mShowMapText = true;
    private volatile int mCenterX = -1;
    private volatile int mCenterY = -1;

    private Context mContext;
    private volatile FrameLayout mHost;
    private boolean mLoaded;
    private boolean mLoadPosted;
    private boolean mDestroyed;

    private OnMapLoadedListener mMapLoadedListener;
    private OnCameraChangeListener mCameraChangeListener;
    private OnMarkerClickListener mMarkerClickListener;
    private AMapGestureListener mGestureListener;
    private InfoWindowAdapter mInfoWindowAdapter;

    private volatile Marker mInfoMarker;
    private View mInfoView;

    private CameraAnimation mCameraAnimation;
    private GestureDetector mGestureDetector;
    private ScaleGestureDetector mScaleDetector;
    private boolean mGestureMoved;

    AMap(Context context) {
        mContext = context == null ? null : context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
    }

    // ============================================================================================ overlays

    public final Marker addMarker(MarkerOptions options) {
        if (options == null) return null;
        Marker marker = new Marker(mOverlayHost, options);
        mMarkers.add(marker);
        invalidateHost();
        return marker;
    }

    public final Polyline addPolyline(PolylineOptions options) {
        if (options == null) return null;
        Polyline polyline = new Polyline(mOverlayHost, options);
        mPolylines.add(polyline);
        invalidateHost();
        return polyline;
    }

    public final Circle addCircle(CircleOptions options) {
        if (options == null) return null;
        Circle circle = new Circle(mOverlayHost, options);
        mCircles.add(circle);
        invalidateHost();
        return circle;
    }

    /** @return the visible markers whose position lies inside the map view */
    public List<Marker> getMapScreenMarkers() {
        List<Marker> result = new ArrayList<>();
        int w = viewWidth();
        int h = viewHeight();
        for (Marker marker : mMarkers) {
            if (!marker.isVisible()) continue;
            Point p = mProjection.toScreenLocation(marker.getPosition());
            if (p != null && p.x >= 0 && p.x <= w && p.y >= 0 && p.y <= h) {
                result.add(marker);
            }
        }
        return result;
    }

    /** Removes every marker, polyline and circle. */
    public void clear() {
        for (Marker marker : mMarkers) {
            marker.remove();
        }
        for (Polyline polyline : mPolylines) {
            polyline.remove();
        }
        for (Circle circle : mCircles) {
            circle.remove();
        }
        invalidateHost();
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        mInfoWindowAdapter = adapter;
    }

    // ============================================================================================ map settings

    public int getMapType() {
        return mMapType;
    }

    public void setMapType(int type) {
        if (type < MAP_TYPE_NORMAL || type > MAP_TYPE_NIGHT) return;
        mMapType = type;
        invalidateHost();
    }

    public void setMapCustomEnable(boolean enable) {
        mCustomEnable = enable;
        invalidateHost();
    }

    public void setCustomMapStylePath(String path) {
        mCustomStylePath = path;
    }

    public void showMapText(boolean show) {
        mShowMapText = show;
        invalidateHost();
    }

    /** Puts the camera target on this pixel of the map view instead of its centre. */
    public void setPointToCenter(int x, int y) {
        mCenterX = x;
        mCenterY = y;
        onCameraMoved();
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public Projection getProjection() {
        return mProjection;
    }

    public float getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    public float getMinZoomLevel() {
        return MIN_ZOOM;
    }

    /** @return metres per pixel at the camera target */
    public float getScalePerPixel() {
        CameraPosition camera = mCamera;
        return (float) mProjection.metersPerPixel(camera.target.latitude, camera.zoom);
    }

    // ============================================================================================ listeners

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        mMapLoadedListener = listener;
        if (listener != null && mLoaded) {
            final OnMapLoadedListener l = listener;
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!mDestroyed) l.onMapLoaded();
                }
            });
        }
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        mCameraChangeListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mMarkerClickListener = listener;
    }

    public void setAMapGestureListener(AMapGestureListener listener) {
        mGestureListener = listener;
    }

    // ============================================================================================ camera

    public final CameraPosition getCameraPosition() {
        return mCamera;
    }

    /** Moves the camera at once; the camera listener hears of it (posted). */
    public final void moveCamera(final CameraUpdate update) {
        if (update == null) return;
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    moveCamera(update);
                }
            });
            return;
        }
        cancelCameraAnimation();
        setCamera(update.apply(this, mCamera));
        final CameraPosition position = mCamera;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                notifyCameraChange(position);
                notifyCameraChangeFinish(position);
            }
        });
    }

    public final void animateCamera(CameraUpdate update) {
        animateCamera(update, DEFAULT_ANIMATION_DURATION, null);
    }

    /**
     * Moves the camera smoothly over durationMs; the callback hears onFinish at the end, or onCancel when another
     * camera move comes first.
     */
    public final void animateCamera(final CameraUpdate update, final long durationMs, final CancelableCallback callback) {
        if (update == null) return;
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    animateCamera(update, durationMs, callback);
                }
            });
            return;
        }
        cancelCameraAnimation();
        if (mDestroyed) {
            if (callback != null) callback.onCancel();
            return;
        }
        CameraPosition from = mCamera;
        CameraPosition to = clamp(update.apply(this, from));
        mCameraAnimation = new CameraAnimation(from, to, Math.max(0L, durationMs), callback);
        mCameraAnimation.run();
    }

    private void cancelCameraAnimation() {
        CameraAnimation animation = mCameraAnimation;
        mCameraAnimation = null;
        if (animation != null) animation.cancel();
    }

    private void setCamera(CameraPosition position) {
        mCamera = clamp(position);
        onCameraMoved();
    }

    private static CameraPosition clamp(CameraPosition position) {
        float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, position.zoom));
        float tilt = Math.max(0f, Math.min(MAX_TILT, position.tilt));
        float bearing = ((position.bearing % 360f) + 360f) % 360f;
        if (zoom == position.zoom && tilt == position.tilt && bearing == position.bearing) return position;
        return new CameraPosition(position.target, zoom, tilt, bearing);
    }

    private void notifyCameraChange(CameraPosition position) {
        OnCameraChangeListener listener = mCameraChangeListener;
        if (listener != null && !mDestroyed) listener.onCameraChange(position);
    }

    private void notifyCameraChangeFinish(CameraPosition position) {
        OnCameraChangeListener listener = mCameraChangeListener;
        if (listener != null && !mDestroyed) listener.onCameraChangeFinish(position);
        AMapGestureListener gestureListener = mGestureListener;
        if (gestureListener != null && !mDestroyed) gestureListener.onMapStable();
    }

    private final class CameraAnimation implements Runnable {
        private final CameraPosition mFrom;
        private final CameraPosition mTo;
        private final long mDuration;
        private final CancelableCallback mCallback;
        private final long mStart = SystemClock.uptimeMillis();
        private boolean mDone;

        CameraAnimation(CameraPosition from, CameraPosition to, long duration, CancelableCallback callback) {
            mFrom = from;
            mTo = to;
            mDuration = duration;
            mCallback = callback;
        }

        @Override
        public void run() {
            if (mDone) return;
            float t = mDuration == 0 ? 1f : Math.min(1f, (SystemClock.uptimeMillis() - mStart) / (float) mDuration);
            // accelerate-decelerate
            float f = (float) (Math.cos((t + 1) * Math.PI) / 2.0 + 0.5);
            setCamera(t >= 1f ? mTo : interpolate(mFrom, mTo, f));
            notifyCameraChange(mCamera);
            if (t >= 1f) {
                mDone = true;
                if (mCameraAnimation == this) mCameraAnimation = null;
                notifyCameraChangeFinish(mCamera);
                if (mCallback != null) mCallback.onFinish();
            } else {
                mMainHandler.postDelayed(this, FRAME_DELAY);
            }
        }

        void cancel() {
            if (mDone) return;
            mDone = true;
            mMainHandler.removeCallbacks(this);
            if (mCallback != null) mCallback.onCancel();
        }
    }

    private static CameraPosition interpolate(CameraPosition from, CameraPosition to, float f) {
        double x0 = Projection.worldX(from.target.longitude);
        double x1 = Projection.worldX(to.target.longitude);
        if (x1 - x0 > 0.5) x1 -= 1.0;
        else if (x0 - x1 > 0.5) x1 += 1.0;
        double y0 = Projection.worldY(from.target.latitude);
        double y1 = Projection.worldY(to.target.latitude);
        double x = x0 + (x1 - x0) * f;
        x = x - Math.floor(x);
        LatLng target = new LatLng(Projection.latitudeOf(y0 + (y1 - y0) * f), Projection.longitudeOf(x));
        float bearingDelta = ((to.bearing - from.bearing) % 360f + 540f) % 360f - 180f;
        return new CameraPosition(target, from.zoom + (to.zoom - from.zoom) * f,
                from.tilt + (to.tilt - from.tilt) * f, from.bearing + bearingDelta * f);
    }

    // ============================================================================================ screen shot

    /**
     * Draws the map view (map, overlays, info window) into a bitmap and hands it to the listener on the main thread,
     * first to onMapScreenShot(Bitmap), then to onMapScreenShot(Bitmap, status). The bitmap is null when the map
     * has no laid-out view.
     */
    public void getMapScreenShot(final OnMapScreenShotListener listener) {
        if (listener == null) return;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                FrameLayout host = mHost;
                if (host != null && host.getWidth() > 0 && host.getHeight() > 0 && !mDestroyed) {
                    bitmap = Bitmap.createBitmap(host.getWidth(), host.getHeight(), Bitmap.Config.ARGB_8888);
                    host.draw(new Canvas(bitmap));
                }
                listener.onMapScreenShot(bitmap);
                listener.onMapScreenShot(bitmap, bitmap != null && mLoaded ? 1 : 0);
            }
        });
    }

    /** Asks the map to draw again. */
    public void runOnDrawFrame() {
        invalidateHost();
    }

    // ============================================================================================ view size

    /** Pixels of one world width at a zoom level (256 dp tiles). */
    double worldSize(float zoom) {
        return TILE_DP * density() * Math.pow(2, zoom);
    }

    int viewWidth() {
        FrameLayout host = mHost;
        if (host != null && host.getWidth() > 0) return host.getWidth();
        DisplayMetrics metrics = displayMetrics();
        return metrics == null ? 0 : metrics.widthPixels;
    }

    int viewHeight() {
        FrameLayout host = mHost;
        if (host != null && host.getHeight() > 0) return host.getHeight();
        DisplayMetrics metrics = displayMetrics();
        return metrics == null ? 0 : metrics.heightPixels;
    }

    float centerX() {
        return mCenterX >= 0 ? mCenterX : viewWidth() / 2f;
    }

    float centerY() {
        return mCenterY >= 0 ? mCenterY : viewHeight() / 2f;
    }

    private float density() {
        DisplayMetrics metrics = displayMetrics();
        return metrics == null || metrics.density <= 0 ? 1f : metrics.density;
    }

    private DisplayMetrics displayMetrics() {
        FrameLayout host = mHost;
        Context context = host != null ? host.getContext() : mContext;
        return context == null ? null : context.getResources().getDisplayMetrics();
    }

    // ============================================================================================ host view

    /** Binds this map to the view that shows it (MapView, TextureMapView). */
    void attachHost(FrameLayout host) {
        mHost = host;
        if (mContext == null) {
            Context app = host.getContext().getApplicationContext();
            mContext = app != null ? app : host.getContext();
        }
        host.setWillNotDraw(false);
        if (mInfoMarker != null) {
            showInfoWindowView(mInfoMarker);
        }
    }

    void detachHost(FrameLayout host) {
        if (mHost != host) return;
        removeInfoView();
        mHost = null;
    }

    /** The host view is attached to a window: the map is loaded (listener posted). */
    void onHostAttachedToWindow() {
        if (mLoaded || mLoadPosted || mDestroyed) return;
        mLoadPosted = true;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mDestroyed) return;
                mLoaded = true;
                invalidateHost();
                OnMapLoadedListener listener = mMapLoadedListener;
                if (listener != null) listener.onMapLoaded();
            }
        });
    }

    void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState == null || !savedInstanceState.containsKey(STATE_PREFIX + "lat")) return;
        LatLng target = new LatLng(savedInstanceState.getDouble(STATE_PREFIX + "lat"),
                savedInstanceState.getDouble(STATE_PREFIX + "lng"));
        setCamera(new CameraPosition(target, savedInstanceState.getFloat(STATE_PREFIX + "zoom"),
                savedInstanceState.getFloat(STATE_PREFIX + "tilt"), savedInstanceState.getFloat(STATE_PREFIX + "bearing")));
        mMapType = savedInstanceState.getInt(STATE_PREFIX + "type", mMapType);
    }

    void onSaveInstanceState(Bundle outState) {
        if (outState == null) return;
        CameraPosition camera = mCamera;
        outState.putDouble(STATE_PREFIX + "lat", camera.target.latitude);
        outState.putDouble(STATE_PREFIX + "lng", camera.target.longitude);
        outState.putFloat(STATE_PREFIX + "zoom", camera.zoom);
        outState.putFloat(STATE_PREFIX + "tilt", camera.tilt);
        outState.putFloat(STATE_PREFIX + "bearing", camera.bearing);
        outState.putInt(STATE_PREFIX + "type", mMapType);
    }

    void onDestroy() {
        cancelCameraAnimation();
        mMarkerScales.clear();
        removeInfoView();
        mInfoMarker = null;
        mDestroyed = true;
    }

    private void invalidateHost() {
        FrameLayout host = mHost;
        if (host != null) host.postInvalidate();
    }

    private void onCameraMoved() {
        final FrameLayout host = mHost;
        if (host == null) return;
        host.postInvalidate();
        if (mInfoView != null) {
            host.post(new Runnable() {
                @Override
                public void run() {
                    layoutInfoWindow();
                }
            });
        }
    }

    // ============================================================================================ drawing

    /** Draws the map on the host's canvas: ground colour, circles and lines by z-index, then markers by z-index. */
    void draw(Canvas canvas) {
        canvas.drawColor(groundColor());
        List<Object> shapes = new ArrayList<>();
        shapes.addAll(mCircles);
        shapes.addAll(mPolylines);
        Collections.sort(shapes, new Comparator<Object>() {
            @Override
            public int compare(Object a, Object b) {
                return Float.compare(zIndexOf(a), zIndexOf(b));
            }
        });
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        for (Object shape : shapes) {
            if (shape instanceof Circle) {
                drawCircle(canvas, (Circle) shape, paint);
            } else {
                drawPolyline(canvas, (Polyline) shape, paint);
            }
        }
        for (Marker marker : markersByZIndex()) {
            drawMarker(canvas, marker, paint);
        }
    }

    private int groundColor() {
        switch (mMapType) {
            case MAP_TYPE_SATELLITE:
                return Color.rgb(58, 74, 58);
            case MAP_TYPE_NIGHT:
                return Color.rgb(27, 35, 48);
            default:
                return Color.rgb(242, 239, 233);
        }
    }

    private static float zIndexOf(Object overlay) {
        if (overlay instanceof Circle) return ((Circle) overlay).getZIndex();
        if (overlay instanceof Polyline) return ((Polyline) overlay).getZIndex();
        return ((Marker) overlay).getZIndex();
    }

    private List<Marker> markersByZIndex() {
        List<Marker> markers = new ArrayList<>(mMarkers);
        Collections.sort(markers, new Comparator<Marker>() {
            @Override
            public int compare(Marker a, Marker b) {
                return Float.compare(a.getZIndex(), b.getZIndex());
            }
        });
        return markers;
    }

    private void drawCircle(Canvas canvas, Circle circle, Paint paint) {
        if (circle.getCenter() == null) return;
        Point centre = mProjection.toScreenLocation(circle.getCenter());
        float radius = (float) (circle.getRadius()
                / mProjection.metersPerPixel(circle.getCenter().latitude, mCamera.zoom));
        paint.setShader(null);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(circle.getFillColor());
        canvas.drawCircle(centre.x, centre.y, radius, paint);
        if (circle.getStrokeWidth() > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(circle.getStrokeWidth());
            paint.setColor(circle.getStrokeColor());
            canvas.drawCircle(centre.x, centre.y, radius, paint);
        }
    }

    private void drawPolyline(Canvas canvas, Polyline polyline, Paint paint) {
        List<LatLng> points = polyline.getPoints();
        if (!polyline.isVisible() || points.size() < 2) return;
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            Point p = mProjection.toScreenLocation(points.get(i));
            if (i == 0) path.moveTo(p.x, p.y);
            else path.lineTo(p.x, p.y);
        }
        PolylineOptions options = polyline.getOptions();
        BitmapDescriptor texture = options.getCustomTexture();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(polyline.getWidth());
        paint.setColor(polyline.getColor());
        if (options.isUseTexture() && texture != null && texture.getBitmap() != null) {
            paint.setColor(Color.BLACK);
            paint.setShader(new BitmapShader(texture.getBitmap(), Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        } else {
            paint.setShader(null);
        }
        canvas.drawPath(path, paint);
        paint.setShader(null);
    }

    private void drawMarker(Canvas canvas, Marker marker, Paint paint) {
        if (!marker.isVisible()) return;
        Point p = mProjection.toScreenLocation(marker.getPosition());
        if (p == null) return;
        float[] scale = mMarkerScales.get(marker);
        canvas.save();
        canvas.rotate(-marker.getRotateAngle(), p.x, p.y);
        if (scale != null) canvas.scale(scale[0], scale[1], p.x, p.y);
        Bitmap icon = iconOf(marker);
        paint.setShader(null);
        if (icon != null) {
            canvas.drawBitmap(icon, p.x - marker.getAnchorU() * icon.getWidth(),
                    p.y - marker.getAnchorV() * icon.getHeight(), paint);
        } else {
            // no icon: a plain pin head
            float r = 8 * density();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(0, 145, 255));
            canvas.drawCircle(p.x + (0.5f - marker.getAnchorU()) * 2 * r, p.y + (0.5f - marker.getAnchorV()) * 2 * r, r, paint);
        }
        canvas.restore();
    }

    private static Bitmap iconOf(Marker marker) {
        List<BitmapDescriptor> icons = marker.getIcons();
        if (icons.isEmpty() || icons.get(0) == null) return null;
        return icons.get(0).getBitmap();
    }

    /** Width and height in pixels a marker covers on the screen. */
    private float[] markerSize(Marker marker) {
        Bitmap icon = iconOf(marker);
        float w = icon != null ? icon.getWidth() : 16 * density();
        float h = icon != null ? icon.getHeight() : 16 * density();
        float[] scale = mMarkerScales.get(marker);
        if (scale != null) {
            w *= scale[0];
            h *= scale[1];
        }
        return new float[]{w, h};
    }

    // ============================================================================================ info window

    private void showInfoWindowView(Marker marker) {
        FrameLayout host = mHost;
        if (host == null) return;
        removeInfoView();
        View view = null;
        InfoWindowAdapter adapter = mInfoWindowAdapter;
        if (adapter != null) {
            view = adapter.getInfoWindow(marker);
            if (view == null) view = adapter.getInfoContents(marker);
        }
        if (view == null && adapter == null && !TextUtils.isEmpty(marker.getSnippet())) {
            TextView text = new TextView(host.getContext());
            text.setText(marker.getSnippet());
            text.setBackgroundColor(Color.WHITE);
            text.setTextColor(Color.BLACK);
            int pad = (int) (8 * density());
            text.setPadding(pad, pad, pad, pad);
            view = text;
        }
        if (view == null) return;
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        mInfoView = view;
        host.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void removeInfoView() {
        View view = mInfoView;
        mInfoView = null;
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** Places the info window above its marker (called after the host's own layout). */
    void layoutInfoWindow() {
        View view = mInfoView;
        Marker marker = mInfoMarker;
        if (view == null || marker == null || view.getParent() != mHost) return;
        Point p = mProjection.toScreenLocation(marker.getPosition());
        if (p == null) return;
        float[] size = markerSize(marker);
        int w = view.getMeasuredWidth();
        int h = view.getMeasuredHeight();
        int left = Math.round(p.x - w / 2f);
        int top = Math.round(p.y - marker.getAnchorV() * size[1] - h);
        view.layout(left, top, left + w, top + h);
    }

    // ============================================================================================ touches

    /** The host's touches: taps click markers, drags pan, pinches and double taps zoom. */
    boolean onTouchEvent(MotionEvent event) {
        FrameLayout host = mHost;
        if (host == null || mDestroyed) return false;
        if (mGestureDetector == null) {
            mGestureDetector = new GestureDetector(host.getContext(), new Gestures());
            mScaleDetector = new ScaleGestureDetector(host.getContext(), new ScaleGestures());
        }
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            AMapGestureListener listener = mGestureListener;
            if (listener != null) listener.onUp(event.getX(), event.getY());
            if (mGestureMoved) {
                mGestureMoved = false;
                notifyCameraChangeFinish(mCamera);
            }
        }
        return true;
    }

    private Marker markerAt(float x, float y) {
        List<Marker> markers = markersByZIndex();
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            if (!marker.isVisible()) continue;
            Point p = mProjection.toScreenLocation(marker.getPosition());
            if (p == null) continue;
            float[] size = markerSize(marker);
            float left = p.x - marker.getAnchorU() * size[0];
            float top = p.y - marker.getAnchorV() * size[1];
            if (x >= left && x <= left + size[0] && y >= top && y <= top + size[1]) {
                return marker;
            }
        }
        return null;
    }

    private void onTap(float x, float y) {
        Marker marker = markerAt(x, y);
        if (marker == null) return;
        OnMarkerClickListener listener = mMarkerClickListener;
        boolean handled = listener != null && listener.onMarkerClick(marker);
        if (!handled && !marker.isRemoved()) {
            marker.showInfoWindow();
        }
    }

    private void panBy(float dx, float dy) {
        CameraPosition camera = mCamera;
        double size = worldSize(camera.zoom);
        double x = Projection.worldX(camera.target.longitude) + dx / size;
        double y = Projection.worldY(camera.target.latitude) + dy / size;
        x = x - Math.floor(x);
        LatLng target = new LatLng(Projection.latitudeOf(y), Projection.longitudeOf(x));
        setCamera(new CameraPosition(target, camera.zoom, camera.tilt, camera.bearing));
        mGestureMoved = true;
        notifyCameraChange(mCamera);
    }

    private final class Gestures extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            cancelCameraAnimation();
            AMapGestureListener listener = mGestureListener;
            if (listener != null) listener.onDown(e.getX(), e.getY());
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            AMapGestureListener listener = mGestureListener;
            if (listener != null) listener.onSingleTap(e.getX(), e.getY());
            onTap(e.getX(), e.getY());
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            AMapGestureListener listener = mGestureListener;
            if (listener != null) listener.onDoubleTap(e.getX(), e.getY());
            if (mUiSettings.isZoomGesturesEnabled()) {
                animateCamera(CameraUpdateFactory.zoomBy(1f));
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            AMapGestureListener listener = mGestureListener;
            if (listener != null) listener.onScroll(distanceX, distanceY);
            if (mUiSettings.isScrollGesturesEnabled() && !mScaleDetector.isInProgress()) {
                panBy(distanceX, distanceY);
            }
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            AMapGestureListener listener = mGestureListener;
            if (listener != null) listener.onFling(velocityX, velocityY);
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            AMapGestureListener listener = mGestureListener;
            if (listener != null) listener.onLongPress(e.getX(), e.getY());
        }
    }

    private final class ScaleGestures extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            if (!mUiSettings.isZoomGesturesEnabled()) return false;
            float factor = detector.getScaleFactor();
            if (factor <= 0) return false;
            CameraPosition camera = mCamera;
            float zoom = camera.zoom + (float) (Math.log(factor) / Math.log(2));
            setCamera(new CameraPosition(camera.target, zoom, camera.tilt, camera.bearing));
            mGestureMoved = true;
            notifyCameraChange(mCamera);
            return true;
        }
    }

    // ============================================================================================ overlay host

    /** What markers, polylines and circles of this map call back into. */
    private final class Host implements MapOverlayHost {
        @Override
        public void onOverlayChanged() {
            onCameraMoved();
        }

        @Override
        public void onOverlayRemoved(final Object overlay) {
            if (overlay instanceof Marker) {
                mMarkers.remove(overlay);
                mMarkerScales.remove(overlay);
                if (mInfoMarker == overlay) hideInfoWindow((Marker) overlay);
            } else if (overlay instanceof Polyline) {
                mPolylines.remove(overlay);
            } else if (overlay instanceof Circle) {
                mCircles.remove(overlay);
            }
            invalidateHost();
        }

        @Override
        public LatLng fromScreenPixels(int x, int y) {
            return mProjection.fromScreen(x, y);
        }

        @Override
        public void showInfoWindow(final Marker marker) {
            if (!marker.isInfoWindowEnable() || !marker.isVisible()) return;
            if (Looper.myLooper() != Looper.getMainLooper()) {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showInfoWindow(marker);
                    }
                });
                return;
            }
            mInfoMarker = marker;
            showInfoWindowView(marker);
        }

        @Override
        public void hideInfoWindow(final Marker marker) {
            if (mInfoMarker != marker) return;
            mInfoMarker = null;
            if (Looper.myLooper() != Looper.getMainLooper()) {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mInfoMarker == null) removeInfoView();
                    }
                });
                return;
            }
            removeInfoView();
        }

        @Override
        public boolean isInfoWindowShown(Marker marker) {
            return marker != null && mInfoMarker == marker;
        }

        @Override
        public boolean startMarkerAnimation(final Marker marker, Animation animation) {
            if (!(animation instanceof ScaleAnimation) || !mMarkers.contains(marker)) return false;
            final ScaleAnimation scale = (ScaleAnimation) animation;
            final long duration = scale.getDuration();
            final long start = SystemClock.uptimeMillis();
            mMarkerScales.put(marker, new float[]{scale.getFromX(), scale.getFromY()});
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mDestroyed || !mMarkers.contains(marker)) return;
                    float t = duration == 0 ? 1f : Math.min(1f, (SystemClock.uptimeMillis() - start) / (float) duration);
                    float f = scale.getInterpolator().getInterpolation(t);
                    mMarkerScales.put(marker, new float[]{
                            scale.getFromX() + (scale.getToX() - scale.getFromX()) * f,
                            scale.getFromY() + (scale.getToY() - scale.getFromY()) * f});
                    onCameraMoved();
                    if (t < 1f) mMainHandler.postDelayed(this, FRAME_DELAY);
                }
            });
            return true;
        }
    }
}
