/*
 * Static helpers that switch placeholder views between hidden and one of several visible states:
 * no data, network error, request error, or a state driven by an ExtendModel. Every method walks
 * the given views and acts only on EmptyView instances, skipping any other view.
 */
package com.priratix.sportschina.controler;

import android.text.TextUtils;
import android.view.View;

import basicinfo.model.ExtendModel;

import com.priratix.sportschina.view.layout.EmptyView;

public class PageStatusManager {
    public static void reSetStatus(View... views) {
        for (View view : views) {
            if (view instanceof EmptyView) {
                EmptyView tv = (EmptyView) view;
                tv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * An empty or null desc falls back to the default no-data state; otherwise desc is shown as
     * the no-data text.
     */
    public static void reqEmpty(String desc, View... views) {
        for (View view : views) {
            if (view instanceof EmptyView) {
                EmptyView tv = (EmptyView) view;
                if (TextUtils.isEmpty(desc)) {
                    tv.setErrorNoData();
                } else {
                    tv.setErrorNoDataText(desc);
                }
                tv.setVisibility(View.VISIBLE);
            }
        }
    }

    public static void reqNetError(View... views) {
        for (View view : views) {
            if (view instanceof EmptyView) {
                EmptyView tv = (EmptyView) view;
                tv.setErrorNetWork();
                tv.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Hands the whole ExtendModel to each EmptyView, which decides its own content, then shows it.
     */
    public static void reqError(ExtendModel extendModel, View... views) {
        for (View view : views) {
            if (view instanceof EmptyView) {
                EmptyView tv = (EmptyView) view;
                tv.setExtendModel(extendModel);
                tv.setVisibility(View.VISIBLE);
            }
        }
    }
    public static void reqError( View... views) {
        for (View view : views) {
            if (view instanceof EmptyView) {
                EmptyView tv = (EmptyView) view;
                tv.setErrorRequest();
                tv.setVisibility(View.VISIBLE);
            }
        }
    }

}
