package com.priratix.sportschina.activity.way.run;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.support.annotation.Nullable;
import android.widget.FrameLayout;

import basicinfo.utils.SharedPreferencesUtils;

import com.amap.api.maps.MapView;
import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.base.BaseActivity;
import com.priratix.sportschina.controler.BaseMapUnit;
import com.priratix.sportschina.controler.RunEngine;
import com.priratix.sportschina.model.UserModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.ScreenShotListenManager;

/**
 * 地图页面基类：全屏地图（R.layout.activity_orun_way_map：rootView 容器 + mapView；没有 mapView 的布局不显示地图），
 * 跑步引擎（定位、方向传感器）由子类在 {@link #configEngine()} 中配置，地图角色由 {@link #settingMapUnit(MapView)} 创建。
 * 页面在前台时监听截屏，退到后台时保持 CPU 唤醒（运动中继续定位）。
 */
public abstract class ARunMapActivity extends BaseActivity {

    private final String TAG = "ARunMapActivity";

    /**
     * 地图之上的视图容器
     */
    public FrameLayout mRootView;

    /**
     * MapView
     */
    protected MapView mMapView;

    /**
     * 用于显示地图
     */
    protected BaseMapUnit mBaseMapUnit;

    /**
     * 跑步引擎
     */
    protected RunEngine mRunEngine;
    protected UserModel userModel;
    protected Handler mUIHandler = new Handler(Looper.getMainLooper());

    protected int MAX_CLOCK_ERROR_NUMBER;

    private String[] mPermissions = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    /**
     * 截屏监听器
     */
    protected ScreenShotListenManager mShotListenManager;

    private PowerManager.WakeLock mWakeLock;

    // ========================================================================================================== 生命周期

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);// 地图手势与侧滑返回冲突
        // Looked up after super.onCreate(), which has already set the content view.
        mRootView = (FrameLayout) findViewById(R.id.rootView);
        mMapView = (MapView) findViewById(R.id.mapView);
        // Runs before the map is created, so configEngine() cannot use mBaseMapUnit.
        // checkPermission() only starts a request; onCreate continues either way.
        configEngine();
        checkPermission(mPermissions);
        userModel = CommonUtils.getUserModel();
        try {
            // Read from the stored "max_clock_err" value. If it is missing or not a number, the
            // default is 3.
            MAX_CLOCK_ERROR_NUMBER = Integer.parseInt(SharedPreferencesUtils.getUtils().getString("max_clock_err"));
        } catch (Exception e) {
            MAX_CLOCK_ERROR_NUMBER = 3;
        }
        // Must run in onCreate: onResume() and onPause() use mShotListenManager without a null
        // check.
        startShotScreenListener();
        if (mMapView != null) {
            // MapView.onCreate() gets the saved state before settingMapUnit() uses the map.
            mMapView.onCreate(savedInstanceState);
            mBaseMapUnit = settingMapUnit(mMapView);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_orun_way_map;
    }

    /**
     * 配置跑步引擎（mRunEngine）
     */
    protected abstract void configEngine();

    /**
     * 创建地图角色
     */
    public abstract BaseMapUnit settingMapUnit(MapView mapView);

    /**
     * 注册截屏监听
     */
    private void startShotScreenListener() {
        mShotListenManager = ScreenShotListenManager.newInstance(getContext());
        mShotListenManager.setOnScreenShotListener(new ScreenShotListenManager.OnScreenShotListener() {
            @Override
            public void onScreenShot(String screenShotPath) {
                handleScreenShot(screenShotPath);
            }
        });
    }

    /**
     * 处理截屏，由子类实现
     */
    protected void handleScreenShot(String screenShotPath) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mMapView != null) mMapView.onResume();
        mShotListenManager.startListen();
        // 回到前台，释放唤醒锁
        if (mWakeLock != null && mWakeLock.isHeld()) {
            try {
                mWakeLock.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Nulled so the next onPause() creates a fresh lock.
        mWakeLock = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mShotListenManager.stopListen();
        if (mMapView != null) mMapView.onPause();
        // 运动时保持唤醒
        if (mWakeLock == null) {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            if (pm != null) {
                mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, getClass().getCanonicalName());
            }
        }
        if (mWakeLock != null) {
            // Times out after 30 × 60 × 1000 = 1,800,000 ms (30 minutes), even if the page stays
            // in the background.
            mWakeLock.acquire(30 * 60 * 1000L);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mMapView != null) mMapView.onSaveInstanceState(outState);
    }

    protected void destroyDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Drops pending posts, such as the delayed locationSelf() from AbsAccessActivity, so they
        // cannot run after teardown.
        mUIHandler.removeCallbacksAndMessages(null);
        if (mWakeLock != null && mWakeLock.isHeld()) {
            mWakeLock.release();
        }
        mWakeLock = null;
        // Map unit and engine are closed before MapView.onDestroy(), and views are cleared before
        // super.onDestroy().
        if (mBaseMapUnit != null) {
            mBaseMapUnit.destroy();
        }
        if (mRunEngine != null) {
            mRunEngine.closeEngine();// 关闭引擎
        }
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        if (mRootView != null) {
            mRootView.removeAllViews();
        }
        super.onDestroy();
    }
}
