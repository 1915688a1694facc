package com.priratix.sportschina.activity.way;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import basicinfo.view.CommonTitle;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.base.BaseActivity;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.utils.OpenGuideAppUtil;
import com.priratix.sportschina.view.dialog.OpenGuideDialog;

/**
 * 地图上查看一个地点，可调起第三方地图导航。
 * Intent：Constant.STRING = "纬度|经度"，"address" 地点名称，Constant.TITLE 标题
 */
public class MapActivity extends BaseActivity implements View.OnClickListener {

    private CommonTitle topBar;
    private MapView mMapView;
    private TextView addressTv;
    private ImageView navIcon;

    private String lat;
    private String lng;
    private String address;
    private Bundle mSavedState;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        mSavedState = savedInstanceState;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_map;
    }

    @Override
    protected void initData() {
        topBar = (CommonTitle) findViewById(R.id.top_bar);
        mMapView = (MapView) findViewById(R.id.mapView);
        addressTv = (TextView) findViewById(R.id.tv_address);
        navIcon = (ImageView) findViewById(R.id.nav_icon);
        mMapView.onCreate(mSavedState);

        String title = getIntent().getStringExtra(Constant.TITLE);
        address = getIntent().getStringExtra("address");
        topBar.setTitleText(TextUtils.isEmpty(title) ? "" : title);
        addressTv.setText(TextUtils.isEmpty(address) ? "" : address);

        String position = getIntent().getStringExtra(Constant.STRING);
        if (!TextUtils.isEmpty(position)) {
            String[] latLng = position.split("\\|");
            if (latLng.length >= 2) {
                lat = latLng[0];
                lng = latLng[1];
            }
        }
        setupMap();
    }

    private void setupMap() {
        AMap map = mMapView.getMap();
        UiSettings uiSettings = map.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setTiltGesturesEnabled(false);
        uiSettings.setLogoBottomMargin(-200);
        map.setCustomMapStylePath(CommonUtils.getMapStyleFile(getContext()).getAbsolutePath());
        map.setMapCustomEnable(true);
        try {
            LatLng target = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
            MarkerOptions options = new MarkerOptions()
                    .position(target)
                    .anchor(0.5f, 0.6f)
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_wzds)));
            map.addMarker(options);
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(target, 16));
        } catch (Exception e) {// 没有有效坐标
            e.printStackTrace();
            navIcon.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setEvent() {
        topBar.setTitleBarClickListener(barClickListener);
        navIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.nav_icon || TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)) return;
        OpenGuideDialog dialog = new OpenGuideDialog(getContext());
        dialog.setOnItemClickListener(new OpenGuideDialog.OnItemClickListener() {
            @Override
            public void openMiniMap() {
                OpenGuideAppUtil.goTominimap(getContext(), lat, lng, address);
            }

            @Override
            public void openBaiDuMap() {
                OpenGuideAppUtil.goToBaiduMap(getContext(), lat, lng, address);
            }

            @Override
            public void cancel() {
            }
        });
        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        mMapView.onDestroy();
        super.onDestroy();
    }
}
