/*
 * Stand-in for com.amap.api.maps.model.BitmapDescriptorFactory of the AMap 3D map SDK (com.amap.api:3dmap), whose map
 * engine is native Android code a JVM cannot load: makes marker images from a bitmap, a resource or a view (the
 * view is measured unbounded, laid out and drawn into a bitmap, as the SDK does).
 */
package com.amap.api.maps.model;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        if (bitmap == null) return null;
        return new BitmapDescriptor(bitmap);
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        Context context = applicationContext();
        if (context == null) return null;
        try {
            Resources resources = context.getResources();
            Bitmap bitmap = BitmapFactory.decodeResource(resources, resourceId);
            if (bitmap == null) {
                // not a bitmap file (e.g. a vector or shape drawable): draw it
                Drawable drawable = resources.getDrawable(resourceId, context.getTheme());
                int w = Math.max(1, drawable.getIntrinsicWidth());
                int h = Math.max(1, drawable.getIntrinsicHeight());
                bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                drawable.setBounds(0, 0, w, h);
                drawable.draw(new Canvas(bitmap));
            }
            return new BitmapDescriptor(bitmap);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    public static BitmapDescriptor fromView(View view) {
        if (view == null) return null;
        FrameLayout frame = null;
        View target = view;
        if (view.getParent() == null) {
            // a frame keeps the view's own layout params, as an inflated layout would
            frame = new FrameLayout(view.getContext());
            ViewGroup.LayoutParams params = view.getLayoutParams();
            frame.addView(view, params != null ? new FrameLayout.LayoutParams(params)
                    : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            target = frame;
        }
        try {
            int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            target.measure(unspecified, unspecified);
            int w = target.getMeasuredWidth();
            int h = target.getMeasuredHeight();
            if (w <= 0 || h <= 0) return null;
            target.layout(0, 0, w, h);
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            target.draw(new Canvas(bitmap));
            return new BitmapDescriptor(bitmap);
        } finally {
            if (frame != null) {
                frame.removeView(view);
            }
        }
    }

    /** The application, found through the framework's ActivityThread (the SDK keeps the context of its map). */
    private static Context applicationContext() {
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            return (Context) activityThread.getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
