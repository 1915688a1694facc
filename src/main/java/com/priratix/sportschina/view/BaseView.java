package com.priratix.sportschina.view;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.view.View;

import com.priratix.sportschina.ibiz.IView;

/**
 * The view part of an MVP unit: wraps a root view that is already on screen and gives the
 * subclass its context and resources.
 *
 * @param <V> type of the root view
 */
public abstract class BaseView<V extends View> implements IView {
    protected final V mRootView;
    protected final Context mContext;
    protected final Resources mResources;

    public BaseView(@NonNull V rootView) {
        mRootView = rootView;
        mContext = rootView.getContext();
        mResources = mContext.getResources();
    }

    public V getRootView() {
        return mRootView;
    }
}
