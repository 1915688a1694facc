package com.priratix.sportschina.activity.way.run;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import basicinfo.http.OkHttpHelper;
import basicinfo.http.SimpleHttpListener;
import basicinfo.model.ResultModel;
import basicinfo.view.CommonTitle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.priratix.sportschina.R;
import com.priratix.sportschina.cluster.MarkerBag;
import com.priratix.sportschina.controler.BaseMapUnit;
import com.priratix.sportschina.controler.RunEngine;
import com.priratix.sportschina.controler.mapworker.AbsMapWorker;
import com.priratix.sportschina.controler.mapworker.NearRunMapWorker;
import com.priratix.sportschina.fragment.dialog.NearPlaceDialog;
import com.priratix.sportschina.model.ContextTool;
import com.priratix.sportschina.model.NearModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 附近的运动场地（AROUND_PLACE）：地图上聚合显示自己附近的场地，点击场地弹出 NearPlaceDialog（导航、查看）。
 * 定位成功后请求 /place/api/near_place(longitude, latitude[, id]) → [NearModel]；
 * Intent 的 Constant.STRING（可选）为服务端下发的参数，作为 id 传回。
 */
public class NearSportActivity extends ARunMapActivity implements AMap.OnMarkerClickListener {

    private CommonTitle mTitle;
    private NearRunMapWorker mNearRunMapWorker;
    private AbsMapWorker.LocationOption mLocationOption;
    private AMapLocation mLocation;
    private boolean requested;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView();
    }

    private void addContentView() {
        mTitle = new CommonTitle(getContext());
        mTitle.setTitleText("附近场地");
        mTitle.setTitleBarClickListener(barClickListener);
        mRootView.addView(mTitle, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));

        ImageView location = new ImageView(getContext());
        location.setImageResource(R.mipmap.icon_location);
        int size = CommonUtils.dip2px(44);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.BOTTOM | Gravity.END);
        params.setMargins(0, 0, CommonUtils.dip2px(15), CommonUtils.dip2px(30));
        location.setPadding(CommonUtils.dip2px(8), CommonUtils.dip2px(8), CommonUtils.dip2px(8), CommonUtils.dip2px(8));
        location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLocation != null && mNearRunMapWorker != null)
                    mNearRunMapWorker.locationPoint(new LatLng(mLocation.getLatitude(), mLocation.getLongitude()));
            }
        });
        mRootView.addView(location, params);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setEvent() {
    }

    @Override
    protected void configEngine() {
        RunEngine.EngineOption option = new RunEngine.EngineOption.Builder()
                .addMapLocationListener(mAMapLocationListener)
                .build();
        mRunEngine = new RunEngine(getActivity());
        mRunEngine.openEngine(option);
    }

    @Override
    public BaseMapUnit settingMapUnit(MapView mapView) {
        BaseMapUnit unit = new BaseMapUnit(mapView);
        mNearRunMapWorker = new NearRunMapWorker(unit.getAMap(), new ContextTool(LayoutInflater.from(getContext()), getResources()));
        unit.createMapWorker(mNearRunMapWorker);
        unit.setOnMarkerClickListener(this);
        unit.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                mNearRunMapWorker.onCameraChangeFinish(cameraPosition);
            }
        });
        return unit;
    }

    private AMapLocationListener mAMapLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (location == null || (location.getLatitude() == 0d && location.getLongitude() == 0d)) return;
            mLocation = location;
            if (mNearRunMapWorker == null) return;
            if (mLocationOption == null) {
                mLocationOption = new AbsMapWorker.LocationOption(location, null, null, 0, location.getAccuracy());
            } else {
                mLocationOption.setAMapLocation(location);
                mLocationOption.setScope(location.getAccuracy());
            }
            mNearRunMapWorker.initAndUpdateLocationMarker(mLocationOption);
            if (!requested) {
                requested = true;
                mNearRunMapWorker.locationPoint(new LatLng(location.getLatitude(), location.getLongitude()));
                reqNearPlaces(location);
            }
        }
    };

    private void reqNearPlaces(AMapLocation location) {
        HashMap<String, String> params = new HashMap<>();
        params.put("longitude", String.valueOf(location.getLongitude()));
        params.put("latitude", String.valueOf(location.getLatitude()));
        String value = getIntent().getStringExtra(Constant.STRING);
        if (!TextUtils.isEmpty(value)) params.put("id", value);
        showProgressDialog();
        OkHttpHelper.getInstance().executeAsyncTask("/place/api/near_place", params, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel result) {
                super.onSuccess(result);
                dismissDialog();
                if (isFinishing()) return;
                ArrayList<NearModel> places = null;
                try {
                    places = gson.fromJson(result.getData(), new TypeToken<ArrayList<NearModel>>() {
                    }.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (places == null || places.isEmpty()) {
                    CommonUtils.showToast(getContext(), getString(R.string.no_data_near));
                    return;
                }
                mNearRunMapWorker.drawPlacePoints(places);
                CameraPosition position = mBaseMapUnit.getAMap().getCameraPosition();
                if (position != null) mNearRunMapWorker.onCameraChangeFinish(position);
            }

            @Override
            public void onFailure(Exception e, ResultModel result) {
                super.onFailure(e, result);
                dismissDialog();
                showErrorResult(result);
            }
        });
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Object model = null;
        try {
            MarkerBag bag = (MarkerBag) marker.getObject();
            if (bag != null) model = bag.getModel();
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        if (model instanceof NearModel) {
            NearPlaceDialog dialog = new NearPlaceDialog();
            dialog.setValue((NearModel) model, mLocation);
            if (!isFinishing()) dialog.show(getSupportFragmentManager(), "near_place");
        } else {
            mNearRunMapWorker.onMarkerClick(marker);// 聚合点：放大显示
        }
        return true;
    }
}
