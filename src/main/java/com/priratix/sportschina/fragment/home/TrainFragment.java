/*
 * Shows a fixed, non-interactive map centred on the device's location and a card for choosing a
 * training level, then starts RunExperienceActivity with the chosen level. Map setup and the
 * permission check run from onViewCreated, which leads to a single location fix that
 * onLocationChanged turns into a marker and circle. Separately, initData sizes the card and list
 * and calls getValue, which loads the levels and preselects the first one. The card expands and
 * collapses through startSelector, and the isOpen and isChanging fields are shared with the click
 * handlers so they can tell whether the list is showing or still animating.
 */
package com.priratix.sportschina.fragment.home;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import basicinfo.http.OkHttpHelper;
import basicinfo.http.SimpleHttpListener;
import basicinfo.model.ResultModel;
import basicinfo.view.CommonTitle;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.way.run.RunExperienceActivity;
import com.priratix.sportschina.adapter.TrainAdapter;
import com.priratix.sportschina.fragment.BaseFragment;
import com.priratix.sportschina.ibiz.OnItemViewClickListener;
import com.priratix.sportschina.model.NearLevel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.utils.LocationUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Acts as the click listener for the level list items and as the location listener for the
 * one-shot position fix.
 */
public class TrainFragment extends BaseFragment implements OnItemViewClickListener<NearLevel>, AMapLocationListener {
    public static final String _ROUTING = "com.priratix.sportschina.fragment.home.TrainFragment";
    @BindView(R.id.fragment_train_title)
    CommonTitle commonTitle;
    @BindView(R.id.train_bt)
    TextView trainBt;
    @BindView(R.id.train_list)
    RecyclerView trainList;
    @BindView(R.id.train_card)
    CardView trainCard;
    @BindView(R.id.train_current)
    TextView trainCurrent;
    @BindView(R.id.train_des)
    TextView trainDes;
    @BindView(R.id.train_des_layout)
    LinearLayout linearLayout;
    @BindView(R.id.fragment_train_map)
    MapView mMapView;
    /**
     * Both widths are in pixels: width is the collapsed card (120dp) and maxWidth is the expanded
     * card (screen width minus 40dp).
     */
    int width;
    int maxWidth;
    int linearLayoutTop;
    DisplayMetrics displayMetrics;
    NearLevel nearLevel;
    TrainAdapter trainAdapter;
    AMap mAMap;
    /**
     * isChanging stays true while a card width animation runs, blocking new toggles and item
     * clicks. isOpen records which direction the most recent toggle chose.
     */
    boolean isChanging = false;
    boolean isOpen = false;
    /**
     * Milliseconds, used for both animations and as the delay in trainStart, so a launch waits
     * until the collapse has finished.
     */
    int duration = 200;
    Handler mHandler = new Handler();

    public static TrainFragment newInstance() {
        return new TrainFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_train;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The MapView needs its onCreate call with the saved state before getMap is used. The
        // overrides below forward resume, pause, destroy and save to it in step with the fragment.
        mMapView.onCreate(savedInstanceState);
        initMap();
    }

    private void initMap() {
        mAMap = mMapView.getMap();
        UiSettings settings = mAMap.getUiSettings();
        settings.setCompassEnabled(false);
        settings.setZoomControlsEnabled(false);
        settings.setMyLocationButtonEnabled(false);
        settings.setLogoBottomMargin(-200);
        // With zoom and scroll gestures off, the map only moves when addMarker animates the
        // camera.
        settings.setZoomGesturesEnabled(false);
        settings.setScrollGesturesEnabled(false);
        mAMap.setMapCustomEnable(true);
        mAMap.setCustomMapStylePath(CommonUtils.getMapStyleFile(getContext()).getAbsolutePath());
        mAMap.showMapText(false);
        checkPermission();
    }

    @Override
    public void onDestroyView() {
        mMapView.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * On API 23 and later, any location permissions not yet granted are collected into
     * permissionsList. If none are missing, location starts at once; otherwise they are requested
     * and onRequestPermissionsResult continues. Below API 23 location starts directly.
     */
    private void checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String p : permissionArray) {
                if (ContextCompat.checkSelfPermission(getContext(), p) != PackageManager.PERMISSION_GRANTED) {
                    permissionsList.add(p);
                }
            }
            if (permissionsList.size() == 0) {
                LocationUtils.getUtils().startLocation(this);
            } else {
                String[] res = (String[]) permissionsList.toArray(new String[permissionsList.size()]);
                requestPermissions(res, Constant.PERMISSION_REQUEST);
            }
        } else {
            LocationUtils.getUtils().startLocation(this);
        }
    }

    @Override
    public void setEvent() {
        trainAdapter.setItemClickListener(this);
        commonTitle.setTitleBarClickListener(barClickListener);
    }

    @Override
    protected void onTitleLeftClick() {
        super.onTitleLeftClick();
        getActivity().finish();
    }

    @Override
    protected void initData() {
        displayMetrics = getResources().getDisplayMetrics();
        // Example at density 2 on a 1080px-wide screen: maxWidth = 1080 − 80 = 1000 and width =
        // 240, so each adapter item is 1000 / 4 = 250px wide and 120px tall.
        maxWidth = (int) (displayMetrics.widthPixels - displayMetrics.density * 40);
        width = (int) (120f * displayMetrics.density);
        trainAdapter = new TrainAdapter(getContext(), maxWidth / 4, (int) (displayMetrics.density * 60));
        trainList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        trainList.setAdapter(trainAdapter);
        // The card starts at the collapsed width; startSelector compares against this exact value
        // to pick its direction.
        trainCard.getLayoutParams().width = width;
        trainCard.requestLayout();
        // 208dp converted to pixels plus the status bar height; at density 2 with a 50px status
        // bar this gives 466.
        linearLayoutTop = (int) (208 * displayMetrics.density + CommonUtils.getStatusBarHeight(getContext()));
        getValue();
    }

    public void getValue() {
        try {
            showProgressDialog();
            // Asynchronous request; both callbacks dismiss the progress dialog shown just above.
            OkHttpHelper.getInstance().executeAsyncTask("/run/api/training_level", new SimpleHttpListener() {
                @Override
                public void onSuccess(ResultModel resultModel) {
                    super.onSuccess(resultModel);
                    dismissDialog();
                    // The dialog is dismissed before this check, so it does not linger when the
                    // fragment is no longer visible and its views are left alone.
                    if (!isVisible()) return;
                    if (resultModel.getData() != null) {
                        // The data is parsed as a map from string to level list, and only the
                        // "difficult" entry is used. Its first level becomes the current
                        // selection, and the list is hidden so the collapsed card shows only the
                        // button.
                        HashMap<String, ArrayList<NearLevel>> map = gson.fromJson(resultModel.getData(),
                                new TypeToken<HashMap<String, ArrayList<NearLevel>>>(){}.getType());
                        if (map != null && !map.isEmpty()) {
                            ArrayList<NearLevel> nearLevels = map.get("difficult");
                            if (nearLevels != null && !nearLevels.isEmpty()) {
                                trainAdapter.setValue(nearLevels);
                                nearLevel = nearLevels.get(0);
                                trainBt.setText(nearLevel.getName());
                                trainCurrent.setText(nearLevel.getName());
                                trainDes.setText(nearLevel.getDesc());
                                trainList.setVisibility(View.GONE);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Exception e, ResultModel resultModel) {
                    super.onFailure(e, resultModel);
                    dismissDialog();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.fragment_train_button, R.id.train_bt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.train_bt:
                startSelector();
                break;
            case R.id.fragment_train_button:
                trainStart();
                break;
            default:
                break;
        }
    }

    /**
     * When the list is expanded, the card is collapsed first and startNext is posted after the
     * same duration, so the activity opens after the collapse animation.
     */
    public void trainStart() {
        if(!isOpen) {
            startNext();
        } else {
            startSelector();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startNext();
                }
            }, duration);
        }

    }

    private void startNext() {
        if (nearLevel != null) {
            Intent intent = new Intent(getContext(), RunExperienceActivity.class);
            StringBuffer sb = new StringBuffer();
            // The extra is a pipe-joined string of three "0" values, a "1", then the level; for
            // level 3 it reads "0|0|0|1|3".
            sb.append("0").append("|")
                    .append("0").append("|")
                    .append("0").append("|")
                    .append("1").append("|")
                    .append(nearLevel.getLevel());
            intent.putExtra(Constant.STRING, sb.toString());
            startActivity(intent);
        } else {
            // Reached when no level has been selected, for example when the request failed or
            // returned no levels.
            CommonUtils.showToast(getContext(), R.string.choose_level, "");
        }
    }

    private void startSelector() {
        // Toggles are ignored during an animation so the width never restarts from a midway value.
        if (isChanging){
            return;
        }

        ValueAnimator va;
        // Only a card exactly at the collapsed width expands; any other width collapses. isOpen is
        // set before start() so onAnimationStart can read the new direction.
        if (trainCard.getWidth() == width) {
            isOpen = true;
            va = ValueAnimator.ofInt(width, maxWidth);
        } else {
            va = ValueAnimator.ofInt(maxWidth, width);
            isOpen = false;
        }
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // On each frame the animated width is written into the layout params and a new
                // layout is requested.
                int h = (int) animation.getAnimatedValue();
                trainCard.getLayoutParams().width = h;
                trainCard.requestLayout();
            }
        });
        va.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isChanging = false;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                isChanging = true;
                // Visibility swaps when the animation starts: expanding hides the button and shows
                // the list, collapsing does the reverse.
                if (isOpen) {
                    trainBt.setVisibility(View.GONE);
                    trainList.setVisibility(View.VISIBLE);
                } else {
                    trainBt.setVisibility(View.VISIBLE);
                    trainList.setVisibility(View.GONE);
                }
            }
        });
        va.setDuration(duration);
        va.start();
    }

    private void startDesAni() {
        // Slides the description block up from an offset equal to its own height to its resting
        // position.
        ObjectAnimator anim = ObjectAnimator.ofFloat(linearLayout, "translationY",
                linearLayout.getHeight(), 0);
        anim.setDuration(duration);
        anim.start();
    }

    @Override
    public void onClick(View v, NearLevel data, int position) {
        // Clicks during an animation are ignored. Because items can only be tapped while the list
        // is visible, startSelector collapses the card here, and the labels and description then
        // show the picked level.
        if (data == null || isChanging) return;
        startSelector();
        nearLevel = data;
        startDesAni();
        trainBt.setText(data.getName());
        trainCurrent.setText(data.getName());
        trainDes.setText(data.getDesc());
    }

    String[] permissionArray = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};
    ArrayList permissionsList = new ArrayList();

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (location != null) {
            // A zero error code marks a successful fix. Location is stopped after the first
            // callback whether or not it succeeded, so only one fix is used.
            if (location.getErrorCode() == 0) {
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                addMarker(latLng);
            }
        }
        LocationUtils.getUtils().stopLocation();
    }

    protected void addMarker(LatLng latlng) {
        if (mAMap == null) {
            return;
        }
        // The marker is pinned to the screen centre in pixels. The camera zooms to 80% of the
        // map's maximum zoom over 200ms, so a maximum of 20 gives zoom 16.
        int x = displayMetrics.widthPixels / 2;
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_wzds)));
        markerOptions.anchor(0.5f, 0.5f);
        markerOptions.position(latlng);
        Marker marker = mAMap.addMarker(markerOptions);
        marker.setPositionByPixels(x, displayMetrics.heightPixels / 2);
        mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latlng, 0.8f * mAMap.getMaxZoomLevel()), 200, null);
        // The circle is drawn around the marker's position; AMap circle radii are in metres, so
        // this is 15 metres.
        addCircle(marker.getPosition(), 15);
    }

    private void addCircle(LatLng latlng, double radius) {
        CircleOptions options = new CircleOptions();
        options.strokeWidth(1f);
        // A fill alpha of 10 out of 255 keeps the area tint faint beneath a more opaque outline.
        options.fillColor(Color.argb(10, 0, 0, 180));
        options.strokeColor(Color.argb(180, 3, 145, 255));
        options.center(latlng);
        options.radius(radius);
        mAMap.addCircle(options);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == Constant.PERMISSION_REQUEST) {
            // A single denied permission shows a toast and returns without starting location;
            // location starts only when every requested permission was granted.
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    CommonUtils.showToast(getContext(), R.string.mis_permission_dialog_title);
                    return;
                }
            }
            LocationUtils.getUtils().startLocation(this);
        }
    }
}
