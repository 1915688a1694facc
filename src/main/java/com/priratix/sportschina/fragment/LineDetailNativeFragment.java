/*
 * Shows the details of one line: a cover image sized to the screen, title, type, distance, point
 * count, location, race and registration times, intro and notice text, and a small static map with
 * a marker at the line's coordinates. initData reads the model and line id from the fragment
 * arguments. It then calls initView, which sizes the cover and sets up the map, before
 * initLineInfo fills the views, so the map exists when locationPos places the marker. reqServer
 * can replace the model with a server reply and run initLineInfo again. Pull-to-refresh asks a
 * hosting NewLineDetailActivity to reload, and clicks on the location, map guide and "more" views
 * go through onViewClicked.
 */
package com.priratix.sportschina.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import basicinfo.http.OkHttpHelper;
import basicinfo.http.SimpleHttpListener;
import basicinfo.model.ResultModel;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureSupportMapFragment;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.bumptech.glide.Glide;
import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.base.MainFragmentActivity;
import com.priratix.sportschina.activity.way.MapActivity;
import com.priratix.sportschina.activity.way.run.NewLineDetailActivity;
import com.priratix.sportschina.model.ConsoleAboutModel;
import com.priratix.sportschina.model.LineDetailInfoModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.utils.OpenGuideAppUtil;
import com.priratix.sportschina.view.dialog.LineDetailDescDialog;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.HashMap;

public class LineDetailNativeFragment extends BaseFragment {

    @BindView(R.id.line_cover)
    ImageView lineCover;
    @BindView(R.id.line_title)
    TextView lineTitle;
    @BindView(R.id.line_location)
    TextView lineLocation;
    @BindView(R.id.race_point_count)
    TextView racePointCount;
    @BindView(R.id.race_type)
    TextView raceType;
    @BindView(R.id.race_distance)
    TextView raceDistance;
    @BindView(R.id.race_time)
    TextView raceTime;
    @BindView(R.id.race_time_layout)
    LinearLayout raceLayout;
    @BindView(R.id.line_desc)
    TextView lineDesc;
    @BindView(R.id.view_more_desc)
    TextView viewMoreDesc;
    @BindView(R.id.line_attention)
    TextView lineAttention;
    @BindView(R.id.map_guide)
    RelativeLayout mapGuide;
    @BindView(R.id.line_intro)
    LinearLayout lineIntro;
    @BindView(R.id.line_attentions)
    LinearLayout lineAttentions;

    @BindView(R.id.scrollView)
    PullToRefreshScrollView pullToRefreshScrollView;

    /**
     * Line id from the KEY_WORD argument; it is sent as the request id and checked before the
     * console is opened.
     */
    private String mLineId;

    /**
     * Source of every displayed value, taken from the STRING argument or a server reply; while it
     * is null, initLineInfo and locationPos return without doing anything.
     */
    private LineDetailInfoModel mLineInfoModel;

    private Marker mGpsMarker;

    /**
     * Map taken from the child map fragment by setupMap; while it is null, locationPos returns
     * early and no marker is placed.
     */
    private AMap mMap;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_line_detail_native;
    }

    @Override
    public void setEvent() {
        pullToRefreshScrollView.setOnRefreshListener(onRefreshListener);
    }

    /**
     * getValue is called only when the host is a NewLineDetailActivity, and the refresh indicator
     * is closed at once rather than waiting for any reload to finish.
     */
    PullToRefreshBase.OnRefreshListener onRefreshListener = new PullToRefreshBase.OnRefreshListener<ScrollView>() {
        @Override
        public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
            FragmentActivity topActivity = getActivity();
            if (topActivity instanceof NewLineDetailActivity) {
                ((NewLineDetailActivity) topActivity).getValue();
            }
            refreshView.onRefreshComplete();
        }
    };

    @Override
    protected void initData() {
        // Arguments may be absent, which leaves both fields null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mLineInfoModel = bundle.getParcelable(Constant.STRING);
            mLineId = bundle.getString(Constant.KEY_WORD);
        }
        // initView runs first because it creates mMap, which locationPos at the end of
        // initLineInfo needs in order to place the marker.
        initView();
        initLineInfo();
    }

    /**
     * Fetches the line by mLineId, parses the reply's data into a new model and redraws all views
     * through initLineInfo.
     */
    private void reqServer() {
        showProgressDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("id", mLineId);
        OkHttpHelper.getInstance().executeAsyncTask("/place/api/orun_detail", params, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel result) {
                super.onSuccess(result);
                dismissDialog();
                // getRawType of this token is LineDetailInfoModel.class, so gson builds the model
                // directly from the data field.
                mLineInfoModel = (LineDetailInfoModel) gson.fromJson(result.getData(), new TypeToken<LineDetailInfoModel>() {
                }.getRawType());
                initLineInfo();
            }

            @Override
            public void onFailure(Exception e, ResultModel result) {
                super.onFailure(e, result);
            }
        });
    }

    private void initView() {
        // The cover height is the screen width divided by 1.64; a 1080 px wide screen gives 658.5,
        // which the int cast truncates to 658 px.
        double screenWidth = CommonUtils.getScreenWidth(getContext()) / 1.64;
        ViewGroup.LayoutParams params = lineCover.getLayoutParams();
        params.height = (int) screenWidth;
        lineCover.setLayoutParams(params);
        setupMap();
    }

    private void initLineInfo() {
        // A null distance or mark_num makes concat throw, and the catch then skips every later
        // step, including the marker.
        if (mLineInfoModel == null) return;
        try {
            lineTitle.setText(mLineInfoModel.title);
            raceType.setText(mLineInfoModel.play_attr);
            raceDistance.setText(mLineInfoModel.distance.concat(getString(R.string.distance_unit)));
            racePointCount.setText(mLineInfoModel.mark_num.concat(getString(R.string.num_unit)));

            lineLocation.setText(mLineInfoModel.location);
            lineDesc.setText(mLineInfoModel.intro);
            lineAttention.setText(mLineInfoModel.notice);

            Glide.with(getContext())
                    .load(mLineInfoModel.cover)
                    .asBitmap()
                    .placeholder(R.color.color_f0f2f5)
                    .centerCrop()
                    .into(lineCover);

            // Builds up to two labeled lines, race time first and then registration time, with a
            // newline only when both are present; if both are empty, the whole time row is hidden.
            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(mLineInfoModel.active_time)) sb.append("比赛时间：" + mLineInfoModel.active_time);
            if (!TextUtils.isEmpty(mLineInfoModel.reg_time)) {
                if (sb.length() > 0) sb.append("\n");
                sb.append("报名时间：" + mLineInfoModel.reg_time);
            }
            if (TextUtils.isEmpty(sb.toString())) {
                raceLayout.setVisibility(View.GONE);
            } else {
                raceLayout.setVisibility(View.VISIBLE);
                raceTime.setText(sb.toString());
            }

            lineIntro.setVisibility(TextUtils.isEmpty(mLineInfoModel.intro) ? View.GONE : View.VISIBLE);
            lineAttentions.setVisibility(TextUtils.isEmpty(mLineInfoModel.notice) ? View.GONE : View.VISIBLE);

            if (lineDesc != null) {
                // The line count is only known after layout, so the check waits for the next
                // global layout and removes its listener so it runs once; the "more" view shows
                // only when the text exceeds 5 lines.
                lineDesc.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        lineDesc.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        if (viewMoreDesc != null) viewMoreDesc.setVisibility(lineDesc.getLineCount() > 5 ? View.VISIBLE : View.GONE);
                    }
                });
            }

            locationPos();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * All three bound clickable views land here, and the clicked view's id chooses the action.
     */
    @OnClick({R.id.view_more_desc, R.id.line_location, R.id.map_guide})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.line_location:
                ifSingle(true);
                // Opens whatever intent CommonUtils builds from the model's parent value.
                startActivity(CommonUtils.getIntent(getContext(), mLineInfoModel.parent));
                break;
            case R.id.map_guide:
                ifSingle(true);
                Intent mapIntent = new Intent(getContext(), MapActivity.class);
                // The coordinates travel as one string joined with "|"; for example, latitude 39.9
                // and longitude 116.4 become "39.9|116.4". The title is sent both as the address
                // and as the title.
                mapIntent.putExtra(Constant.STRING, mLineInfoModel.latitude + "|" + mLineInfoModel.longitude);
                mapIntent.putExtra("address", mLineInfoModel.title);
                mapIntent.putExtra(Constant.TITLE, mLineInfoModel.title);
                startActivity(mapIntent);
                break;
            case R.id.view_more_desc:
                showLineDetailDescDialog();
                break;
        }
    }

    /**
     * Lists the entries of map_guide_app. Index 0 goes to goToBaiduMap and index 1 to goTominimap,
     * passing the line's coordinates; any other index does nothing.
     */
    private void showGuideAppDialog() {
        if (mLineInfoModel == null) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("选择导航软件");
        builder.setItems(getResources().getStringArray(R.array.map_guide_app), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        OpenGuideAppUtil.goToBaiduMap(getContext(), mLineInfoModel.latitude, mLineInfoModel.longitude, "");
                        break;
                    case 1:
                        OpenGuideAppUtil.goTominimap(getContext(), mLineInfoModel.latitude, mLineInfoModel.longitude, "");
                        break;
                }
            }
        });
        // The dialog is not shown on an activity that is finishing, so no window is attached to an
        // activity that is going away.
        if (!getActivity().isFinishing()) builder.show();
    }

    /**
     * Shows the full intro text in a LineDetailDescDialog when the "more" view is tapped.
     */
    private void showLineDetailDescDialog() {
        LineDetailDescDialog descDialog = new LineDetailDescDialog(getContext());
        descDialog.setDesc(mLineInfoModel.intro);
        if (!getActivity().isFinishing()) descDialog.show();
    }

    /**
     * Runs its setup only while mMap is null. The map is made static: gestures and zoom buttons
     * are off, the logo is moved by a -200 bottom margin, the custom style file is applied, text
     * labels are hidden and the zoom is 15.
     */
    private void setupMap() {
        if (mMap == null) {
            mMap = ((TextureSupportMapFragment) getChildFragmentManager().findFragmentById(R.id.racedetailmap)).getMap();
            UiSettings mUiSettings = mMap.getUiSettings();
            mUiSettings.setAllGesturesEnabled(false);
            mUiSettings.setZoomControlsEnabled(false);
            mUiSettings.setLogoBottomMargin(-200);
            mMap.setCustomMapStylePath(CommonUtils.getMapStyleFile(getContext()).getAbsolutePath());
            mMap.setMapCustomEnable(true);
            mMap.showMapText(false);
            mMap.animateCamera(CameraUpdateFactory.zoomTo(15));
        }
    }

    /**
     * Opens MainFragmentActivity routed to the console fragment, passing a ConsoleAboutModel that
     * carries the line id and uses active_time as the interval; nothing happens without a line id.
     */
    private void skipConsole() {
        if (TextUtils.isEmpty(mLineId)) return;
        ifSingle(false);
        Intent intent = new Intent(getActivity(), MainFragmentActivity.class);
        ConsoleAboutModel model = new ConsoleAboutModel();
        model.lineId = mLineId;
        model.intervalDate = mLineInfoModel.active_time;
        intent.putExtra(Constant.ROUTING, ConsoleMainFragment._ROUTING);
        intent.putExtra(Constant.MODEL, model);
        startActivity(intent);
    }

    /**
     * Adds the marker at the parsed coordinates, pins it to a fixed pixel spot instead of its map
     * position, then pans the camera to those coordinates.
     */
    private void locationPos() {
        if (mMap == null || mLineInfoModel == null) return;
        try {
            // The pin sits at the display width minus 60 dp across and two thirds of 120 dp down;
            // if dip2px(120) returns 360, integer math gives 360 * 2 / 3 = 240.
            int mapWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth() - CommonUtils.dip2px(60);
            int mMapHeight = CommonUtils.dip2px(120) * 2 / 3;
            // Latitude and longitude are strings; if either fails to parse, the exception goes to
            // the catch and no marker is added.
            LatLng gpsLatLng = new LatLng(Double.valueOf(mLineInfoModel.latitude), Double.valueOf(mLineInfoModel.longitude));
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(gpsLatLng);
            // An anchor of 0.5, 0.6 places the icon's horizontal centre, at a point 60% down its
            // height, on the position.
            markerOptions.anchor(0.5f, 0.6f);
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_wzds)));
            mGpsMarker = mMap.addMarker(markerOptions);
            mGpsMarker.setPositionByPixels(mapWidth, mMapHeight);
            mMap.animateCamera(CameraUpdateFactory.newLatLng(gpsLatLng));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
