package com.priratix.sportschina.activity.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;

import basicinfo.http.DownloadManager;
import basicinfo.http.DownloadTask;
import basicinfo.utils.BaseFileUtils;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.priratix.sportschina.R;
import com.priratix.sportschina.controler.MapWrapper;
import com.priratix.sportschina.controler.mapworker.ScenicMapWorker;
import com.priratix.sportschina.fragment.score.ReadTraceTask;
import com.priratix.sportschina.ibiz.OnTrackListener;
import com.priratix.sportschina.model.BaseLocationModel;
import com.priratix.sportschina.model.ContextTool;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 带地图的页面基类（足迹/轨迹）：
 * initMapUI 绑定 MapView 并管理其生命周期；downloadLocusFile 下载并解析轨迹文件；
 * makeInMap 在地图上画出轨迹线及起终点
 */
public abstract class BaseMapActivity extends BaseActivity {

    /**
     * 轨迹线颜色
     */
    private static final int TRACK_COLOR = 0xFF7DFF00;

    protected MapView mMapView;
    protected AMap mAMap;
    /**
     * 当前轨迹线
     */
    protected Polyline mPolyline;
    /**
     * 地图标记（足迹点等）的绘制
     */
    protected ScenicMapWorker mScenicMapWorker;
    /**
     * 屏幕上的足迹标记，子类按需刷新
     */
    protected List<Marker> mScreenMarkers;

    /**
     * 轨迹起终点标记
     */
    private final List<Marker> mTrackMarkers = new ArrayList<>();

    private Bundle mSavedInstanceState;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        mSavedInstanceState = savedInstanceState;
        super.onCreate(savedInstanceState);
    }

    /**
     * 初始化地图：生命周期交给本页面，设置地图样式、手势、标记点击及加载完成回调
     */
    protected void initMapUI(MapView mapView) {
        if (mapView == null) {
            return;
        }
        mMapView = mapView;
        mMapView.onCreate(mSavedInstanceState);
        mAMap = mMapView.getMap();
        setUpMap(mAMap, getContext());
        mAMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                onMapLoad();
            }
        });
        mAMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                return onMarkerClicked(marker);
            }
        });
        mScenicMapWorker = new ScenicMapWorker(new MapWrapper(mAMap),
                new ContextTool(LayoutInflater.from(getContext()), getResources()));
    }

    /**
     * 地图样式与手势（也用于 BaseFootMarkFragment 的地图）：只留缩放和拖动，有自定义样式文件时使用
     */
    public static void setUpMap(AMap aMap, Context context) {
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setLogoBottomMargin(-200);
        uiSettings.setCompassEnabled(false);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setTiltGesturesEnabled(false);
        uiSettings.setZoomGesturesEnabled(true);
        uiSettings.setScrollGesturesEnabled(true);
        File styleFile = CommonUtils.getMapStyleFile(context);
        if (styleFile != null && styleFile.exists()) {
            aMap.setMapCustomEnable(true);
            aMap.setCustomMapStylePath(styleFile.getAbsolutePath());
        }
    }

    /**
     * 地图加载完成
     */
    protected void onMapLoad() {
    }

    /**
     * 点击地图标记
     *
     * @return 是否已处理（true 时地图不再做默认处理）
     */
    protected boolean onMarkerClicked(Marker marker) {
        return true;
    }

    /**
     * 标记在列表中的位置，没有时返回 -1
     */
    protected int getMarkIndex(Marker marker, List<Marker> markers) {
        if (marker == null || markers == null) {
            return -1;
        }
        for (int i = 0; i < markers.size(); i++) {
            Marker item = markers.get(i);
            if (item == marker || (item != null && TextUtils.equals(item.getId(), marker.getId()))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 隐藏地图上所有标记的信息窗
     *
     * @param visibility 传 View.GONE / View.INVISIBLE 时隐藏；View.VISIBLE 时不处理
     */
    protected void hideAllInfoWindow(int visibility) {
        if (mAMap == null || visibility == android.view.View.VISIBLE) {
            return;
        }
        List<Marker> markers = new ArrayList<>(mAMap.getMapScreenMarkers());
        if (mScreenMarkers != null) {
            markers.addAll(mScreenMarkers);
        }
        for (Marker marker : markers) {
            if (marker != null && marker.isInfoWindowShown()) {
                marker.hideInfoWindow();
            }
        }
    }

    /**
     * 清除轨迹的起终点标记
     */
    protected void clearAllMarkers() {
        for (Marker marker : mTrackMarkers) {
            marker.remove();
        }
        mTrackMarkers.clear();
    }

    /**
     * 取得轨迹文件并解析：本地文件直接解析，网络地址先下载到缓存目录（已下载过的不再下载）
     *
     * @param path     轨迹文件地址或本地路径；文件每行 "时间,经度,纬度,..."
     * @param listener 下载及解析结果
     */
    protected void downloadLocusFile(String path, final OnTrackListener listener) {
        if (TextUtils.isEmpty(path)) {
            if (listener != null) {
                listener.onDownloadFailed(DownloadTask.ERROR_FILE);
            }
            return;
        }
        File local = new File(path);
        if (local.isFile()) {
            new ReadTraceTask(local.getAbsolutePath(), listener).execute();
            return;
        }
        File dir = FileUtils.getCacheDirectory(getContext());
        final File file = new File(dir, BaseFileUtils.getFileName(path));
        if (file.isFile()) {
            new ReadTraceTask(file.getAbsolutePath(), listener).execute();
            return;
        }
        DownloadManager manager = DownloadManager.getInstance();
        manager.add(path, dir.getAbsolutePath(), file.getName(), new DownloadTask.DownloadListener() {
            @Override
            public void onProgress(float progress) {
            }

            @Override
            public void onPause() {
            }

            @Override
            public void onSuccess() {
                if (listener != null) {
                    listener.onDownloadSuccess();
                }
                if (!isFinishing()) {
                    new ReadTraceTask(file.getAbsolutePath(), listener).execute();
                }
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(int errorCode) {
                if (listener != null) {
                    listener.onDownloadFailed(errorCode);
                }
            }
        });
        manager.download(path);
    }

    /**
     * 在地图上画出轨迹：起终点标记、轨迹线，并把镜头移到能看到整条轨迹
     */
    protected void makeInMap(ArrayList<BaseLocationModel> points) {
        if (mAMap == null || points == null || points.isEmpty()) {
            return;
        }
        List<LatLng> latLngs = new ArrayList<>();
        for (BaseLocationModel point : points) {
            try {
                latLngs.add(new LatLng(Double.parseDouble(point.getLatitude()),
                        Double.parseDouble(point.getLongitude())));
            } catch (Exception e) {
                // 跳过格式不对的点
            }
        }
        if (latLngs.isEmpty()) {
            return;
        }
        clearAllMarkers();
        if (mPolyline != null) {
            mPolyline.remove();
        }
        addTrackMarker(latLngs.get(0), R.mipmap.icon_run_track_start_point);
        addTrackMarker(latLngs.get(latLngs.size() - 1), R.mipmap.icon_run_track_end_point);
        PolylineOptions options = new PolylineOptions().width(10f).color(TRACK_COLOR);
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (LatLng latLng : latLngs) {
            options.add(latLng);
            builder.include(latLng);
        }
        mPolyline = mAMap.addPolyline(options);
        if (latLngs.size() > 1) {
            mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), CommonUtils.dip2px(40)));
        } else {
            mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLngs.get(0), 16));
        }
    }

    private void addTrackMarker(LatLng latLng, int icon) {
        MarkerOptions options = new MarkerOptions()
                .position(latLng)
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromResource(icon));
        Marker marker = mAMap.addMarker(options);
        if (marker != null) {
            mTrackMarkers.add(marker);
        }
    }

    // ---------------------------------------------------------------- 生命周期

    @Override
    protected void onResume() {
        super.onResume();
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mMapView != null) {
            mMapView.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onDestroy() {
        if (mScenicMapWorker != null) {
            mScenicMapWorker.destroy();
        }
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        super.onDestroy();
    }
}
