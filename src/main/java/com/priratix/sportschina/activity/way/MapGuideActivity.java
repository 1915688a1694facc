/*
 * Shows a route guide screen: a map with six category tabs and a collapsible list of points, both
 * fed from one network response for the id passed in the launching intent. onCreate inflates the
 * views, builds the tab grid, then requests the points. The response resets a per-type cache, sets
 * the title, and shows the points of the current type both in the list and as map markers. Tapping
 * a tab, a list row or a marker moves the camera, redraws markers or opens a dialog. Location
 * fixes from the run engine keep a location marker updated through the scenic map worker, which
 * must exist before points arrive.
 */
package com.priratix.sportschina.activity.way;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import basicinfo.http.OkHttpHelper;
import basicinfo.http.SimpleHttpListener;
import basicinfo.model.ResultModel;
import basicinfo.view.CommonTitle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.way.run.ARunMapActivity;
import com.priratix.sportschina.adapter.GuideDataAdapter;
import com.priratix.sportschina.adapter.MapGuideAdapter;
import com.priratix.sportschina.cluster.MarkerBag;
import com.priratix.sportschina.controler.BaseMapUnit;
import com.priratix.sportschina.controler.RunEngine;
import com.priratix.sportschina.controler.mapworker.AbsMapWorker;
import com.priratix.sportschina.controler.mapworker.ScenicMapWorker;
import com.priratix.sportschina.model.BottomNavModel;
import com.priratix.sportschina.model.ContextTool;
import com.priratix.sportschina.model.OrunPointModel;
import com.priratix.sportschina.model.RunSourceInfoModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.utils.DrawableUtil;
import com.priratix.sportschina.view.dialog.RunClockDialog;
import com.priratix.sportschina.view.popup.MapLayerChooseWindow;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Functions：地图导览
 * <p>
 */
public class MapGuideActivity extends ARunMapActivity implements MapGuideAdapter.NavItemClickListener, GuideDataAdapter.OnGuideItemClickListener, AMap.OnMarkerClickListener, View.OnClickListener {
    CommonTitle topBar;
    ImageView mapMode;
    ImageView currentLocation;
    ImageView enlargeMap;
    ImageView reduceMap;
    RecyclerView navRecyclerView;
    ImageView toggle;
    LinearLayout dataPanel;
    RecyclerView recyclerView;
    LinearLayout bottomSheet;

    /**
     * Id read from the intent extra; it is sent as the request's id parameter and stamped onto
     * every point that is filtered or clicked.
     */
    private String lineId;

    /**
     * All points from the last response; stays null until one arrives, and tab taps are ignored
     * until then.
     */
    private List<OrunPointModel> mOrunPointModeList;
    /**
     * Points of the currently selected type, set only by getPointListByType; onGuideClick indexes
     * into it by list position.
     */
    private List<OrunPointModel> mOrunPointTypeList;

    private MapGuideAdapter mapGuideAdapter;
    private MapLayerChooseWindow mMapLayerWindow;
    /**
     * Whether the bottom sheet is expanded; it is flipped before each animation, so the next tap
     * reverses it.
     */
    private boolean open = false;
    /**
     * Collapsed and expanded bottom sheet heights in pixels (173dp and 400dp); the animation runs
     * between them, and the toggle icon changes only when one of them is reached exactly.
     */
    private int CLOSE_HEIGHT = CommonUtils.dip2px(173);
    private int OPEN_HEIGHT = CommonUtils.dip2px(400);
    private GuideDataAdapter mAdapter;
    /**
     * Per-type cache of filtered points keyed by type string; it is rebuilt empty on each
     * successful response, so getPointListByType must not run before the first one.
     */
    private LinkedHashMap<String, ArrayList<OrunPointModel>> typeList;
    /**
     * Gson needs this captured type to deserialize the points array into a typed list rather than
     * raw maps.
     */
    private Type typeToken = new TypeToken<ArrayList<OrunPointModel>>() {
    }.getType();
    /**
     * Type shown now; it starts at "1", the type of the first tab, so the initial list matches the
     * first tab and tapping that tab first does nothing.
     */
    private String lastType = "1";

    //地图控制
    private ScenicMapWorker mScenicMapWorker;
    /**
     * Created on the first valid fix and reused after that; later fixes only update its location
     * and accuracy radius.
     */
    private AbsMapWorker.LocationOption mLocationOption;
    /**
     * Latest valid fix, used by the locate button; null until the first one.
     */
    private AMapLocation mLocation;

    /**
     * Order matters: views must be inflated before the tabs and listeners are attached, and the
     * request runs last so its callback finds the list and title views.
     */
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView();
        configureData();
        addListener();
    }

    protected void addContentView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.activity_map_guid, null);
        //初始化view
        topBar = (CommonTitle) view.findViewById(R.id.top_bar);
        mapMode = (ImageView) view.findViewById(R.id.map_mode);
        currentLocation = (ImageView) view.findViewById(R.id.current_location);
        reduceMap = (ImageView) view.findViewById(R.id.map_reduce);
        enlargeMap = (ImageView) view.findViewById(R.id.map_enlarge);
        navRecyclerView = (RecyclerView) view.findViewById(R.id.nav_recyclerView);
        toggle = (ImageView) view.findViewById(R.id.toggle);
        dataPanel = (LinearLayout) view.findViewById(R.id.data_panel);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        bottomSheet = (LinearLayout) view.findViewById(R.id.bottom_sheet);
        View state = view.findViewById(R.id.map_guide_state);
        // Sizes a spacer to the status bar height so the content below it is not covered.
        state.getLayoutParams().height = CommonUtils.getStatusBarHeight(getContext());
        // The inflated layout goes into the base class's root container rather than through
        // setContentView.
        mRootView.addView(view);
    }

    @Override
    public BaseMapUnit settingMapUnit(MapView mapView) {
        BaseMapUnit baseMapUnit = new BaseMapUnit(mapView);
        ContextTool contextTool = new ContextTool(LayoutInflater.from(getContext()), getResources());
        // The worker is kept because markers, map modes and the location marker all go through it
        // later.
        mScenicMapWorker = new ScenicMapWorker(baseMapUnit.getAMap(), contextTool);
        baseMapUnit.createMapWorker(mScenicMapWorker);
        return baseMapUnit;
    }

    /**
     * Registers mAMapLocationListener with a new run engine so location fixes reach this screen.
     */
    protected void configEngine() {
        RunEngine.EngineOption sportDataOption = new RunEngine.EngineOption.Builder()
                .addMapLocationListener(mAMapLocationListener)
                .build();
        mRunEngine = new RunEngine(getActivity());
        mRunEngine.openEngine(sportDataOption);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setEvent() {

    }

    protected void configureData() {
        initBottomSheetData();
        initMapGuideData();
    }

    protected void addListener() {
        topBar.setTitleBarClickListener(barClickListener);
        mapMode.setOnClickListener(this);
        reduceMap.setOnClickListener(this);
        enlargeMap.setOnClickListener(this);
        toggle.setOnClickListener(this);
        currentLocation.setOnClickListener(this);
    }

    private void initMapGuideData() {
        Intent intent = getIntent();
        // Without an intent no request is sent, so the list stays empty and tab taps are ignored.
        if (intent == null) return;
        lineId = intent.getStringExtra(Constant.STRING);

        getGuideData(lineId);
    }

    private void initBottomSheetData() {
        // The three arrays are read at indexes 0 to 5, so each must hold at least six entries.
        String[] names = getResources().getStringArray(R.array.map_guide_name);
        TypedArray normal = getResources().obtainTypedArray(R.array.map_guide_res_normal);
        TypedArray select = getResources().obtainTypedArray(R.array.map_guide_res_selected);

        List<BottomNavModel> navModels = new ArrayList<>();
        BottomNavModel navModel;
        int spanCount = 6;
        for (int i = 0; i < spanCount; i++) {
            navModel = new BottomNavModel();
            // Tab types are 1 to 6 by position; the point type used for filtering comes from the
            // separate mapping in onItemClickListener.
            navModel.type = i + 1;
            navModel.select = false;
            navModel.name = names[i];
            navModel.normalRes = normal.getResourceId(i, 0);
            navModel.selectRes = select.getResourceId(i, 0);
            navModels.add(navModel);
        }

        GridLayoutManager manager = new GridLayoutManager(getContext(), spanCount);
        navRecyclerView.setLayoutManager(manager);

        mapGuideAdapter = new MapGuideAdapter(getContext(), spanCount);
        mapGuideAdapter.setNavItemClickListener(this);
        mapGuideAdapter.setGuideData(navModels);
        navRecyclerView.setAdapter(mapGuideAdapter);
    }

    //切换数据面板布局
    private void switchLayout(boolean open) {
        // Only the height is animated; each frame writes the value into the same layout params and
        // reapplies them so the sheet lays out again.
        ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
        ValueAnimator valueAnimator;
        if (open) {
            valueAnimator = ValueAnimator.ofInt(CLOSE_HEIGHT, OPEN_HEIGHT);
        } else {
            valueAnimator = ValueAnimator.ofInt(OPEN_HEIGHT, CLOSE_HEIGHT);
        }
        valueAnimator.setDuration(260);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer value = (Integer) animation.getAnimatedValue();
                layoutParams.height = value;
                bottomSheet.setLayoutParams(layoutParams);
                // The icon flips only at the end values; for example, reaching the 400dp height in
                // pixels shows the up arrow.
                if (value == OPEN_HEIGHT) {
                    toggle.setImageResource(R.mipmap.icon_open_more_up);
                } else if (value == CLOSE_HEIGHT) {
                    toggle.setImageResource(R.mipmap.icon_open_more_down);
                }
            }
        });
        valueAnimator.start();

    }

    /**
     * Posts the id asynchronously; the data must be an object holding an info object for the title
     * and a points array for the list.
     */
    private void getGuideData(String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        OkHttpHelper.getInstance().executeAsyncTask("/sport/api/orun_resource", params, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel result) {
                super.onSuccess(result);
                JsonObject asJsonObject = result.getData().getAsJsonObject();
                if (asJsonObject == null) return;
                // The cache is reset here, before updateGuideData filters, so a new response never
                // serves lists from an old one.
                typeList = new LinkedHashMap<>();
                RunSourceInfoModel sourceInfoModels = new Gson().fromJson(asJsonObject.get("info"), RunSourceInfoModel.class);
                ArrayList<OrunPointModel> orunPointModels = new Gson().fromJson(asJsonObject.get("points"), typeToken);
                updateGuideInfo(sourceInfoModels);
                updateGuideData(orunPointModels);
            }

            @Override
            public void onFailure(Exception e, ResultModel result) {
                super.onFailure(e, result);
            }
        });
    }


    private void updateGuideData(ArrayList<OrunPointModel> orunPointModels) {
        // Null points leave the old list and markers as they were.
        if (orunPointModels == null) {
            return;
        }
        mOrunPointModeList = orunPointModels;
        // A fresh adapter is set up for each response, then filled with the points of lastType;
        // only those points are drawn as markers.
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mAdapter = new GuideDataAdapter(getContext());
        mAdapter.setOnGuideItemClickListener(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(mAdapter);
        // getPointListByType also stores this list in the mOrunPointTypeList field, which row
        // clicks read.
        ArrayList<OrunPointModel> mOrunPointTypeList = getPointListByType(orunPointModels, lastType);
        mAdapter.setPointList(mOrunPointTypeList);
        // The camera moves to the first point only when the type has any points.
        if (mOrunPointTypeList != null && !mOrunPointTypeList.isEmpty())
            cameraCurrentType(mOrunPointTypeList.get(0));
        mScenicMapWorker.drawPlacePoints(mOrunPointTypeList);
    }

    //显示地图模式选择窗口
    private void showChooseMapLayerPop() {
        // Each opening builds a new window.
        mMapLayerWindow = null;
        int radius = CommonUtils.dip2px(5);
        View mContent = LayoutInflater.from(getContext()).inflate(R.layout.pop_map_layer_mode_change, null, false);
        LinearLayout layerLayout = (LinearLayout) mContent.findViewById(R.id.layer_ll);
        // Eight equal radii round all four corners of the white background.
        layerLayout.setBackground(DrawableUtil.getCornerDrawable(new float[]{radius, radius, radius, radius, radius, radius, radius, radius}, getResources().getColor(R.color.white)));
        int width = CommonUtils.dip2px(178);
        int height = CommonUtils.dip2px(120);
        mMapLayerWindow = new MapLayerChooseWindow(mContent, width, height, false);
        mMapLayerWindow.setOnItemClickListener(mOnItemClickListener);
        //窗口右对齐到图层按钮并向上覆盖
        int xOffset = -(mMapLayerWindow.getWidth() - mapMode.getWidth()) + CommonUtils.dip2px(1);
        int yOffset = -mapMode.getHeight() - CommonUtils.dip2px(1);
        mMapLayerWindow.showAsDropDown(mapMode, xOffset, yOffset);

        // Marks the layer that is currently active on the map.
        mMapLayerWindow.initMapLayer(mScenicMapWorker.getMapLayerType());
    }

    //地图图层选择监听
    private MapLayerChooseWindow.OnItemClickListener mOnItemClickListener = new MapLayerChooseWindow.OnItemClickListener() {
        @Override
        public void onClick(int mode) {
            // Mode is zero-based: only modes 0 and 1 (values 1 and 2) switch the map, and other
            // modes just close the window.
            int value = mode + 1;
            if (value > 0 && value < 3) {
                mScenicMapWorker.switchMapMode(value);//切换地图类型
            }
            if (null != mMapLayerWindow) {
                mMapLayerWindow.dismiss();
                mMapLayerWindow = null;
            }
            // Reapplies the stored location option after every choice, including ones that did not
            // switch the map.
            mScenicMapWorker.initAndUpdateLocationMarker(mLocationOption);
        }
    };


    private AMapLocationListener mAMapLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            // Fixes that are null, or at latitude and longitude zero, are dropped, so neither the
            // marker nor mLocation changes.
            if (location == null
                    || (location.getLatitude() == 0L
                    && location.getLongitude() == 0L)) {
                return;
            }
            if (mLocationOption == null) {
                mLocationOption = new AbsMapWorker.LocationOption
                        (null, new LatLng(location.getLatitude(), location.getLongitude()), null, 0, 20);
            }
            if (mScenicMapWorker != null) {
                mLocationOption.setAMapLocation(location);
                // Accuracy becomes the marker's scope, so the circle follows each fix.
                mLocationOption.setScope(location.getAccuracy());
                mScenicMapWorker.initAndUpdateLocationMarker(mLocationOption);
            }
            // Stored even when the worker is null, so the locate button can use it later.
            mLocation = location;
        }

    };

    /**
     * Does nothing before the first valid fix.
     */
    protected void locationSelf() {
        if (mLocation != null && mScenicMapWorker != null) {
            mScenicMapWorker.locationPoint(new LatLng(mLocation.getLatitude(), mLocation.getLongitude()));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.map_mode:
                showChooseMapLayerPop();
                break;
            case R.id.map_reduce:
                // map_reduce zooms out and map_enlarge zooms in.
                scaleMap(true);
                break;
            case R.id.map_enlarge:
                scaleMap(false);
                break;
            case R.id.toggle:
                open = !open;
                switchLayout(open);
                break;
            case R.id.current_location:
                locationSelf();
                break;
            default:
                break;
        }
    }

    /**
     * True lowers the zoom by one level and false raises it, keeping the current centre; for
     * example, zoom 15 becomes 14 with true.
     */
    public void scaleMap(boolean is) {
        if (mBaseMapUnit.getAMap() == null)
            return;
        LatLng latLng = mBaseMapUnit.getAMap().getCameraPosition().target;
        float zoom = mBaseMapUnit.getAMap().getCameraPosition().zoom;

        if (is) {
            zoom -= 1.0f;
        } else {
            zoom += 1.0f;
        }
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, zoom);
        mBaseMapUnit.getAMap().animateCamera(cameraUpdate);
    }


    @Override
    public void onItemClickListener(int pos) {
        // Ignored until points have arrived, which also guarantees that the type cache exists.
        if (mOrunPointModeList == null) return;
        String type;
        // Maps tab position to point type; for example, position 4 filters type "2", and unknown
        // positions give "0".
        switch (pos) {
            case 0:
                type = "1";
                break;
            case 1:
                type = "3";
                break;
            case 2:
                type = "4";
                break;
            case 3:
                type = "5";
                break;
            case 4:
                type = "2";
                break;
            case 5:
                type = "6";
                break;
            default:
                type = "0";
                break;
        }
        // Tapping the current type again keeps the list and markers as they are.
        if (type.equals(lastType)) return;
        lastType = type;
        ArrayList<OrunPointModel> pointList = getPointListByType(mOrunPointModeList, type);
        mAdapter.setPointList(pointList);
        // Old markers are cleared before the new type's points are drawn.
        mScenicMapWorker.clean();
        mScenicMapWorker.drawPlacePoints(pointList);
        if (pointList != null && !pointList.isEmpty())
            cameraCurrentType(pointList.get(0));
    }

    @Override
    public void onGuideClick(int pos) {
        // pos indexes the list from the last getPointListByType call, which is the list the
        // adapter shows.
        cameraCurrentType(mOrunPointTypeList.get(pos));
    }

    private void cameraCurrentType(OrunPointModel pointModel) {
        if (pointModel == null) return;
        try {
            // lat and lng are strings; a bad value throws and is caught below, leaving the camera
            // where it is.
            LatLng target = new LatLng(Float.parseFloat(pointModel.lat), Float.parseFloat(pointModel.lng));
            // Zooms to 90% of the map's maximum zoom over 500 ms; for example, 18 when the maximum
            // is 20.
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(target, mBaseMapUnit.getAMap().getMaxZoomLevel() * 0.9f);
            mBaseMapUnit.getAMap().animateCamera(cameraUpdate, 500, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // The marker's object is expected to be a MarkerBag wrapping a point; any other object is
        // logged and ignored.
        MarkerBag markerBag = null;
        try {
            markerBag = (MarkerBag) marker.getObject();
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        if (markerBag != null) {
            OrunPointModel orunPointModel = (OrunPointModel) markerBag.getModel();
            if (orunPointModel != null) {
                // Stamps the route id onto the point before the dialog reads it.
                orunPointModel.setLineid(lineId);
                clocking(orunPointModel);
            }
        }
        // Returning false leaves the map's default marker handling in place.
        return false;
    }

    private void updateGuideInfo(RunSourceInfoModel sourceInfoModels) {
        if (sourceInfoModels == null) return;
        topBar.setTitleText(sourceInfoModels.getTitle());
    }

    private void clocking(OrunPointModel model) {
        // Points without basic info get no dialog; the dialog's action callback does nothing.
        if (model.getBasic_info() != null) {
            RunClockDialog runClockDialog = new RunClockDialog(getContext());
            runClockDialog.setUpView(model, true);
            runClockDialog.show(new RunClockDialog.OnActionListener() {
                @Override
                public void onAction(String s) {

                }
            });
        }
    }


    /**
     * 按类型查数据
     *
     * @param typeList:数据列表
     * @param type:类型
     */
    private ArrayList<OrunPointModel> getPointListByType(List<OrunPointModel> typeList, String type) {
        // A cache hit returns the stored list; both paths also set mOrunPointTypeList, which
        // onGuideClick relies on.
        ArrayList<OrunPointModel> curList = this.typeList.get(type);
        //类型集合有缓存
        if (curList != null) {
            mOrunPointTypeList = curList;
            return curList;
        }
        //取对应类型的数据
        ArrayList<OrunPointModel> tempList = new ArrayList<>();
        // A type with no matches still caches an empty list, so later calls skip the scan.
        for (OrunPointModel orunPointModel : typeList) {
            if (orunPointModel.getAlias_type().equals(type)) {
                // Each matched point gets the route id as a side effect.
                orunPointModel.setLineid(lineId);
                tempList.add(orunPointModel);
            }
        }
        //赋予对应类型缓存
        mOrunPointTypeList = tempList;
        //赋予类型集合缓存
        this.typeList.put(type, tempList);
        return tempList;
    }
}
