/*
 * Builds the home screen: a pull-to-refresh list whose three header views hold the city and
 * weather, a search and scan bar, and a block with the banner, the menu row, the step counts and
 * the tabs. The tabs switch the list between a hot list and a nearby list fetched from the server
 * and a browse history read from the local database. Setup runs in a fixed order: initData asks
 * for location permission, initView inflates the headers and creates menuAdapter, and setEvent
 * then wires listeners onto those views. Each request is sent through getValue with a path, and
 * its reply is handled in onGetSuccess or onGetFailure under the same path string. A broadcast
 * receiver, registered only between onResume and onPause, keeps the step text current.
 */
package com.priratix.sportschina.fragment.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import basicinfo.model.ResultModel;
import basicinfo.utils.SharedPreferencesUtils;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.home.HomeActivity;
import com.priratix.sportschina.activity.home.SearchActivity;
import com.priratix.sportschina.activity.scan.ScanActivity;
import com.priratix.sportschina.adapter.HomeV4ListAdapter;
import com.priratix.sportschina.adapter.HomeV4MenuAdapter;
import com.priratix.sportschina.db.SportChinaHelper;
import com.priratix.sportschina.fragment.BaseFragment;
import com.priratix.sportschina.ibiz.OnItemViewClickListener;
import com.priratix.sportschina.model.FocusModel;
import com.priratix.sportschina.model.NavModel;
import com.priratix.sportschina.model.ScanModel;
import com.priratix.sportschina.model.StepModel;
import com.priratix.sportschina.model.WeatherModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.utils.LocationUtils;
import com.priratix.sportschina.utils.TimeUtils;
import com.priratix.sportschina.view.layout.EmptyView;
import com.priratix.sportschina.view.popup.HomeMoreMenuPopWindow;
import com.priratix.sportschina.view.viewpager.Banner;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class HomeV4PageFragment extends BaseFragment implements View.OnClickListener, Banner.OnItemClickListener {

    /**
     * Gathers the entries of permissionArray that checkPermission finds not yet granted; its
     * contents become the runtime permission request.
     */
    ArrayList<String> permissionsList = new ArrayList<>();
    String[] permissionArray = new String[]{
            android.Manifest.permission.ACCESS_COARSE_LOCATION,
            android.Manifest.permission.ACCESS_FINE_LOCATION
    };
    /**
     * The inner ListView of refreshListView. Its item positions count the three header views first
     * (0 weather, 1 search bar, 2 banner block), and the scroll listener relies on those indexes.
     */
    ListView listView;
    TabLayout tabLayout;
    TextView stepDetailView;
    TextView numDetailView;
    TextView stepView;
    TextView numView;
    Banner banner;
    RelativeLayout numLayout;
    HomeV4MenuAdapter menuAdapter;
    RecyclerView menuRecycler;
    /**
     * One adapter serves all three tabs; the tab listener and the line_list reply swap its model
     * list with setModels and change its layout type with setType.
     */
    HomeV4ListAdapter itemAdapter = new HomeV4ListAdapter();
    /**
     * Gson needs a TypeToken to read the generic ArrayList of FocusModel that line_list returns; a
     * plain class literal would lose the element type.
     */
    Type type = new TypeToken<ArrayList<FocusModel>>() {
    }.getType();
    /**
     * Set when the more-menu popup was requested while the list was not at its top. The scroll
     * listener shows the popup once scrolling stops, and showPop clears the flag.
     */
    boolean showPop = false;
    /**
     * Non-null exactly while registered, so onResume cannot register twice and onPause unregisters
     * only what was registered.
     */
    StepCastReceiver receiver;
    /**
     * Pinned copy of the search bar, shown by the scroll listener once the header that holds the
     * original search bar has scrolled off.
     */
    @BindView(R.id.home_v4_tpo_input)
    TextView pinnedInput;
    @BindView(R.id.home_v4_tpo_scan)
    ImageView pinnedScan;
    @BindView(R.id.home_v4_tpo)
    RelativeLayout pinnedLayout;
    /**
     * Created with no looper argument, so it posts to the thread that creates the fragment; used
     * to delay navigation from menu clicks.
     */
    private Handler mHandler = new Handler();
    HomeMoreMenuPopWindow menuWindow;
    /**
     * Shared by the horizontal menu and the popup menu. An entry of type "1" opens the popup, and
     * every other entry navigates to its schema.
     */
    OnItemViewClickListener<NavModel> itemViewClickListener = new OnItemViewClickListener<NavModel>() {

        @Override
        public void onClick(View itemView, NavModel navModel, int position) {
            if (navModel == null) return;
            if ("1".equals(navModel.getType())) {
                // The popup drops down from inputView in the second header, so it opens at once
                // only when the first visible child's top sits at the list's top; otherwise the
                // list scrolls up and the flag defers the popup.
                if (HomeV4PageFragment.this.listView.getChildAt(0).getTop() == 0) {
                    showPop();
                } else {
                    HomeV4PageFragment.this.listView.smoothScrollToPosition(0);
                    showPop = true;
                }
            } else {
                // Navigation starts 150 ms after the click. Only an intent that resolves to a
                // component is started, so a schema that CommonUtils cannot map is ignored.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = CommonUtils.getIntent(getContext(), navModel.getSchema());
                        if (intent != null && intent.getComponent() != null) {
                            startActivity(intent);
                        }
                    }
                }, 150);
            }
        }
    };
    /**
     * Selected tabs get 16sp bold text and unselected tabs get 14sp normal text. The custom view's
     * first child must be a TextView, as item_tab provides.
     */
    TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            if (tab.getCustomView() != null) {
                TextView textView = (TextView) ((RelativeLayout) tab.getCustomView()).getChildAt(0);
                textView.setTextSize(16);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
            // Tab 0 asks for the hot list (is_position 1), tab 1 for the nearby list (sort_type
            // 1), both with limit 2. A cached non-empty list is reused without a request, and the
            // reply is stored by the tab still selected when it arrives.
            switch (tab.getPosition()) {
                case 0:
                    itemAdapter.setType(0);
                    if (hotList == null || hotList.isEmpty()) {
                        showProgressDialog();
                        HashMap<String, String> body = new HashMap<>();
                        body.put("is_position", "1");
                        body.put("limit", "2");
                        getValue("/place/api/line_list", body);
                    } else {
                        itemAdapter.setModels(hotList);
                    }
                    break;
                case 1:
                    itemAdapter.setType(1);
                    if (nearModels == null || nearModels.isEmpty()) {
                        showProgressDialog();
                        HashMap<String, String> body = new HashMap<>();
                        body.put("limit", "2");
                        body.put("sort_type", "1");
                        getValue("/place/api/line_list", body);
                    } else {
                        itemAdapter.setModels(nearModels);
                    }
                    break;
                case 2:
                    itemAdapter.setType(2);
                    // History is read from the database only on the first visit to tab 2 and then
                    // reused, so entries added later appear only when the list is loaded again.
                    if (activeBrowseList == null)
                        activeBrowseList = SportChinaHelper.getHelper().getHistoryList();
                    itemAdapter.setModels(activeBrowseList);
                    break;
            }
            // Runs for every position, including those still waiting on a request; the adapter
            // then redraws its current models under the new type until the reply replaces them.
            itemAdapter.notifyDataSetChanged();
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            if (tab.getCustomView() != null) {
                TextView textView = (TextView) ((RelativeLayout) tab.getCustomView()).getChildAt(0);
                textView.setTextSize(14);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };
    /**
     * One-shot locator: location stops after the first callback, whether or not it succeeded.
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {//定位成功
                getWeather(aMapLocation.getCity());
                // Saved as "latitude,longitude"; on failure the string "0,0" is saved instead, so
                // the stored value always has that two-part form.
                String location = aMapLocation.getLatitude() + "," + aMapLocation.getLongitude();
                CommonUtils.saveLocation(getContext(), location);
            } else {
                CommonUtils.saveLocation(getContext(), "0,0");
                showErrorWeather();
            }
            LocationUtils.getUtils().stopLocation();
        }
    };
    /**
     * Per-tab caches. A non-empty hotList or nearModels suppresses new requests from tab switches,
     * but each line_list reply for tabs 0 and 1 replaces its cache.
     */
    ArrayList<FocusModel> activeBrowseList;
    ArrayList<FocusModel> hotList;
    ArrayList<FocusModel> nearModels;
    ImageView weatherView;
    TextView inputView, cityView;
    int textColor;
    @BindView(R.id.home_v4_empty)
    EmptyView emptyView;
    /**
     * The banner's items in banner order; onItemClick indexes into it by banner position.
     */
    ArrayList<FocusModel> focusModels;
    ImageView scanView;
    @BindView(R.id.main_state)
    View stateView;
    @BindView(R.id.home_v4_refresh)
    PullToRefreshListView refreshListView;
    TextView temperatureView;

    /**
     * Uses menuAdapter, inputView, temperatureView, scanView and the other header views, which
     * initView creates, so initView must run first.
     */
    @Override
    public void setEvent() {
        menuAdapter.setItemClickListener(itemViewClickListener);
        inputView.setOnClickListener(this);
        temperatureView.setOnClickListener(this);
        pinnedInput.setOnClickListener(this);
        pinnedScan.setOnClickListener(this);
        scanView.setOnClickListener(this);
        weatherView.setOnClickListener(this);
        cityView.setOnClickListener(this);
        // Pull-to-refresh asks the host HomeActivity to reload its last game, swallowing any
        // exception such as a failed cast, then re-fetches the homepage. Both reply handlers for
        // that path end the refresh animation.
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                try {
                    ((HomeActivity) getActivity()).getLastGame();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                getValue("/common/api/get_homepage", null);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // State 0 is SCROLL_STATE_IDLE; the popup deferred in itemViewClickListener is
                // shown once the scroll to the top settles.
                if (i == 0 && showPop) {
                    showPop();
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                // i is the first visible position. At 2 the weather header (0) and the search bar
                // header (1) are both off screen, so the pinned search bar appears; at 0 or 1 it
                // hides again.
                if (i >= 2) {
                    pinnedLayout.setVisibility(View.VISIBLE);
                } else {
                    pinnedLayout.setVisibility(View.GONE);
                }
            }
        });
        // List rows open their FocusModel schema, and only when it resolves to a component.
        itemAdapter.setItemClickListener(new OnItemViewClickListener<FocusModel>() {
            @Override
            public void onClick(View view, FocusModel entity, int position) {
                if (entity == null) return;
                Intent intent = CommonUtils.getIntent(getContext(), entity.getSchema());
                if (intent != null && intent.getComponent() != null) {
                    startActivity(intent);
                }
            }
        });
        emptyView.setOnTipsClickListener(tipsClickListener);
    }

    /**
     * Reload path: with no network it shows the network error in emptyView instead of requesting.
     */
    @Override
    protected void getListView() {
        super.getListView();
        if (!CommonUtils.isNetworkAvailable(getContext())) {
            emptyView.setErrorNetWork();
            emptyView.setVisibility(View.VISIBLE);
        } else
            getValue("/common/api/get_homepage", null);
    }

    /**
     * Creates the popup on first use and gives it the same click listener as the menu row, so its
     * entries behave like menu entries. Clearing showPop stops the scroll listener from opening it
     * again.
     */
    private void showPop() {
        if (menuWindow == null) {
            menuWindow = new HomeMoreMenuPopWindow(getContext());
            menuWindow.setItemViewClickListener(itemViewClickListener);
        }
        if (!menuWindow.isShowing())
            menuWindow.showAsDropDown(inputView);
        showPop = false;
    }

    /**
     * Paired with onPause, so step broadcasts update the view only while the fragment is resumed.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (receiver == null) {
            receiver = new StepCastReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(Constant.STEPBROADCAST);
            getContext().registerReceiver(receiver, filter);
        }
    }

    @Override
    public void onPause() {
        if (receiver != null) {
            getContext().unregisterReceiver(receiver);
            receiver = null;
        }
        super.onPause();
    }

    /**
     * Header views and the pinned bar share ids with their twins, so the pinned scan and search
     * buttons act like the ones in the header.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.view_coor_today:
            case R.id.view_coor_step_detail:
                intent = CommonUtils.getIntent(getContext(), "ORUN://STEP_COUNTER");
                if (intent != null && intent.getComponent() != null) {
                    startActivity(intent);
                }
                break;
            case R.id.view_coord_num_layout:
                intent = CommonUtils.getIntent(getContext(), "ORUN://MY_ORUN");
                if (intent != null && intent.getComponent() != null) {
                    startActivity(intent);
                }
                break;
            case R.id.home_v4_weather:
            case R.id.home_v4_weather_icon:
                // Text equal to refresh_weather means the last lookup failed (showErrorWeather
                // sets it), so a tap retries with an empty city; otherwise the tap opens the
                // stored weather_url schema, if any.
                String content = temperatureView.getText().toString().trim();
                if (TextUtils.isEmpty(content)) return;
                if (content.equals(getString(R.string.refresh_weather))) {
                    getWeather("");
                } else {
                    String schema = SharedPreferencesUtils.getUtils().getString("weather_url");
                    if (TextUtils.isEmpty(schema)) return;
                    intent = CommonUtils.getIntent(getContext(), schema);
                    if (intent != null && intent.getComponent() != null) {
                        startActivity(intent);
                    }
                }
                break;
            case R.id.home_v4_scan:
            case R.id.home_v4_tpo_scan:
                // Starts the scanner with use type 2 and origin "home", passed as the model extra.
                ScanModel scanModel = new ScanModel();
                scanModel.setUseType(2);
                scanModel.setFrom("home");
                startActivity(new Intent(getContext(), ScanActivity.class).putExtra(Constant.MODEL, scanModel));
                break;
            case R.id.home_v4_input:
            case R.id.home_v4_tpo_input:
                startActivity(new Intent(getContext(), SearchActivity.class));
                // Passing 0 for both animations opens the search screen with no transition.
                getActivity().overridePendingTransition(0, 0);
                break;
        }
    }

    @Override
    protected void initData() {
        checkPermission();
        initView();
        if (!CommonUtils.isNetworkAvailable(getContext())) {
            emptyView.setErrorNetWork();
            emptyView.setVisibility(View.VISIBLE);
        } else {
            showProgressDialog();
            getValue("/common/api/get_homepage", null);
        }
    }

    private void initView() {
        setStatusBarHeight(stateView);
        addHeaderView();
        // Only pulling down from the top refreshes; there is no load-more at the bottom.
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        textColor = ContextCompat.getColor(getContext(), R.color.color_666666);
        menuAdapter = new HomeV4MenuAdapter();
        // The menu row scrolls horizontally, one item after another.
        menuRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        menuRecycler.setAdapter(menuAdapter);
    }

    /**
     * The three headers are added in this order, which fixes positions 0, 1 and 2 that the scroll
     * listener tests. Inflating with a null parent lets ListView supply the layout params.
     */
    private void addHeaderView() {
        View firstView = LayoutInflater.from(getContext()).inflate(R.layout.view_home_v4_first, null);
        cityView = (TextView) firstView.findViewById(R.id.home_v4_city);
        temperatureView = (TextView) firstView.findViewById(R.id.home_v4_weather);
        weatherView = (ImageView) firstView.findViewById(R.id.home_v4_weather_icon);

        View secondView = LayoutInflater.from(getContext()).inflate(R.layout.view_home_v4_second, null);
        scanView = (ImageView) secondView.findViewById(R.id.home_v4_scan);
        inputView = (TextView) secondView.findViewById(R.id.home_v4_input);

        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.view_home_v4_header, null);
        banner = (Banner) headerView.findViewById(R.id.main_banner);
        tabLayout = (TabLayout) headerView.findViewById(R.id.main_tab_layout);
        stepView = (TextView) headerView.findViewById(R.id.view_coor_today);
        stepDetailView = (TextView) headerView.findViewById(R.id.view_coor_step_detail);
        numLayout = (RelativeLayout) headerView.findViewById(R.id.view_coord_num_layout);
        numDetailView = (TextView) headerView.findViewById(R.id.view_coor_all_detail);
        numView = (TextView) headerView.findViewById(R.id.view_coor_all);
        menuRecycler = (RecyclerView) headerView.findViewById(R.id.home_v4_menus);

        headerView.findViewById(R.id.view_coor_today).setOnClickListener(this);
        listView = refreshListView.getRefreshableView();
        listView.addHeaderView(firstView);
        listView.addHeaderView(secondView);
        listView.addHeaderView(headerView);
        listView.setDividerHeight(0);
        listView.setAdapter(itemAdapter);
        // ListView shows emptyView when its adapter reports empty; the reply handlers also make it
        // visible directly on errors.
        listView.setEmptyView(emptyView);
        listView.setVerticalScrollBarEnabled(false);

        numLayout.setOnClickListener(this);
        stepDetailView.setOnClickListener(this);
        banner.setOnItemClickListener(this);
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
    }

    /**
     * Gson builds this through its no-argument constructor, so nums stays "0" when the reply
     * leaves it out, and showValue then hides the count.
     */
    static class MyData {
        String nums = "0";
    }

    /**
     * Shape of the get_homepage data. recommend is kept as raw JSON and not read in this class.
     */
    static class HomeV4 {
        ArrayList<NavModel> nav;
        JsonElement recommend;
        MyData my_data;
        ArrayList<FocusModel> focus;
    }

    /**
     * Rebuilds the tabs on every homepage load, so a refresh does not stack duplicates. It then
     * requests the hot list for tab 0 directly, with the same body that the tab listener uses.
     */
    private void addTable() {
        tabLayout.removeAllTabs();
        String[] titles = getResources().getStringArray(R.array.home_v4_tab);
        for (String title : titles) {
            View tabView = LayoutInflater.from(getContext()).inflate(R.layout.item_tab, null);
            TextView titleTv = (TextView) tabView.findViewById(R.id.item_tab_text);
            titleTv.setText(title);
            tabLayout.addTab(tabLayout.newTab().setCustomView(tabView));
        }
        showProgressDialog();
        HashMap<String, String> body = new HashMap<>();
        body.put("is_position", "1");
        body.put("limit", "2");
        getValue("/place/api/line_list", body);
    }

    private void checkPermission() {
        // Below API 23, permissions are granted at install time, so location starts at once.
        if (Build.VERSION.SDK_INT >= 23) {
            for (String permission : permissionArray) {
                if (ContextCompat.checkSelfPermission(getContext(), permission) != PackageManager.PERMISSION_GRANTED)
                    permissionsList.add(permission);
            }
            if (permissionsList.size() == 0) {//没有缺失的权限
                LocationUtils.getUtils().startLocation(locationListener);
            } else {
                String[] array = permissionsList.toArray(new String[permissionsList.size()]);
                requestPermissions(array, Constant.PERMISSION_REQUEST);
            }
        } else {
            LocationUtils.getUtils().startLocation(locationListener);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == Constant.PERMISSION_REQUEST) {
            boolean flag = true;
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    flag = false;
                    break;
                }
            }
            if (flag)
                LocationUtils.getUtils().startLocation(locationListener);
            else {
                CommonUtils.showToast(getContext(), R.string.mis_permission_dialog_title);
            }
        }
    }

    /**
     * Puts the weather header in its retry state, and onClick detects that state by the
     * refresh_weather text.
     */
    private void showErrorWeather() {
        cityView.setText(R.string.location_fail);
        temperatureView.setText(R.string.refresh_weather);
        weatherView.setImageResource(R.mipmap.icon_refresh);
    }

    /**
     * An empty city shows the bj label but still sends an empty city to the server and stores it
     * under Constant.CITY. Otherwise the 市 character is removed from the label.
     */
    private void getWeather(String city) {
        if (TextUtils.isEmpty(city)) {
            cityView.setText(R.string.bj);
        } else {
            cityView.setText(city.replace("市", ""));
        }
        SharedPreferencesUtils.getUtils().saveStringValue(Constant.CITY, city);
        HashMap<String, String> body = new HashMap<>();
        body.put("city", city);
        getValue("/common/api/weather", body);
    }

    @Override
    public void onGetSuccess(String url, ResultModel model) {
        super.onGetSuccess(url, model);
        // Replies that arrive while the fragment is not visible are dropped, so no header or list
        // is updated from a hidden screen.
        if (!isVisible()) return;
        switch (url) {
            case "/common/api/weather":
                weatherView.clearAnimation();
                if (model.getData() != null) {
                    WeatherModel weatherModel = gson.fromJson(model.getData(), WeatherModel.class);
                    if (weatherModel != null) {
                        Glide.with(getContext()).load(weatherModel.getIcon()).fitCenter().into(weatherView);
                        temperatureView.setText(weatherModel.getTemperature());
                        // Replaces the city label only while it still shows the in_location
                        // placeholder, so a city already set from location keeps priority.
                        if (cityView.getText().toString().equals(getString(R.string.in_location))) {
                            if (!TextUtils.isEmpty(weatherModel.getCity()))
                                cityView.setText(weatherModel.getCity().replace("市", ""));
                        }
                    } else showErrorWeather();
                } else showErrorWeather();
                break;
            case "/common/api/get_homepage":
                if (model.getData() != null) {
                    HomeV4 homeV4 = gson.fromJson(model.getData(), HomeV4.class);
                    if (homeV4 != null) {
                        if (homeV4.nav != null && !homeV4.nav.isEmpty()) {
                            menuAdapter.setValue(homeV4.nav);
                            menuAdapter.notifyDataSetChanged();
                        }
                        // Rebuilding the tabs comes before the banner and counts, and it also
                        // triggers a fresh hot-list request.
                        addTable();
                        showFocus(homeV4.focus);
                        showValue(homeV4.my_data);
                    }
                }
                if (refreshListView != null)
                    refreshListView.onRefreshComplete();
                break;
            case "/place/api/line_list":
                // A null data reply shows the no-data state and leaves the current list unchanged.
                dismissDialog();
                if (model.getData() == null) {
                    emptyView.setVisibility(View.VISIBLE);
                    emptyView.setErrorNoData();
                    return;
                }
                // The reply goes to the tab that is selected now, not the one that sent the
                // request. If the user moved to tab 2 meanwhile, the result is discarded and only
                // notifyDataSetChanged runs.
                switch (tabLayout.getSelectedTabPosition()) {
                    case 0:
                        hotList = gson.fromJson(model.getData(), type);
                        itemAdapter.setModels(hotList);
                        break;
                    case 1:
                        nearModels = gson.fromJson(model.getData(), type);
                        itemAdapter.setModels(nearModels);
                        break;
                }
                itemAdapter.notifyDataSetChanged();
                break;
        }
    }

    private void showValue(MyData value) {
        // Both count views use the condensed font from assets, which is loaded again on each
        // homepage reply.
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "font/CFDin-Condensed.ttf");
        numView.setTypeface(typeface);
        stepView.setTypeface(typeface);
        if (TextUtils.equals("0", value.nums) || TextUtils.isEmpty(value.nums)) {
            numLayout.setVisibility(View.GONE);
        } else {
            numLayout.setVisibility(View.VISIBLE);
            String content = String.format(getString(R.string.all_join), value.nums);
            // The styled span covers indexes 7 up to 7 plus the count's length. For nums "123"
            // that is indexes 7 to 9, so the all_join template must place the number at index 7.
            SpannableString style = CommonUtils.setTextStyle(content, 7, 7 + value.nums.length(), 20, textColor, 0);
            numView.setText(style);
        }
        String today = TimeUtils.getDate(System.currentTimeMillis());
        // Today's step record is read from the local database; with no record a zero-step model is
        // shown.
        StepModel model = SportChinaHelper.getHelper().getStepData(today);
        if (model == null) {
            model = new StepModel();
            model.setStep(0);
        }
        showStep(model);
    }

    private void showStep(StepModel model) {
        String step = String.valueOf(model.getStep());
        String content = String.format(getString(R.string.today_step), step);
        // As in showValue, but the number must sit at index 5 of today_step. For 4321 steps the
        // span covers indexes 5 to 8.
        SpannableString style = CommonUtils.setTextStyle(content, 5, 5 + step.length(), 20, textColor, 0);
        stepView.setText(style);
    }

    private void showFocus(ArrayList<FocusModel> models) {
        if (models != null && !models.isEmpty()) {
            focusModels = models;
            // The banner spans the screen less 20dp with a height of 23% of that width. On a 1080
            // px screen where dip2px(20) gives 60, the width is 1020 and the height (int)(234.6) =
            // 234.
            int width = CommonUtils.getScreenWidth(getContext()) - CommonUtils.dip2px(20);
            banner.getLayoutParams().width = width;
            banner.getLayoutParams().height = (int) (width * 0.23);
            ArrayList<String> urls = new ArrayList<>(models.size());
            for (FocusModel focusModel : models) {
                urls.add(focusModel.getCover());
            }
            banner.setImagesUrl(urls);
        } else {
            // A height of 0 hides the banner, but focusModels keeps the previous list.
            banner.getLayoutParams().height = 0;
        }
    }

    @Override
    public void onItemClick(int position) {
        // Positions past the end of focusModels are ignored rather than indexed.
        if (position >= focusModels.size()) return;
        FocusModel focusModel = focusModels.get(position);
        Intent intent = CommonUtils.getIntent(getContext(), focusModel.getSchema());
        if (intent != null && intent.getComponent() != null) {
            startActivity(intent);
        }
    }

    @Override
    public void onGetFailure(String url, ResultModel model, Exception e) {
        super.onGetFailure(url, model, e);
        switch (url) {
            case "/common/api/weather":
                if (isVisible()) {
                    weatherView.clearAnimation();
                    showErrorWeather();
                }
                break;
            case "/common/api/get_homepage":
                if (emptyView != null) {
                    emptyView.setVisibility(View.VISIBLE);
                    emptyView.setErrorNoData();
                }
                if (refreshListView != null)
                    refreshListView.onRefreshComplete();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_v4;
    }

    /**
     * Reads the StepModel extra from each step broadcast and redraws today's step text; a
     * broadcast without one is ignored.
     */
    class StepCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Constant.STEPBROADCAST.equals(intent.getAction())) {
                StepModel stepModel = intent.getParcelableExtra(Constant.STEP);
                if (stepModel != null)
                    showStep(stepModel);
            }
        }
    }
}
