package com.priratix.sportschina.activity.way.run;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import basicinfo.http.OkHttpHelper;
import basicinfo.http.SimpleHttpListener;
import basicinfo.model.ResultModel;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.bumptech.glide.Glide;
import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.base.BaseActivity;
import com.priratix.sportschina.activity.way.PicsActivity;
import com.priratix.sportschina.adapter.AroundActiveAdapter;
import com.priratix.sportschina.adapter.NewActiveListAdapter;
import com.priratix.sportschina.model.AroundActiveModel;
import com.priratix.sportschina.model.LinesModel;
import com.priratix.sportschina.model.WeatherModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.utils.OpenGuideAppUtil;
import com.priratix.sportschina.view.dialog.OpenGuideDialog;
import com.priratix.sportschina.view.dialog.PlaceDescDialog;
import com.priratix.sportschina.view.layout.EmptyView;
import com.priratix.sportschina.view.listview.NoScrollListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 场地详情（PLACE_INFO，Constant.STRING = 场地id）：封面、天气、相册、介绍、位置地图与导航、地图导览、
 * 场地内的线路和周边线路。数据 /place/api/place_detail(id) → {@link PlaceInfo}。
 * 视图字段与 PlaceActivity_ViewBinding 一致。
 */
public class PlaceActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 周边线路默认显示条数
     */
    private static final int AROUND_FOLD_COUNT = 3;

    ListView listView;
    ImageView back;
    RelativeLayout titleBar;
    ImageView activeCover;
    ImageView weatherIcon;
    TextView weatherData;
    RelativeLayout weather;
    TextView activeTitle;
    ImageView navIcon;
    TextView picCount;
    RelativeLayout weatherDesc;
    RelativeLayout coverContainer;
    LinearLayout headerContainer;
    RelativeLayout openMore;
    TextView activeOpenMore;
    TextView viewNearPlace;
    TextureMapView mapView;
    NoScrollListView aroundActive;
    PullToRefreshScrollView pullToRefreshScrollView;
    View dividerLine;
    RelativeLayout showMoreDesc;
    TextView placeDesc;
    TextView descTitle;
    TextView lineList;
    RelativeLayout nearTitle;
    RelativeLayout nearColumn;
    View nearDivider;
    View descDivider;
    View topDivider;
    RelativeLayout info;
    TextView mapGuide;
    ImageView guideCover;
    TextView guideLine;
    View descDividerLine;
    RelativeLayout guideColumn;
    EmptyView emptyView;

    private String placeId;
    private PlaceInfo mPlaceInfo;
    private Bundle mSavedState;
    private boolean aroundOpened;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        mSavedState = savedInstanceState;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_place;
    }

    @Override
    protected void initData() {
        bindViews();
        back.setImageResource(R.mipmap.icon_back_white);
        mapView.onCreate(mSavedState);
        AMap map = mapView.getMap();
        map.getUiSettings().setAllGesturesEnabled(false);
        map.getUiSettings().setZoomControlsEnabled(false);
        map.getUiSettings().setLogoBottomMargin(-200);
        placeId = getIntent().getStringExtra(Constant.STRING);
        reqServer();
    }

    private void bindViews() {
        listView = (ListView) findViewById(R.id.listView);
        back = (ImageView) findViewById(R.id.back);
        titleBar = (RelativeLayout) findViewById(R.id.title_bar);
        activeCover = (ImageView) findViewById(R.id.active_cover);
        weatherIcon = (ImageView) findViewById(R.id.weather_icon);
        weatherData = (TextView) findViewById(R.id.weather_data);
        weather = (RelativeLayout) findViewById(R.id.weather);
        activeTitle = (TextView) findViewById(R.id.active_title);
        navIcon = (ImageView) findViewById(R.id.nav_icon);
        picCount = (TextView) findViewById(R.id.pic_count);
        weatherDesc = (RelativeLayout) findViewById(R.id.weather_desc);
        coverContainer = (RelativeLayout) findViewById(R.id.cover_container);
        headerContainer = (LinearLayout) findViewById(R.id.header_container);
        openMore = (RelativeLayout) findViewById(R.id.open_more);
        activeOpenMore = (TextView) findViewById(R.id.active_open_more);
        viewNearPlace = (TextView) findViewById(R.id.view_near_place);
        mapView = (TextureMapView) findViewById(R.id.map_view);
        aroundActive = (NoScrollListView) findViewById(R.id.around_active);
        pullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.scrollView);
        dividerLine = findViewById(R.id.divider_line);
        showMoreDesc = (RelativeLayout) findViewById(R.id.show_more_desc);
        placeDesc = (TextView) findViewById(R.id.place_desc);
        descTitle = (TextView) findViewById(R.id.place_desc_title);
        lineList = (TextView) findViewById(R.id.line_list);
        nearTitle = (RelativeLayout) findViewById(R.id.near_title);
        nearColumn = (RelativeLayout) findViewById(R.id.near_column);
        nearDivider = findViewById(R.id.near_divider);
        descDivider = findViewById(R.id.desc_divider);
        topDivider = findViewById(R.id.top_divider);
        info = (RelativeLayout) findViewById(R.id.info);
        mapGuide = (TextView) findViewById(R.id.map_guide);
        guideCover = (ImageView) findViewById(R.id.guide_cover);
        guideLine = (TextView) findViewById(R.id.guide_line);
        descDividerLine = findViewById(R.id.desc_divider_line);
        guideColumn = (RelativeLayout) findViewById(R.id.guide_column);
        emptyView = (EmptyView) findViewById(R.id.empty_view);
    }

    @Override
    protected void setEvent() {
        back.setOnClickListener(this);
        navIcon.setOnClickListener(this);
        picCount.setOnClickListener(this);
        activeOpenMore.setOnClickListener(this);
        viewNearPlace.setOnClickListener(this);
        showMoreDesc.setOnClickListener(this);
        guideLine.setOnClickListener(this);
        emptyView.setOnTipsClickListener(onTipsClickListener);
        pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                reqServer();
            }
        });
    }

    @Override
    protected void onRefresh() {
        reqServer();
    }

    private void reqServer() {
        if (TextUtils.isEmpty(placeId)) {
            emptyView.setErrorNoData();
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        if (mPlaceInfo == null) showProgressDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("id", placeId);
        OkHttpHelper.getInstance().executeAsyncTask("/place/api/place_detail", params, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel result) {
                super.onSuccess(result);
                dismissDialog();
                if (isFinishing()) return;
                pullToRefreshScrollView.onRefreshComplete();
                try {
                    mPlaceInfo = gson.fromJson(result.getData(), PlaceInfo.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    mPlaceInfo = null;
                }
                if (mPlaceInfo == null) {
                    emptyView.setErrorNoData();
                    emptyView.setVisibility(View.VISIBLE);
                    return;
                }
                emptyView.setVisibility(View.GONE);
                showPlace(mPlaceInfo);
            }

            @Override
            public void onFailure(Exception e, ResultModel result) {
                super.onFailure(e, result);
                dismissDialog();
                if (isFinishing()) return;
                pullToRefreshScrollView.onRefreshComplete();
                if (mPlaceInfo == null) {
                    if (result != null && result.getExtend() != null) {
                        emptyView.setExtendModel(result.getExtend());
                    } else {
                        emptyView.setStateView(EmptyView.STATE_REQ_FAILED);
                    }
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    showErrorResult(result);
                }
            }
        });
    }

    private void showPlace(PlaceInfo place) {
        activeTitle.setText(place.title);
        Glide.with(getContext()).load(place.cover).placeholder(R.color.color_f0f2f5).centerCrop().into(activeCover);

        // 天气
        if (place.weather != null && !TextUtils.isEmpty(place.weather.getTemperature())) {
            weather.setVisibility(View.VISIBLE);
            weatherData.setText(place.weather.getTemperature());
            Glide.with(getContext()).load(place.weather.getIcon()).into(weatherIcon);
        } else {
            weather.setVisibility(View.GONE);
        }

        // 相册
        if (place.pic_num > 0) {
            picCount.setVisibility(View.VISIBLE);
            picCount.setText(String.valueOf(place.pic_num));
        } else {
            picCount.setVisibility(View.GONE);
        }

        // 介绍
        boolean hasDesc = !TextUtils.isEmpty(place.desc);
        descTitle.setVisibility(hasDesc ? View.VISIBLE : View.GONE);
        placeDesc.setVisibility(hasDesc ? View.VISIBLE : View.GONE);
        descDivider.setVisibility(hasDesc ? View.VISIBLE : View.GONE);
        placeDesc.setText(place.desc);
        showMoreDesc.setVisibility(View.GONE);
        if (hasDesc) {
            placeDesc.post(new Runnable() {
                @Override
                public void run() {
                    showMoreDesc.setVisibility(placeDesc.getLineCount() > 3 ? View.VISIBLE : View.GONE);
                }
            });
        }

        // 位置
        info.setVisibility(View.VISIBLE);
        navIcon.setVisibility(place.position() == null ? View.GONE : View.VISIBLE);
        showOnMap(place);

        // 地图导览
        if (place.guide != null && !TextUtils.isEmpty(place.guide.schema)) {
            guideColumn.setVisibility(View.VISIBLE);
            descDividerLine.setVisibility(View.VISIBLE);
            mapGuide.setText(place.guide.title);
            Glide.with(getContext()).load(place.guide.cover).centerCrop().into(guideCover);
        } else {
            guideColumn.setVisibility(View.GONE);
            descDividerLine.setVisibility(View.GONE);
        }

        // 场地内线路
        final List<LinesModel> lines = place.lines == null ? new ArrayList<LinesModel>() : place.lines;
        lineList.setVisibility(lines.isEmpty() ? View.GONE : View.VISIBLE);
        dividerLine.setVisibility(lines.isEmpty() ? View.GONE : View.VISIBLE);
        NewActiveListAdapter linesAdapter = new NewActiveListAdapter(getContext(), lines);
        linesAdapter.setOnActiveItemClickListener(new NewActiveListAdapter.OnActiveItemClickListener() {
            @Override
            public void onActiveItemClick(int pos) {
                openSchema(lines.get(pos).getSchema());
            }
        });
        listView.setAdapter(linesAdapter);
        fitListViewHeight(listView);

        // 周边线路
        showAround();
    }

    private void showAround() {
        final List<AroundActiveModel> all = mPlaceInfo.around == null ? new ArrayList<AroundActiveModel>() : mPlaceInfo.around;
        boolean hasAround = !all.isEmpty();
        nearTitle.setVisibility(hasAround ? View.VISIBLE : View.GONE);
        nearColumn.setVisibility(hasAround ? View.VISIBLE : View.GONE);
        nearDivider.setVisibility(hasAround ? View.VISIBLE : View.GONE);
        final ArrayList<AroundActiveModel> shown = new ArrayList<>(aroundOpened || all.size() <= AROUND_FOLD_COUNT
                ? all : all.subList(0, AROUND_FOLD_COUNT));
        openMore.setVisibility(!aroundOpened && all.size() > AROUND_FOLD_COUNT ? View.VISIBLE : View.GONE);
        AroundActiveAdapter adapter = new AroundActiveAdapter(getContext(), shown);
        adapter.setOnActiveItemClickListener(new AroundActiveAdapter.OnAroundActiveClickListener() {
            @Override
            public void onAroundActiveItemClick(int position) {
                openSchema(shown.get(position).getSchema());
            }
        });
        aroundActive.setAdapter(adapter);
    }

    private void showOnMap(PlaceInfo place) {
        LatLng position = place.position();
        mapView.setVisibility(position == null ? View.GONE : View.VISIBLE);
        if (position == null) return;
        AMap map = mapView.getMap();
        map.clear();
        map.addMarker(new MarkerOptions().position(position).anchor(0.5f, 0.6f)
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_wzds))));
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 15));
    }

    /**
     * ListView 在 ScrollView 中按全部条目撑开高度
     */
    private static void fitListViewHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) return;
        int width = View.MeasureSpec.makeMeasureSpec(listView.getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.AT_MOST);
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(width, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }

    private void openSchema(String schema) {
        if (TextUtils.isEmpty(schema)) return;
        Intent intent = CommonUtils.getIntent(getContext(), schema);
        if (intent != null && intent.getComponent() != null) startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        onViewClicked(v);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.nav_icon:
                navigate();
                break;
            case R.id.pic_count:
                Intent album = new Intent(getContext(), PicsActivity.class);
                album.putExtra(Constant.STRING, placeId);
                startActivity(album);
                break;
            case R.id.active_open_more:
                aroundOpened = true;
                if (mPlaceInfo != null) showAround();
                break;
            case R.id.view_near_place:
                Intent near = new Intent(getContext(), NearSportActivity.class);
                near.putExtra(Constant.STRING, placeId);
                startActivity(near);
                break;
            case R.id.show_more_desc:
                if (mPlaceInfo == null) return;
                PlaceDescDialog dialog = new PlaceDescDialog(getContext());
                dialog.setDesc(mPlaceInfo.desc);
                if (!isFinishing()) dialog.show();
                break;
            case R.id.guide_line:
                if (mPlaceInfo != null && mPlaceInfo.guide != null) openSchema(mPlaceInfo.guide.schema);
                break;
            default:
                break;
        }
    }

    private void navigate() {
        if (mPlaceInfo == null || mPlaceInfo.position() == null) return;
        final String lat = mPlaceInfo.latitude;
        final String lng = mPlaceInfo.longitude;
        final String name = TextUtils.isEmpty(mPlaceInfo.address) ? mPlaceInfo.title : mPlaceInfo.address;
        OpenGuideDialog dialog = new OpenGuideDialog(getContext());
        dialog.setOnItemClickListener(new OpenGuideDialog.OnItemClickListener() {
            @Override
            public void openMiniMap() {
                OpenGuideAppUtil.goTominimap(getContext(), lat, lng, name);
            }

            @Override
            public void openBaiDuMap() {
                OpenGuideAppUtil.goToBaiduMap(getContext(), lat, lng, name);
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
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }

    /**
     * 场地详情 /place/api/place_detail
     */
    static class PlaceInfo {
        String id;
        String title;
        String cover;
        String address;
        String desc;
        String latitude;
        String longitude;
        /**
         * 相册图片数
         */
        int pic_num;
        WeatherModel weather;
        /**
         * 地图导览入口
         */
        Guide guide;
        /**
         * 场地内的线路
         */
        List<LinesModel> lines;
        /**
         * 周边线路
         */
        List<AroundActiveModel> around;

        LatLng position() {
            try {
                return new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
            } catch (Exception e) {
                return null;
            }
        }
    }

    static class Guide {
        String title;
        String cover;
        String schema;
    }
}
