/*
 * Lets the user pick a nearby place for a circle post and returns it to the caller as the activity
 * result. initData reads the caller's extras, sets up the list and starts a points-of-interest
 * search around the given coordinates. It shows a failure dialog instead when the permission check
 * does not pass. The asynchronous search reports to poiSearchListener, which fills
 * LocationAdapter. A click on a row ends the activity with either no data (row 0) or a
 * LocationModel built from the chosen item. The permission callbacks from BaseActivity restart the
 * search or show the same failure dialog.
 */
package com.priratix.sportschina.activity.circle;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import basicinfo.view.CommonTitle;

import butterknife.BindView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.base.BaseActivity;
import com.priratix.sportschina.adapter.LocationAdapter;
import com.priratix.sportschina.model.LocationModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.view.decoration.RecyclerViewDivider;
import com.priratix.sportschina.view.dialog.MessageDialog;
import com.priratix.sportschina.view.layout.EmptyView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.ArrayList;

public class CircleLocationActivity extends BaseActivity {

    /**
     * Coarse and fine location, passed to BaseActivity.checkPermission before any search starts.
     */
    private static final String[] permissionArray = {
            "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_FINE_LOCATION"
    };
    @BindView(R.id.addressTitle)
    CommonTitle addressTitle;

    @BindView(R.id.recyclerView)
    PullToRefreshRecyclerView refreshRecyclerView;

    /**
     * Not bound by Butter Knife; initData fills it from the pull-to-refresh wrapper, so it is null
     * before then.
     */
    RecyclerView recyclerView;

    @BindView(R.id.emptyView)
    EmptyView emptyView;

    private LocationAdapter mLocationAdapter;
    private String cityCode;
    /**
     * Search centre as "longitude,latitude" text; getLocation splits it on the comma.
     */
    private String normalLocation;
    private String title; //页面title
    /**
     * Passed unchanged to the adapter with each successful result set.
     */
    private String location;
    /**
     * Pipe-separated POI type names, sent as the type filter of every search.
     */
    private String queryString = "汽车服务|汽车销售|汽车维修|摩托车服务|餐饮服务|购物服务|生活服务|体育休闲服务|医疗保健服务|住宿服务|风景名胜|商务住宅|政府机构及社会团体|科教文化服务|金融保险服务|公司企业";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_location;
    }

    @Override
    protected void initData() {
        location = getIntent().getStringExtra(Constant.STRING);
        normalLocation = getIntent().getStringExtra(Constant.PATH);
        title = getIntent().getStringExtra(Constant.TITLE);
        cityCode = getIntent().getStringExtra(Constant.CITY);
        // Pull-to-refresh is switched off, so the list only loads from initData or the permission
        // callback.
        refreshRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
        recyclerView = refreshRecyclerView.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new RecyclerViewDivider(this, LinearLayoutManager.VERTICAL, 1, getResources().getColor(R.color.color_line)));
        mLocationAdapter = new LocationAdapter(this);
        mLocationAdapter.setOnItemClickListener(mOnItemClickListener);
        recyclerView.setAdapter(mLocationAdapter);
        // Searches when checkPermission returns false and shows the failure dialog otherwise; the
        // progress dialog is dismissed in the search callback.
        if (!checkPermission(permissionArray)) {
            showProgressDialog();
            getLocation();
        } else {
            showLocationFail();
        }
    }

    @Override
    protected void onRequestPermission() {
        // Called by BaseActivity once the permission request succeeds; it starts the same search
        // path as initData.
        super.onRequestPermission();
        showProgressDialog();
        getLocation();
    }

    @Override
    protected void onRequestPermissionFail() {
        super.onRequestPermissionFail();
        showLocationFail();
    }


    @Override
    protected void setEvent() {
        setTopBackgroundColor(addressTitle);
        addressTitle.setTitleBarClickListener(barClickListener);
        // Reruns the search on a pull, without a progress dialog.
        refreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                getLocation();
            }
        });
    }

    private LocationAdapter.OnItemClickListener mOnItemClickListener = new LocationAdapter.OnItemClickListener() {
        @Override
        public void onClick(int position, PoiItem poiItem) {
            // Row 0 returns RESULT_OK with no intent, so the caller gets null data and can treat
            // that as no place picked.
            if (position == 0) {
                setResult(RESULT_OK);
                finish();
            } else {
                LatLonPoint latLonPoint = poiItem.getLatLonPoint();
                // Stored in the same "longitude,latitude" order that getLocation parses, e.g.
                // longitude 116.39 and latitude 39.9 give "116.39,39.9".
                String location = latLonPoint.getLongitude() + "," + latLonPoint.getLatitude();

                LocationModel locationModel = new LocationModel();
                locationModel.setAdName(poiItem.getAdName());
                locationModel.setCity(poiItem.getCityName());
                locationModel.setLocation(location);
                locationModel.setTitle(poiItem.getTitle());

                Intent intent = new Intent();
                intent.putExtra("location", locationModel);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    };

    private void getLocation() {
        // For "0,0" or an empty value the list is cleared and hidden first, but the method still
        // goes on to build the search.
        if ("0,0".equals(normalLocation) || TextUtils.isEmpty(normalLocation)) {
            updateStatus(false);
        }

        // The keyword is empty, so matching relies only on the type filter and cityCode; up to 200
        // items are asked for in one page.
        PoiSearch.Query query = new PoiSearch.Query("", queryString, cityCode);
        query.setPageSize(200);
        PoiSearch poiSearch = new PoiSearch(getContext(), query);
        poiSearch.setOnPoiSearchListener(poiSearchListener);
        // For "116.39,39.9", split[0] is the longitude and split[1] the latitude, so the point
        // becomes LatLonPoint(39.9, 116.39).
        String[] split = normalLocation.split(",");
        // The search is limited to a circle of radius 5000 around that point.
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(Double.parseDouble(split[1]), Double.parseDouble(split[0])), 5000));
        poiSearch.searchPOIAsyn();
    }

    PoiSearch.OnPoiSearchListener poiSearchListener = new PoiSearch.OnPoiSearchListener() {
        @Override
        public void onPoiSearched(PoiResult result, int resultCode) {
            // Both callbacks dismiss the progress dialog, so whichever one fires closes it.
            dismissDialog();
            // Only code 1000 loads results into the adapter; every other code goes to
            // showErrorInfo.
            if (resultCode == 1000) {

                mLocationAdapter.updateData(result.getPois(), location, title);
            } else {

                showErrorInfo();
            }
        }

        @Override
        public void onPoiItemSearched(PoiItem poiItem, int resultCode) {
            dismissDialog();
        }
    };

    private void showErrorInfo() {
        // Shows the network error view only when there is no connection; other failures leave the
        // screen as it was.
        if (CommonUtils.getNetType(getContext()) == CommonUtils.NET_NONE) {
            emptyView.setErrorNetWork();
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Ends any pull-to-refresh and always hides the empty view; false also swaps in an empty list
     * with a blank location and hides the list.
     */
    private void updateStatus(boolean isSuccess) {
        refreshRecyclerView.onRefreshComplete();
        if (isSuccess) {
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            mLocationAdapter.updateData(new ArrayList<PoiItem>(), "", title);
            recyclerView.setVisibility(View.GONE);
        }
        emptyView.setVisibility(View.GONE);

    }

    private void showLocationFail() {
        // The positive button opens settings and keeps the activity open; the negative button
        // closes both the dialog and the activity.
        final MessageDialog messageDialog = new MessageDialog
                (getContext(), getResources().getString(R.string.start_location), getResources().getString(R.string.skip));
        messageDialog.setTitle(getResources().getString(R.string.location_fail));
        messageDialog.setMessage(getMessageByPhoneType());

        messageDialog.show(new MessageDialog.MessageCallBack() {
            @Override
            public void onOkClick() {
                getAppDetailSettingIntent(getContext());
                messageDialog.dismiss();
            }

            @Override
            public void onCancelClick() {
                messageDialog.dismiss();
                finish();
            }

        });
    }

    private String getMessageByPhoneType() {
        String message = getResources().getString(R.string.location_alert);
        // Both checks run in order, so if both packages are installed the second message wins.
        if (getContext().getPackageManager().getLaunchIntentForPackage("com.iqoo.secure") != null) {
            //vivo
            message = getResources().getString(R.string.start_location_setting_vivo);
        }

        if (getContext().getPackageManager().getLaunchIntentForPackage("com.oppo.safe") != null) {
            //oppo
            message = getResources().getString(R.string.start_location_setting_oppo);
        }
        return message;
    }

    private void getAppDetailSettingIntent(Context context) {
        // Launches the first of the two vendor packages that is installed; only if neither is
        // installed does it fall through to the system app settings screen.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.iqoo.secure");
        if (intent != null) {
            startActivity(intent);
            return;
        }

        intent = context.getPackageManager().getLaunchIntentForPackage("com.oppo.safe");
        if (intent != null) {
            startActivity(intent);
            return;
        }
        intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // API 9 and later use the app-details settings action with a package: URI; older versions
        // open the settings class directly with the package name as an extra.
        if (android.os.Build.VERSION.SDK_INT >= 9) {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
        }
        startActivity(intent);
    }
}
