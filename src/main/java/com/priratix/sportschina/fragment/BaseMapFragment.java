/*
 * Hosts an AMap MapView in a fragment and keeps the map in step with the fragment's lifecycle.
 * onViewCreated lets the subclass set up its engine, creates the map and asks the subclass for a
 * BaseMapUnit. Resume and pause turn the screenshot listener and the map on and off, and pause
 * also takes a timed partial wake lock that resume drops. onDestroy tears down the unit, the
 * engine and the map in that order. Subclasses supply configEngine and settingMapUnit, and may
 * override handleScreenShot.
 */
package com.priratix.sportschina.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;

import basicinfo.utils.SharedPreferencesUtils;

import butterknife.BindView;

import com.amap.api.maps.MapView;
import com.priratix.sportschina.R;
import com.priratix.sportschina.controler.BaseMapUnit;
import com.priratix.sportschina.controler.RunEngine;
import com.priratix.sportschina.model.UserModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.ScreenShotListenManager;

/**
 * @ClassName: BaseMapFragment
 * @Description: 基础地图页面
 */
public abstract class BaseMapFragment extends BaseFragment {

    /**
     * log tag
     */
    private final String TAG = "ARunMapActivity";

    /**
     * 基础信息
     */
    @BindView(R.id.rootView)
    public FrameLayout mRootView;

    /**
     * MapView
     */
    @BindView(R.id.mapView)
    MapView mMapView;

    /**
     * 用于显示地图
     */
    protected BaseMapUnit mBaseMapUnit;

    /**
     * 跑步引擎
     */
    protected RunEngine mRunEngine;
    protected UserModel userModel;
    protected Handler mUIHandler;

    /**
     * Limit read from the "max_clock_err" preference in onViewCreated; it falls back to 3 when the
     * stored value is not an integer.
     */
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

    /**
     * Set from onPause until the next onResume, so work can go on while the page is not in front;
     * null after onResume releases it.
     */
    private PowerManager.WakeLock mWakeLock;

    // ========================================================================================================== 生命周期

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Called first so the subclass can set up its engine before the map and map unit exist.
        configEngine();
        checkPermission(mPermissions);
        userModel = CommonUtils.getUserModel();
        mUIHandler = new Handler(Looper.getMainLooper());
        try {
            // An empty or non-numeric stored string makes parseInt throw, so "" or "abc" leaves
            // the limit at 3.
            MAX_CLOCK_ERROR_NUMBER = Integer.parseInt(SharedPreferencesUtils.getUtils().getString("max_clock_err"));
        } catch (NumberFormatException e) {
            MAX_CLOCK_ERROR_NUMBER = 3;
            e.printStackTrace();
        }
        startShotScreenListener();
        // The map view must get onCreate, with the saved state, before the subclass wraps it in a
        // unit.
        mMapView.onCreate(savedInstanceState);
        mBaseMapUnit = settingMapUnit(mMapView);
    }

    /**
     * 注册截屏监听
     */
    private void startShotScreenListener() {
        mShotListenManager = ScreenShotListenManager.newInstance(getContext());
        mShotListenManager.setOnScreenShotListener(mOnScreenShotListener);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void setEvent() {

    }

    protected abstract void configEngine();

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
        // Screenshot detection runs only while the page is resumed; onPause stops it.
        mShotListenManager.startListen();
        //暂停休眠
        if(mWakeLock != null && mWakeLock.isHeld()){
            // Releasing and nulling the lock here lets the next onPause build a fresh one.
            try {
                mWakeLock.release();
                mWakeLock = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mShotListenManager.stopListen();
        mMapView.onPause();
        //运动时保持唤醒
        if(mWakeLock == null && getContext() != null){
            PowerManager pm = (PowerManager) getContext().getSystemService(Context.POWER_SERVICE);
            if(pm != null) {
                // PARTIAL_WAKE_LOCK keeps the CPU running with the screen off; the class's
                // canonical name is used as the lock tag.
                mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, getClass().getCanonicalName());
                // The timeout is 30 × 60 × 1000 = 1,800,000 ms, so the lock lapses after 30
                // minutes even if the page never resumes.
                mWakeLock.acquire(30 * 60 * 1000L);
            }
        }else{
            // A lock that is still present is acquired again, which restarts the 30-minute
            // timeout.
            mWakeLock.acquire(30 * 60 * 1000L);
        }
    }

    protected void destroyDialog(Dialog dialog){
        // Skips dismissal once the hosting activity is gone or finishing; a null dialog is
        // ignored.
        if(getActivity() == null || getActivity().isFinishing())return;
        if(dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Forwards state to the map so that onCreate in onViewCreated can restore it.
        mMapView.onSaveInstanceState(outState);
    }

    public abstract BaseMapUnit settingMapUnit(MapView mapView);

    @Override
    public int getLayoutId() {
        return R.layout.activity_orun_way_map;
    }

    @Override
    public void onDestroy() {
        // Drops pending messages with this what-code from the main-thread handler so none of them
        // run after teardown.
        mUIHandler.removeMessages(0xFF1002);
        // Teardown goes map unit, then engine, then map view, and only then are views detached and
        // super called.
        if (mBaseMapUnit != null) {
            mBaseMapUnit.destroy();
        }
        if (mRunEngine != null) {
            mRunEngine.closeEngine();// 关闭引擎
        }
        if(mMapView != null) {
            mMapView.onDestroy();
        }

        if(mRootView != null) {
            mRootView.removeAllViews();
        }

        super.onDestroy();
    }

    // ========================================================================================================== 监听

    private ScreenShotListenManager.OnScreenShotListener mOnScreenShotListener = new ScreenShotListenManager.OnScreenShotListener() {
        @Override
        public void onScreenShot(String screenShotPath) {
            // Screenshot callbacks are passed to the overridable hook below, whose default does
            // nothing.
            handleScreenShot(screenShotPath);
        }
    };

    /**
     * 处理截屏，由子类实现
     */
    protected void handleScreenShot(String screenShotPath) {
    }
}
