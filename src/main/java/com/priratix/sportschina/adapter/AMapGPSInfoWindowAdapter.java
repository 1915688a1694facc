package com.priratix.sportschina.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.priratix.sportschina.model.ContextTool;
import com.priratix.sportschina.model.GPSInfoWindowBean;

/**
 * 定位点上方的 GPS 信号提示气泡(内容取 {@link GPSInfoWindowBean#getInfo()})
 */
public class AMapGPSInfoWindowAdapter implements AMap.InfoWindowAdapter {

    private final ContextTool mContextTool;
    private final GPSInfoWindowBean mInfoWindowBean;

    public AMapGPSInfoWindowAdapter(ContextTool contextTool, GPSInfoWindowBean infoWindowBean) {
        mContextTool = contextTool;
        mInfoWindowBean = infoWindowBean;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        String info = mInfoWindowBean == null ? null : mInfoWindowBean.getInfo();
        if (TextUtils.isEmpty(info) && marker != null) {
            info = marker.getSnippet();
        }
        if (TextUtils.isEmpty(info)) {
            return null;
        }
        TextView textView = new TextView(mContextTool.mInflater.getContext());
        int paddingH = dp(10);
        int paddingV = dp(5);
        textView.setPadding(paddingH, paddingV, paddingH, paddingV);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setTextColor(Color.WHITE);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(dp(4));
        textView.setBackground(background);
        textView.setText(info);
        return textView;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mContextTool.mResources.getDisplayMetrics());
    }
}
