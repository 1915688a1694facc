package com.priratix.sportschina.activity.way.footmark;

import android.Manifest;
import android.content.Intent;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import basicinfo.utils.SharedPreferencesUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.google.gson.JsonObject;
import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.base.BaseActivity;
import com.priratix.sportschina.activity.circle.CameraVideoActivity;
import com.priratix.sportschina.db.SportChinaHelper;
import com.priratix.sportschina.fragment.FootMarkDataFragment;
import com.priratix.sportschina.fragment.FootMarkFragment;
import com.priratix.sportschina.fragment.FootMarkMapFragment;
import com.priratix.sportschina.model.FootMarkEvent;
import com.priratix.sportschina.model.FootMarkModel;
import com.priratix.sportschina.model.MediaModel;
import com.priratix.sportschina.model.RunTrackModel;
import com.priratix.sportschina.model.UpdateFootMarkEvent;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.utils.FileUtils;
import com.priratix.sportschina.utils.FootMarkHelper;
import com.priratix.sportschina.view.dialog.MessageDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 记录轨迹(路由 LOCUS, 轨迹页"创建轨迹"): 上方地图(FootMarkMapFragment), 下方"足迹"(FootMarkFragment)
 * 与"数据"(FootMarkDataFragment)两页, 以及开始/暂停、拍足迹、结束。
 * <p>
 * 记录中: 每秒累计时长(偏好 foot_mark_total_time), 每个定位点写入 footMarkTable 并发 UpdateFootMarkEvent;
 * 开始时间存在偏好 foot_mark_start_time(0 = 未在记录), 退出页面后再进来接着记。
 * 结束: 写 runTrackTable(含轨迹点文件), 去 FootMarkInfoEditActivity 填标题等; 它发出结束事件(状态 3)后
 * 本页保存标题等并清掉记录状态, 关闭。
 */
public class FootMarkActivity extends BaseActivity implements AMapLocationListener {

    private static final String KEY_START_TIME = "foot_mark_start_time";
    private static final String KEY_TOTAL_TIME = "foot_mark_total_time";
    private static final String KEY_PAUSED = "foot_mark_paused";
    private static final String KEY_LAST_TICK = "foot_mark_last_tick";
    private static final String KEY_SPEED_MAX = "foot_mark_speed_max";
    private static final String KEY_ELEVATION_MAX = "foot_mark_elevation_max";

    private static final int STATE_IDLE = 0;
    private static final int STATE_RECORDING = 1;
    private static final int STATE_PAUSED = -1;
    private static final int FOOT_MARK_OVER = 3;

    private static final int REQUEST_CAMERA = 2003;
    private static final int MIN_POINT_DISTANCE = 2;      // 米, 更近的点视为原地抖动
    private static final float MAX_SPEED = 50f;           // 米/秒, 更快的点视为漂移
    private static final float MAX_ACCURACY = 60f;        // 米

    private View bottomPanel;
    private TabLayout tabLayout;
    private TextView stateView;
    private TextView addView;
    private TextView finishView;

    private FootMarkMapFragment mapFragment;
    private FootMarkFragment footMarkFragment;
    private FootMarkDataFragment dataFragment;

    private SharedPreferencesUtils prefs;
    private SportChinaHelper dbHelper;
    private AMapLocationClient locationClient;
    private final Handler handler = new Handler();
    private final DecimalFormat distanceFormat = new DecimalFormat("0.00");

    private int state = STATE_IDLE;
    private long startTime;          // 秒, 本地足迹与轨迹按它(realtime)存取; 轨迹的 ctime 为其毫秒
    private long totalTime;          // 秒
    private float totalDistance;     // 公里
    private float climbHeight;       // 米
    private float speedMax;          // 公里/小时
    private double elevationMax;
    private AMapLocation lastLocation;
    private long lastPointTime;
    private AMapLocation firstLocation;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_foot_mark;
    }

    @Override
    protected void initData() {
        setSwipeBackEnable(false);
        EventBus.getDefault().register(this);
        prefs = SharedPreferencesUtils.getUtils();
        dbHelper = SportChinaHelper.getHelper();

        bottomPanel = findViewById(R.id.bottom);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        stateView = (TextView) findViewById(R.id.foot_mark_state);
        addView = (TextView) findViewById(R.id.add_foot_mark);
        finishView = (TextView) findViewById(R.id.foot_mark_edit);

        restoreRecord();
        setupFragments();
        updateControls();

        if (!checkPermission(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION})) {
            startLocation();
        }
        if (state == STATE_RECORDING) {
            handler.postDelayed(tick, 1000);
        }
    }

    @Override
    protected void onRequestPermission() {
        super.onRequestPermission();
        startLocation();
    }

    @Override
    protected void setEvent() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        stateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (state == STATE_RECORDING) {
                    pause();
                } else {
                    record();
                }
            }
        });
        addView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (state == STATE_IDLE) {
                    record();
                }
                Intent intent = new Intent(getContext(), CameraVideoActivity.class);
                intent.putExtra(Constant.CAMERA, 257);
                intent.putExtra(Constant.TYPE, 1);
                startActivityForResult(intent, REQUEST_CAMERA);
            }
        });
        finishView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishRecord();
            }
        });
    }

    // ------------------------------------------------------------------ 页面

    private void setupFragments() {
        tabLayout.addTab(tabLayout.newTab().setText("足迹"), true);
        tabLayout.addTab(tabLayout.newTab().setText("数据"));
        mapFragment = new FootMarkMapFragment();
        footMarkFragment = new FootMarkFragment();
        dataFragment = new FootMarkDataFragment();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.container, mapFragment, "map")
                .add(R.id.foot_mark_content, footMarkFragment, "footmark")
                .add(R.id.foot_mark_content, dataFragment, "data")
                .hide(dataFragment)
                .commit();
    }

    private void showTab(int position) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment show = position == 0 ? footMarkFragment : dataFragment;
        Fragment hide = position == 0 ? dataFragment : footMarkFragment;
        ft.hide(hide).show(show).commitAllowingStateLoss();
        if (position == 1) {
            postTime();
            postMove(null);
        }
    }

    /**
     * 地图全屏: 隐藏状态栏
     */
    public void setMapScreen(boolean fullScreen) {
        if (fullScreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * 地图全屏时收起下方面板
     */
    public void hiddenBottom(boolean hidden) {
        bottomPanel.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    private void updateControls() {
        switch (state) {
            case STATE_RECORDING:
                stateView.setText("暂停");
                break;
            case STATE_PAUSED:
                stateView.setText("继续");
                break;
            default:
                stateView.setText("开始");
                break;
        }
        finishView.setEnabled(state != STATE_IDLE);
    }

    // ------------------------------------------------------------------ 记录

    private void restoreRecord() {
        startTime = prefs.getLongValue(KEY_START_TIME, 0);
        if (startTime == 0) {
            state = STATE_IDLE;
            return;
        }
        totalTime = prefs.getLongValue(KEY_TOTAL_TIME, 0);
        totalDistance = dbHelper.getTotalFootMark(startTime);
        climbHeight = dbHelper.getFootMarkClimbHeight(startTime);
        speedMax = parseFloat(prefs.getString(KEY_SPEED_MAX));
        elevationMax = parseFloat(prefs.getString(KEY_ELEVATION_MAX));
        if (prefs.getBoolean(KEY_PAUSED, false)) {
            state = STATE_PAUSED;
        } else {
            state = STATE_RECORDING;
            // 离开页面期间仍在记录: 补上这段时长
            long lastTick = prefs.getLongValue(KEY_LAST_TICK, 0);
            if (lastTick > 0 && System.currentTimeMillis() > lastTick) {
                totalTime += (System.currentTimeMillis() - lastTick) / 1000;
            }
        }
    }

    private void record() {
        if (state == STATE_IDLE) {
            startTime = System.currentTimeMillis() / 1000;
            totalTime = 0;
            totalDistance = 0;
            climbHeight = 0;
            speedMax = 0;
            elevationMax = 0;
            lastLocation = null;
            firstLocation = null;
            prefs.saveLongValue(KEY_START_TIME, startTime);
            prefs.saveLongValue(KEY_TOTAL_TIME, 0);
            prefs.saveStringValue(KEY_SPEED_MAX, "0");
            prefs.saveStringValue(KEY_ELEVATION_MAX, "0");
            EventBus.getDefault().post(new FootMarkEvent(startTime, 0));
        }
        state = STATE_RECORDING;
        prefs.saveBooleanValue(KEY_PAUSED, false);
        prefs.saveLongValue(KEY_LAST_TICK, System.currentTimeMillis());
        // 暂停后的第一个点不和暂停前的点连起来计距离
        lastLocation = null;
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, 1000);
        startLocation();
        updateControls();
    }

    private void pause() {
        state = STATE_PAUSED;
        handler.removeCallbacks(tick);
        prefs.saveBooleanValue(KEY_PAUSED, true);
        prefs.saveLongValue(KEY_TOTAL_TIME, totalTime);
        EventBus.getDefault().post(new FootMarkEvent(startTime, -1));
        updateControls();
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (state != STATE_RECORDING) {
                return;
            }
            totalTime++;
            prefs.saveLongValue(KEY_TOTAL_TIME, totalTime);
            prefs.saveLongValue(KEY_LAST_TICK, System.currentTimeMillis());
            postTime();
            handler.postDelayed(this, 1000);
        }
    };

    private void postTime() {
        UpdateFootMarkEvent event = new UpdateFootMarkEvent();
        event.setUpdate(0);
        event.setTotalTime(totalTime);
        event.setFootMarkState(state);
        EventBus.getDefault().post(event);
    }

    private void postMove(LatLng next) {
        if (next == null) {
            if (lastLocation == null) {
                return;
            }
            next = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
        }
        UpdateFootMarkEvent event = new UpdateFootMarkEvent();
        event.setUpdate(1);
        event.setTotalTime(totalTime);
        event.setTotalDistance(distanceFormat.format(totalDistance));
        event.setNextLatLng(next);
        event.setPace(currentPace());
        event.setClimbHeight(climbHeight);
        event.setFootMarkState(state);
        EventBus.getDefault().post(event);
    }

    /**
     * 平均配速, 秒/公里
     */
    private long currentPace() {
        return totalDistance > 0.01f ? (long) (totalTime / totalDistance) : 0;
    }

    private void startLocation() {
        if (locationClient == null) {
            try {
                locationClient = new AMapLocationClient(getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            option.setNeedAddress(true);
            option.setOnceLocation(false);
            option.setInterval(2000);
            option.setMockEnable(false);
            locationClient.setLocationOption(option);
            locationClient.setLocationListener(this);
        }
        locationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (location == null || location.getErrorCode() != 0) {
            return;
        }
        saveLocationInfo(location);
        if (state != STATE_RECORDING) {
            return;
        }
        if (location.getAccuracy() > MAX_ACCURACY) {
            return;
        }
        LatLng next = new LatLng(location.getLatitude(), location.getLongitude());
        long now = System.currentTimeMillis();
        float meters = 0;
        float climb = 0;
        long preTime = 0;
        if (lastLocation != null) {
            LatLng last = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
            meters = AMapUtils.calculateLineDistance(last, next);
            preTime = now - lastPointTime;
            if (meters < MIN_POINT_DISTANCE) {
                return;
            }
            if (preTime > 0 && meters / (preTime / 1000f) > MAX_SPEED) {
                return;
            }
            double rise = location.getAltitude() - lastLocation.getAltitude();
            climb = rise > 0 ? (float) rise : 0;
            if (preTime > 0) {
                speedMax = Math.max(speedMax, meters / (preTime / 1000f) * 3.6f);
                prefs.saveStringValue(KEY_SPEED_MAX, String.valueOf(speedMax));
            }
        } else if (firstLocation == null) {
            firstLocation = location;
        }
        if (location.getAltitude() > elevationMax) {
            elevationMax = location.getAltitude();
            prefs.saveStringValue(KEY_ELEVATION_MAX, String.valueOf(elevationMax));
        }
        lastLocation = location;
        lastPointTime = now;
        totalDistance += meters / 1000f;
        climbHeight += climb;

        FootMarkModel point = new FootMarkModel();
        point.setStart_time(startTime);
        point.setTitle(String.valueOf(now));
        point.setLatitude(String.valueOf(location.getLatitude()));
        point.setLongitude(String.valueOf(location.getLongitude()));
        point.setTotal_time(totalTime);
        point.setLast_distance(String.valueOf(meters / 1000f));
        point.setPreTime(preTime);
        point.setPace(currentPace());
        point.setClimb_height(climb);
        point.setAddr(location.getAddress());
        point.setType("1");
        dbHelper.saveFootMark(point);

        postMove(next);
    }

    /**
     * 最近一次定位, 供足迹编辑页(FootMarkAddActivity)等读取
     */
    private void saveLocationInfo(AMapLocation location) {
        JsonObject json = new JsonObject();
        json.addProperty("latitude", location.getLatitude());
        json.addProperty("longitude", location.getLongitude());
        json.addProperty("city", location.getCity());
        json.addProperty("cityCode", location.getCityCode());
        json.addProperty("district", location.getDistrict());
        json.addProperty("address", location.getAddress());
        json.addProperty("aoiName", location.getAoiName());
        prefs.saveStringValue(Constant.LOCATION_INFO, json.toString());
    }

    // ------------------------------------------------------------------ 拍足迹

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && data != null) {
            ArrayList<MediaModel> medias = data.getParcelableArrayListExtra(Constant.MEDIA);
            if (medias == null || medias.isEmpty()) {
                return;
            }
            Intent intent = new Intent(getContext(), FootMarkAddActivity.class);
            intent.putExtra(Constant.STRING, medias.get(0).getFilePath());
            intent.putExtra("time", startTime);
            startActivity(intent);
        }
    }

    // ------------------------------------------------------------------ 结束

    private void finishRecord() {
        if (state == STATE_IDLE) {
            return;
        }
        if (state == STATE_RECORDING) {
            pause();
        }
        List<FootMarkModel> points = dbHelper.getFootMarkList(startTime);
        if (points == null || points.size() < 2 || totalDistance <= 0) {
            MessageDialog dialog = new MessageDialog(getContext(), "放弃", getString(R.string.cancel));
            dialog.setTitle(getString(R.string.alert));
            dialog.setMessage("轨迹太短, 无法保存, 是否放弃本次记录?");
            dialog.show(new MessageDialog.MessageCallBack() {
                @Override
                public void onOkClick() {
                    discardRecord();
                    finish();
                }

                @Override
                public void onCancelClick() {
                }
            });
            return;
        }
        saveRunTrack(points);
        Intent intent = new Intent(getContext(), FootMarkInfoEditActivity.class);
        intent.putExtra(Constant.STRING, String.valueOf(startTime));
        intent.putExtra(Constant.FROM, 1);
        startActivity(intent);
    }

    private void saveRunTrack(List<FootMarkModel> points) {
        FootMarkModel first = points.get(0);
        List<FootMarkModel> footMarks = dbHelper.getAddFootMarkList(startTime);
        RunTrackModel track = new RunTrackModel();
        track.setCtime(String.valueOf(startTime * 1000));
        track.setRealtime(String.valueOf(startTime));
        track.setTitle(DateFormat.format("yyyy-MM-dd HH:mm", startTime * 1000).toString());
        track.setDuration(String.valueOf(totalTime));
        track.setDistance(distanceFormat.format(totalDistance));
        track.setClimbHeight(distanceFormat.format(climbHeight));
        track.setLatitude(first.getLatitude());
        track.setLongitude(first.getLongitude());
        track.setAddress(firstLocation != null && !TextUtils.isEmpty(firstLocation.getAddress())
                ? firstLocation.getAddress() : first.getAddr());
        track.setFootmarkCount(footMarks == null ? 0 : footMarks.size());
        if (footMarks != null && !footMarks.isEmpty()) {
            track.setCover(footMarks.get(0).getAttach());
        }
        track.setSpeed_avg(totalTime > 0 ? distanceFormat.format(totalDistance / (totalTime / 3600f)) : "0");
        track.setSpeed_max(distanceFormat.format(speedMax));
        track.setElevation_max(distanceFormat.format(elevationMax));
        track.setUploaded(0);
        track.setLocus_file(dbHelper.createFootMarkFile(startTime));
        dbHelper.deleteRunTrackByStartTime(startTime * 1000);
        dbHelper.saveRunTrack(track);
    }

    /**
     * 足迹信息页保存后发来(状态 3): 记下标题、描述、难度, 结束本次记录
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFootMarkEvent(FootMarkEvent event) {
        if (event == null || event.getFoot_mark_state() != FOOT_MARK_OVER || startTime == 0) {
            return;
        }
        RunTrackModel edited = event.getRunTrackModel();
        RunTrackModel track = FootMarkHelper.getRunTrackFromDB(String.valueOf(startTime));
        if (track != null && edited != null) {
            track.setTitle(edited.getTitle());
            track.setDescription(edited.getDescription());
            track.setDifficulty(edited.getDifficulty());
            dbHelper.updateRunTrack(track);
        }
        clearRecordState();
        setResult(RESULT_OK);
        finish();
    }

    private void discardRecord() {
        List<FootMarkModel> footMarks = dbHelper.getAddFootMarkList(startTime);
        if (footMarks != null) {
            for (FootMarkModel footMark : footMarks) {
                FileUtils.deleteFile(footMark.getAttach());
            }
        }
        dbHelper.deleteAddFootMark(startTime);
        dbHelper.deleteFootMarkByStartTime(startTime);
        dbHelper.deleteRunTrackByStartTime(startTime * 1000);
        clearRecordState();
    }

    private void clearRecordState() {
        handler.removeCallbacks(tick);
        state = STATE_IDLE;
        startTime = 0;
        prefs.saveLongValue(KEY_START_TIME, 0);
        prefs.saveLongValue(KEY_TOTAL_TIME, 0);
        prefs.saveLongValue(KEY_LAST_TICK, 0);
        prefs.saveBooleanValue(KEY_PAUSED, false);
        prefs.saveStringValue(KEY_SPEED_MAX, "0");
        prefs.saveStringValue(KEY_ELEVATION_MAX, "0");
    }

    private static float parseFloat(String value) {
        try {
            return TextUtils.isEmpty(value) ? 0 : Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(tick);
        if (state == STATE_RECORDING) {
            prefs.saveLongValue(KEY_TOTAL_TIME, totalTime);
            prefs.saveLongValue(KEY_LAST_TICK, System.currentTimeMillis());
        }
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
