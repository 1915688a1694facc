/*
 * Shows a map page for one check-in point. Location fixes and orientation sensor readings come in
 * through listeners that configEngine registers with a RunEngine. Both feed one shared
 * LocationOption, which is pushed to the IndoorRunMapWorker to redraw the user's marker.
 * onViewCreated stacks an operate panel and a common panel over the root view, then draws the
 * point's marker. The panel's clock action returns the point model and the last fix to the hosting
 * activity as a result, and the page closes through a function looked up by this class's name.
 */
package com.priratix.sportschina.fragment;

import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.priratix.sportschina.controler.BaseMapUnit;
import com.priratix.sportschina.controler.MapWrapper;
import com.priratix.sportschina.controler.RunEngine;
import com.priratix.sportschina.controler.RunProcessorUnit;
import com.priratix.sportschina.controler.mapworker.AbsMapWorker;
import com.priratix.sportschina.controler.mapworker.IndoorRunMapWorker;
import com.priratix.sportschina.controler.mapworker.MapWorker;
import com.priratix.sportschina.implstruct.FunctionException;
import com.priratix.sportschina.implstruct.FunctionManager;
import com.priratix.sportschina.model.ContextTool;
import com.priratix.sportschina.model.OrunPointModel;
import com.priratix.sportschina.model.RunSourceInfoModel;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.utils.LogUtils;
import com.priratix.sportschina.view.panel.IndoorMapOperatePanel;
import com.priratix.sportschina.view.panel.RunCommonPanel;

public class LocationMapFragment extends BaseMapFragment {

    /**
     * Key under which finish looks up the close function, so whatever registers that function must
     * use the same class name.
     */
    public static final String _ROUTING= LocationMapFragment.class.getName();

    private final String TAG = LocationMapFragment.class.getSimpleName();

    public static LocationMapFragment newInstance() {
        return new LocationMapFragment();
    }

    private IndoorRunMapWorker mIndoorRunMapWorker;
    /**
     * Kept normalized to the range -180..180 so each new reading can be compared with it to skip
     * changes under one degree.
     */
    private float mAngle;//保存陀螺仪页面的角度数据
    /**
     * Null until the first usable fix, so orientation readings change nothing before then.
     */
    private AbsMapWorker.LocationOption mLocationOption;

    private IndoorMapOperatePanel mMapOperatePanel;
    private OrunPointModel mPointModel;
    private RunSourceInfoModel mSourceInfoModel;
    private RunCommonPanel mRunCommonPanel;
    /**
     * Set after the first usable fix, so the map is framed around the user only once.
     */
    private boolean isInit;

    /**
     * Last fix that passed the null and zero-coordinate check; sent back with the clock result and
     * used by the locate-self action.
     */
    private AMapLocation mLocation;

    private AMapLocationListener mAMapLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            try {
                // A fix at exactly 0,0 is treated like no fix and returns early, leaving mLocation
                // and the marker unchanged.
                if (aMapLocation == null || (aMapLocation.getLatitude() == 0.0d && aMapLocation.getLongitude() == 0.0d)) {
                    return;
                }
                //定位成功回调信息，设置相关消息
                if (mLocationOption == null && mSourceInfoModel != null) {
                    // The first fix takes its circle radius and rotation from the source info;
                    // later fixes only refresh the radius and the location.
                    mLocationOption = new AbsMapWorker.LocationOption(aMapLocation, null, null, 0f, mSourceInfoModel.getScope());
                    mLocationOption.setRotateDegree(mSourceInfoModel.getRotate_degree());
                } else {
                    //设置定位圈圈的半径  室外非打点项目半径显示aMapLocation精度， 其余取打点设置好的范围，方便地图跟随
                    float scope = mPointModel == null ? aMapLocation.getAccuracy() : RunProcessorUnit.getPointScope(mPointModel, mSourceInfoModel);
                    mLocationOption.setScope(scope);
                    mLocationOption.setAMapLocation(aMapLocation);
                }
                // The marker is redrawn on every accepted fix with the updated option.
                mIndoorRunMapWorker.initAndUpdateLocationMarker(mLocationOption);
                //保持地图内容全屏显示
                if (!isInit) {
                    LatLng latLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    //初始化一次  地图跟随
                    mIndoorRunMapWorker.includePoint(latLng);
                    isInit = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.logE(TAG, "onLocationChanged: " + e.getMessage());
            }
            // Stored after the try block, so the fix is still kept when a marker update throws.
            mLocation = aMapLocation;
        }
    };

    private SensorEventListener mSensorEventListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // Only TYPE_ORIENTATION events are handled; values[0] is the azimuth in degrees.
            if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
                int degree = (int) event.values[0];
                // The panel gets the raw integer azimuth, before any screen-rotation correction.
                mMapOperatePanel.updateGyro(degree);
                float newAngle = event.values[0];
                // Adds the offset for the current screen rotation, then wraps the sum: with
                // azimuth 350 and an offset of 90, 440 % 360 gives 80; azimuth 300 with offset 0
                // stays 300 and the step below turns it into -60.
                newAngle += MapWorker.getScreenRotationOnPhone(getActivity());
                newAngle = newAngle % 360.0f;
                // 角度归一到 -180 ~ 180
                if (newAngle > 180)
                    newAngle = newAngle - 360;
                else if (newAngle < -180)
                    newAngle = newAngle + 360;
                //陀螺仪收敛
                if (Math.abs(mAngle - newAngle) < 1) {
                    return;
                }
                // A NaN angle is stored as 0.
                mAngle = (Float.isNaN(newAngle) ? 0 : newAngle);

                if (mLocationOption != null) {
                    // For example, an angle of 30 gives a bearing of 150.
                    mLocationOption.setBearing(180f - mAngle);//顺时针
                    mIndoorRunMapWorker.initAndUpdateLocationMarker(mLocationOption);
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before initContent, which uses the operate panel that addContentView creates.
        addContentView();
        initContent();
    }

    private IndoorMapOperatePanel.MapOperateListener mMapOperateListener = new IndoorMapOperatePanel.MapOperateListener() {
        @Override
        public <T> void clock(T t) {
            try {
                if (getActivity() == null) return;
                // A non-point argument throws ClassCastException, which the catch below only
                // prints, so the page then stays open.
                OrunPointModel model = (OrunPointModel) t;
                Intent intent = new Intent();
                intent.putExtra(Constant.MODEL, model);
                intent.putExtra("location",mLocation);
                // -1 is Activity.RESULT_OK; the extras carry the point model under Constant.MODEL
                // and the last fix under "location".
                getActivity().setResult(-1, intent);
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onNarrow() {
            // Closes without setting any activity result.
            finish();
        }

        @Override
        public <T> void locationSelf(T t) {
            // Does nothing until a first usable fix has arrived.
            if (mLocation != null) {
                mIndoorRunMapWorker.locationPoint(new LatLng(mLocation.getLatitude(), mLocation.getLongitude()));
            }
        }

        @Override
        public void showLocationLog(int times) {
        }
    };
    @Override
    protected void initData() {
        super.initData();
        Bundle args = getArguments();
        // Without arguments both models stay null; the location listener then uses the fix
        // accuracy as the circle radius.
        if (args == null) return;
        mPointModel = args.getParcelable(Constant.MODEL);
        mSourceInfoModel = args.getParcelable("resource_info");
    }

    @Override
    protected void configEngine() {
        //配置引擎
        RunEngine.EngineOption option = new RunEngine.EngineOption.Builder()
                .addMapLocationListener(mAMapLocationListener)
                .addSensorListener(mSensorEventListener)
                .build();
        // A new engine is created on each call and opened with both listeners attached.
        mRunEngine = new RunEngine(getActivity());
        mRunEngine.openEngine(option);
    }

    @Override
    public BaseMapUnit settingMapUnit(MapView mapView) {
        BaseMapUnit unit = new BaseMapUnit(mapView);
        ContextTool tool = new ContextTool(LayoutInflater.from(getContext()), getResources());
        // Kept in a field because both listeners and the panel actions draw through this worker.
        mIndoorRunMapWorker = new IndoorRunMapWorker(new MapWrapper(mapView.getMap()), tool);
        unit.createMapWorker(mIndoorRunMapWorker);
        return unit;
    }


    private void addContentView() {
        // When detached, no panels are created.
        if (getActivity() == null) return;
        //地图面板
        mMapOperatePanel = new IndoorMapOperatePanel(getActivity());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mMapOperatePanel.setLayoutParams(layoutParams);
        mMapOperatePanel.setMapOperateListener(mMapOperateListener);
        // The operate panel is added first, so the common panel added below comes later in the
        // root view's child order.
        mRootView.addView(mMapOperatePanel);
        //gps页面的视图
        mRunCommonPanel = new RunCommonPanel(getContext());
        mRunCommonPanel.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mRootView.addView(mRunCommonPanel);

    }

    private void initContent() {
        mMapOperatePanel.setupClockPage(mPointModel);
        mMapOperatePanel.openGps();//打开打点界面

        mIndoorRunMapWorker.removeMarkers(2);
        mIndoorRunMapWorker.addMarker(mPointModel);
        // Frames the map on the user here only if a fix arrived before the view was built;
        // otherwise the first fix in the listener does it.
        if (mLocation != null) {
            mIndoorRunMapWorker.includePoint(new LatLng(mLocation.getLatitude(), mLocation.getLongitude()));
        }
    }

    public void finish() {
        try {
            // A FunctionException is only printed, so the page stays open when no close function
            // is registered.
            mFunctionManager.invokeFunctionNoParamReturn(
                    FunctionManager.getNPRInterface(_ROUTING));
        } catch (FunctionException e) {
            e.printStackTrace();
        }
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {

        Animation animation = null;
        // Opening: the entering page slides in from the right (x from a full width to 0) and the
        // leaving page slides out to the left.
        if (transit == FragmentTransaction.TRANSIT_FRAGMENT_OPEN) {//4097
            if (enter) {
                animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            } else {
                animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            }
        } else if (FragmentTransaction.TRANSIT_FRAGMENT_CLOSE == transit) {
            if (enter) {
                animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            } else {
                animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            }
        }
        if (animation == null) {
            // Other transitions get a zero-distance translation, so they still last the 300 ms set
            // below.
            animation = new TranslateAnimation(0f,0f,0f,0f);
        }
        animation.setDuration(300);
        return animation;
    }
}
