/*
 * General-purpose list holder that caches child views by id in a SparseArray, so repeated lookups
 * skip findViewById. The typed getters cast the cached view to the type they ask for.
 */
package com.priratix.sportschina.holder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class UniversalViewHolder extends RecyclerView.ViewHolder {
    /**
     * Keyed by view id; the cache lasts as long as the holder and its itemView.
     */
    private SparseArray<View> mViews;

    public UniversalViewHolder(View itemView) {
        super(itemView);
        mViews = new SparseArray<>();
    }

    /**
     * 获取TextView
     *
     * @param viewId
     *            TextView ID
     * @return TextView
     */
    @NonNull
    public TextView getTextView(int viewId) throws ClassCastException {
        // Throws ClassCastException if the view under this id is not a TextView; the other typed
        // getters work the same way.
        return (TextView) getView(viewId);
    }

    /**
     * 获取ImageView
     *
     * @param viewId
     *            ImageView ID
     * @return ImageView
     */
    @NonNull
    public ImageView getImageView(int viewId) throws ClassCastException {
        return (ImageView) getView(viewId);
    }

    @NonNull
    public LinearLayout getLinearLayout(int viewId) throws ClassCastException {
        return (LinearLayout) getView(viewId);
    }

    /**
     * 获取控件实例
     *
     * @param viewId
     *            控件ID
     * @return View
     */
    @NonNull
    public View getView(int viewId) throws IllegalArgumentException{
        // Negative ids are rejected before any lookup.
        if (viewId < 0) {
            throw new IllegalArgumentException("vid is not exists");
        }
        View view;
        // On a cache miss the result of findViewById is stored even when it is null. Later calls
        // then find the key and return that cached null without searching again.
        if (mViews.indexOfKey(viewId) < 0) {
            mViews.put(viewId, view = itemView.findViewById(viewId));
        } else {
            view = mViews.get(viewId);
        }
        return view;
    }
}
