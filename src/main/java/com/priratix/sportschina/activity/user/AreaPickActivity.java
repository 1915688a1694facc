/*
 * Lets the user drill down through up to three levels of regions read from the local database,
 * then reports the chosen ids and closes. Each level's list comes from queryAreaById with the
 * parent's id, starting from "0" for the top level. Tapping an item stores its id in areaInfo and
 * then does one of two things: it shows the next level, or, when the item has no children, it
 * posts an UpdataAreaEvent carrying areaInfo and finishes. One list is visible at a time, and
 * currentPage tracks which, so onBackPressed can step back a level before leaving.
 */
package com.priratix.sportschina.activity.user;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import basicinfo.view.CommonTitle;

import butterknife.BindView;

import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.base.BaseActivity;
import com.priratix.sportschina.adapter.AreaPickAdapter;
import com.priratix.sportschina.adapter.CityPickAdapter;
import com.priratix.sportschina.adapter.CountryPickAdapter;
import com.priratix.sportschina.db.SportChinaHelper;
import com.priratix.sportschina.event.UpdataAreaEvent;
import com.priratix.sportschina.model.CountryModel;
import com.priratix.sportschina.view.decoration.DividerItemDecoration;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AreaPickActivity extends BaseActivity{
    private SportChinaHelper databaseHelper;
    @BindView(R.id.areaRecyclerView)
    RecyclerView areaRecyclerView;
    @BindView(R.id.cityRecyclerView)
    RecyclerView cityRecyclerView;
    @BindView(R.id.countryRecyclerView)
    RecyclerView countryRecyclerView;
    @BindView(R.id.area_title)
    CommonTitle area_title;
    private AreaPickAdapter areaPickAdapter;
    private CityPickAdapter cityPickAdapter;
    private CountryPickAdapter countryPickAdapter;
    /**
     * Page indexes stored in currentPage; onBackPressed switches on the literals 0, 1 and 2, so
     * these values must stay in step with those cases.
     */
    private int AREA_PAGE = 0;
    private int CITY_PAGE = 1;
    private int COUNTRY_PAGE = 2;
    private int currentPage = AREA_PAGE;
    private List<CountryModel> areaList;
    private List<CountryModel> cityList;
    private List<CountryModel> countryList;

    /**
     * Selected ids under the keys province, city and district; this same map instance is handed to
     * every UpdataAreaEvent posted here.
     */
    private HashMap<String,String> areaInfo;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_area_pick;
    }

    @Override
    protected void initData() {
        areaPickAdapter = new AreaPickAdapter(getContext());
        areaRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        areaRecyclerView.addItemDecoration(new DividerItemDecoration(getContext()));
        areaRecyclerView.setAdapter(areaPickAdapter);

        cityPickAdapter = new CityPickAdapter(getContext());
        cityRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        cityRecyclerView.addItemDecoration(new DividerItemDecoration(getContext()));
        cityRecyclerView.setAdapter(cityPickAdapter);

        countryPickAdapter = new CountryPickAdapter(getContext());
        countryRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        countryRecyclerView.addItemDecoration(new DividerItemDecoration(getContext()));
        countryRecyclerView.setAdapter(countryPickAdapter);
        if (areaInfo == null) {
            areaInfo = new HashMap<>();
        }
        // Every key is present from the start, so an event posted after only a province is picked
        // still carries all three keys, with empty strings for levels never reached.
        areaInfo.put("province", "");
        areaInfo.put("city", "");
        areaInfo.put("district", "");

        initAreaData();
    }

    /**
     * Also sets databaseHelper, which all three click listeners use for their child queries, so
     * this must run before any item can be tapped; "0" selects the top-level entries.
     */
    private void initAreaData() {
        databaseHelper = SportChinaHelper.getHelper();
        areaList = databaseHelper.queryAreaById("0");
        areaPickAdapter.setData(areaList);
    }

    @Override
    protected void setEvent() {
        setTopBackgroundColor(area_title);
        area_title.setTitleBarClickListener(barClickListener);
        // The adapters are created in initData, so these registrations need initData to have run
        // first or they dereference null.
        areaPickAdapter.setOnItemClickListener(areaOnItemClickListener);
        cityPickAdapter.setOnItemClickListener(cityOnItemClickListener);
        countryPickAdapter.setOnItemClickListener(countryOnItemClickListener);
    }

    AreaPickAdapter.OnItemClickListener areaOnItemClickListener = new AreaPickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // Indexes areaList, the list last handed to areaPickAdapter, so position matches the
            // row the user tapped.
            CountryModel model = areaList.get(position);
            if (model != null) {
                areaInfo.put("province", model.getAreaId());
                String areaId = model.getAreaId();
                cityList = databaseHelper.queryAreaById(areaId);
                // A null or empty child list means the chosen province has no sub-areas, so the
                // pick ends here and no city or district is set by this tap.
                if (cityList != null && !cityList.isEmpty()) {
                    cityPickAdapter.setData(cityList);
                    cityRecyclerView.setVisibility(View.VISIBLE);
                    areaRecyclerView.setVisibility(View.GONE);
                    currentPage = CITY_PAGE;
                }else {
                    EventBus.getDefault().post(new UpdataAreaEvent(areaInfo));
                    finish();
                }
            }

        }
    };
    CityPickAdapter.OnItemClickListener cityOnItemClickListener = new CityPickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            CountryModel model = cityList.get(position);
            if (model != null) {
                areaInfo.put("city", model.getAreaId());
                String areaId = model.getAreaId();
                // The same step one level down: the chosen city's children fill the third list, or
                // a city with no children ends the pick.
                countryList = databaseHelper.queryAreaById(areaId);
                if (countryList != null && !countryList.isEmpty()) {
                    countryPickAdapter.setData(countryList);
                    cityRecyclerView.setVisibility(View.GONE);
                    countryRecyclerView.setVisibility(View.VISIBLE);
                    currentPage = COUNTRY_PAGE;
                }else {
                    EventBus.getDefault().post(new UpdataAreaEvent(areaInfo));
                    finish();
                }
            }
        }
    };

    CountryPickAdapter.OnItemClickListener countryOnItemClickListener = new CountryPickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            CountryModel model = countryList.get(position);
            if (model != null) {

                // The third level is the deepest, so a tap here completes the selection without a
                // further query.
                areaInfo.put("district", model.getAreaId());
                EventBus.getDefault().post(new UpdataAreaEvent(areaInfo));
                finish();
            }
        }
    };

    @Override
    public void onBackPressed() {
        // On the top list back leaves the activity; on the second or third list it only swaps
        // visibility and lowers currentPage. From the third list it therefore takes three presses
        // to exit: to the city list, to the top list, then out.
        switch (currentPage) {
            case 0://地区
                countryRecyclerView.setVisibility(View.GONE);
                cityRecyclerView.setVisibility(View.GONE);
                super.onBackPressed();
                break;
            case 1://市
                // The top list was only hidden, not cleared, so showing it again needs no new
                // query.
                currentPage = AREA_PAGE;
                areaRecyclerView.setVisibility(View.VISIBLE);
                cityRecyclerView.setVisibility(View.GONE);
                countryRecyclerView.setVisibility(View.GONE);
                break;
            case 2://县
                currentPage = CITY_PAGE;
                countryRecyclerView.setVisibility(View.GONE);
                cityRecyclerView.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
