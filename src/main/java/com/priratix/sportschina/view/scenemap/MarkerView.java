/*
 * A ConstraintLayout marker that keeps its map position (x, y, l, t, s) in a MarkerBean and its
 * data in a MarkerBag. getX, getY, setX and setY are overridden so that position reads and writes
 * go to the bean rather than the view's own translation. MapLayout reads these values to place
 * markers and draw lines, uses pass() to pick the line color, and calls handleClick on a hit. With
 * a null bean the getters return 0, except s, which returns 1 so the divide in MapLayout stays
 * finite; the setters then do nothing.
 */
package com.priratix.sportschina.view.scenemap;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;

import basicinfo.BaseApplication;

import com.priratix.sportschina.cluster.MarkerBag;
import com.priratix.sportschina.ibiz.OnMarkerClickListener;
import com.priratix.sportschina.model.MarkerBean;
import com.priratix.sportschina.model.OrunPointModel;

public class MarkerView extends ConstraintLayout {

    /**
     * Starts with a fresh bean so the getters work before setMarker is called.
     */
    private MarkerBean mMarkerBean = new MarkerBean();


    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.mOnClickListener = listener;
    }

    public void configMarker(MarkerBag<OrunPointModel> markerBag) {
        this.mMarkerBag = markerBag;
    }

    public MarkerBag<OrunPointModel> getMarkerBag() {
        return mMarkerBag;
    }

    private MarkerBag<OrunPointModel> mMarkerBag;
    private OnMarkerClickListener mOnClickListener;

    public MarkerView(Context context) {
        this(context, null);
    }

    public MarkerView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public boolean pass() {
        // Any null along the bag, model and statusModel chain yields false; only state 1 counts as
        // passed.
        return mMarkerBag != null && mMarkerBag.getModel() != null && mMarkerBag.getModel().statusModel != null && mMarkerBag.getModel().statusModel.state == 1;
    }


    public void setupContent(View contentView) {
        if (contentView != null) {
            addView(contentView);
        }
    }

    // A quarter of the height plus a 60dp offset
    public int getYToTop() {
        // y - (y>>1) rounds the half up, so height 101 gives 51>>1 = 25. The +0.5f rounds 60dp to
        // pixels, for example 120 at density 2.
        int y = getMeasuredHeight();
        return ((y - (y >> 1)) >> 1) + (int) (60 * BaseApplication.getContext()
                .getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The same quarter-height term without the dp offset, used by MapLayout to trim the clickable
     * top of the marker.
     */
    public int getTopToTop() {
        int y = getMeasuredHeight();
        return (y - (y >> 1)) >> 1;
    }

    public void setMarker(MarkerBean markerBean) {
        mMarkerBean = markerBean;
    }

    @Override
    public float getX() {
        // Returns the bean's map coordinate, not the view's on-screen position.
        return mMarkerBean != null ? mMarkerBean.x : 0;
    }

    @Override
    public void setX(float x) {
        if (mMarkerBean != null) {
            mMarkerBean.x = x;
        }
    }

    @Override
    public float getY() {
        return mMarkerBean != null ? mMarkerBean.y : 0;
    }

    @Override
    public void setY(float y) {
        if (mMarkerBean != null) {
            mMarkerBean.y = y;
        }
    }

    public float getS() {
        return mMarkerBean != null ? mMarkerBean.s : 1;
    }

    public void setS(float s) {
        if (mMarkerBean != null) {
            mMarkerBean.s = s;
        }
    }


    public float getL() {
        return mMarkerBean != null ? mMarkerBean.l : 0;
    }

    public void setL(float l) {
        if (mMarkerBean != null) {
            mMarkerBean.l = l;
        }
    }

    public float getT() {
        return mMarkerBean != null ? mMarkerBean.t : 0;
    }

    public void setT(float t) {
        if (mMarkerBean != null) {
            mMarkerBean.t = t;
        }
    }

    public void handleClick() {
        if (mOnClickListener != null) {
            // When a listener is set, configMarker must have supplied a bag first, or getModel is
            // called on null.
            mOnClickListener.onMarkerClick(mMarkerBag.getModel());
        }
    }

}
