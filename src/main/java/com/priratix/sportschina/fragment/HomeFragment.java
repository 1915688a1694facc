/*
 * Drives the home screen. When its view is built it registers on the EventBus and creates two
 * child fragments shown as tabs in a ViewPager inside a ScrollableLayout. It also posts two JSON
 * requests through the presenter. The competition list callback fills the header with the first
 * entry's title, banner and days left to sign up, while the channels callback only logs.
 * WeatherInfo events update the weather labels, and changing tabs tells the scroll layout which
 * child now scrolls.
 */
package com.priratix.sportschina.fragment;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.ProvinceWeatherActivity;
import com.priratix.sportschina.activity.SelectApplyTypeActivity;
import com.priratix.sportschina.activity.home.WebActivity;
import com.priratix.sportschina.adapter.HomePagerAdapter;
import com.priratix.sportschina.api.AppConstant;
import com.priratix.sportschina.base.ScrollAbleFragment;
import com.priratix.sportschina.entity.CompetitionEntity;
import com.priratix.sportschina.entity.RequestParam;
import com.priratix.sportschina.entity.WeatherInfo;
import com.priratix.sportschina.test.contact.HomeContact;
import com.priratix.sportschina.test.model.HomeModel;
import com.priratix.sportschina.test.presenter.contact.HomePresenter;
import com.priratix.sportschina.util.StringUtil;
import com.priratix.sportschina.widget.scrollablelayout.ScrollableLayout;
import com.mumu.common.base.BaseFragment;
import com.mumu.common.utils.GlideRoundTransform;
import com.mumu.common.utils.SpanUtil;
import com.mumu.common.utils.TimeUtil;
import com.mumu.common.widget.PagerSlidingTabStrip;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class HomeFragment extends BaseFragment<HomePresenter, HomeModel> implements HomeContact.View, ViewPager.OnPageChangeListener, View.OnClickListener {
    private ViewPager mViewPager;
    private PagerSlidingTabStrip mPagerStrip;

    /**
     * Tab titles, in the same order as the fragments added to fragmentList in initData, so title
     * index and fragment index match.
     */
    private String[] tabNames = new String[]{"报名", "公告"};
    private HomePagerAdapter mHomePagerAdapter;
    /**
     * Empty until initData runs; initView later reads index 0 from it, so it must be filled first.
     */
    private List<android.support.v4.app.Fragment> fragmentList = new ArrayList<>();
    private ScrollableLayout mScrollLayout;
    private ImageView rv_header;
    private Button btn_delay_time;
    private TextView tv_competition_title;
    private TextView tv_more_weather;
    private TextView tv_weather;
    private TextView tv_temp;
    private TextView tv_pm;
    private TextView tv_time;
    private CompetitionEntity competitionEntity;
    /**
     * Grows with each non-empty callback and is never cleared, but the header and click handler
     * read only index 0.
     */
    private List<CompetitionEntity> competitionList = new ArrayList<>();
    /**
     * Used only by initHeaderData; the banner request hard-codes the same page 1 and size 20.
     */
    private int pageNum = 1;
    private int pageSize=20;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_home;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView() {
        // Without this registration onEventMainThread never receives WeatherInfo; onDestroy
        // removes it.
        EventBus.getDefault().register(this);
        // Must come before the adapter and the fragmentList.get(0) call below, which would throw
        // on an empty list; it also calls getView(), so the view must already exist.
        initData();
        View view = getView();
        btn_delay_time = (Button) view.findViewById(R.id.btn_delay_time);
        tv_competition_title = (TextView) view.findViewById(R.id.tv_competition_title);
        tv_more_weather = (TextView) view.findViewById(R.id.tv_more_weather);
        rv_header = (ImageView) view.findViewById(R.id.rv_header);
        mScrollLayout = (ScrollableLayout) view.findViewById(R.id.scrollableLayout);
        mViewPager = (ViewPager) view.findViewById(R.id.viewPager);
        tv_weather = (TextView) view.findViewById(R.id.tv_weather);
        tv_temp = (TextView) view.findViewById(R.id.tv_temp);
        tv_pm = (TextView) view.findViewById(R.id.tv_pm);
        tv_time = (TextView) view.findViewById(R.id.tv_time);
        mPagerStrip = (PagerSlidingTabStrip) view.findViewById(R.id.pagerStrip);
        mHomePagerAdapter = new HomePagerAdapter(getChildFragmentManager(), fragmentList, tabNames);

        // Setting the first tab's fragment by hand gives the scroll layout a container before the
        // user changes tabs, since onPageSelected covers only later selections.
        mScrollLayout.getHelper().setCurrentScrollableContainer(fragmentList.get(0));
        mViewPager.setAdapter(mHomePagerAdapter);
        mPagerStrip.setViewPager(mViewPager);
        mPagerStrip.setOnPageChangeListener(this);
        tv_more_weather.setOnClickListener(this);
        rv_header.setOnClickListener(this);
        tv_time.setText(TimeUtil.getCurrentDate(TimeUtil.dateFormatYMD2));
    }

    private void initData() {

        ApplyFragment applyFragment = new ApplyFragment();
        NoticeFragment noticeFragment = new NoticeFragment();
        fragmentList.add(applyFragment);
        fragmentList.add(noticeFragment);
        initBannerData();
        initHeaderData();

        getView().findViewById(R.id.textView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), SelectApplyTypeActivity.class));
            }
        });
    }

    private void initHeaderData() {
        RequestParam.QueryConditionsBean queryConditionsBean = new RequestParam.QueryConditionsBean();
        queryConditionsBean.setIfRecommoend("Y");
        // Asks for page 1 of 20 with the recommendation flag set to "Y"; the reply arrives through
        // returnCompetitionList.
        RequestParam requestParam = new RequestParam(pageNum, pageSize, queryConditionsBean);
        String reqParam = JSON.toJSONString(requestParam);
        // The fastjson output is sent as the raw request body with a JSON UTF-8 content type.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), reqParam);
        mPresenter.loadCompetitionListRequest(requestBody);
    }

    private void initBannerData() {
        RequestParam.QueryConditionsBean queryConditionsBean = new RequestParam.QueryConditionsBean();
        queryConditionsBean.setRecommendType("VEDIO");
        RequestParam requestParam = new RequestParam(1, 20, queryConditionsBean);
        String json = JSON.toJSONString(requestParam);
        RequestBody requestBody =
                RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);
        // The reply comes back through returnHomeAllChannels.
        mPresenter.lodeHomeAllChannelsRequest(requestBody);
    }

    /**
     * greenrobot EventBus delivers to methods named onEventMainThread on the main thread, so these
     * TextView writes run on the UI thread.
     */
    public void onEventMainThread(WeatherInfo event) {
        if (event != null) {
            updataWeatherInfo(event);
        }
    }

    private void updataWeatherInfo(WeatherInfo event) {
        String cityName = event.getCityName();
        tv_more_weather.setText(StringUtil.deEncode(cityName));
        tv_weather.setText("天气：" + StringUtil.deEncode(event.getWeather()));
        // Low and high are joined with " ~ " first, so deEncode runs once on the combined string.
        tv_temp.setText("室外温度：" + StringUtil.deEncode(event.getTemplow() + " ~ " + event.getTemphigh()));
        tv_pm.setText(("湿度：" + StringUtil.deEncode(event.getWetness())));
    }

    @Override
    public void returnHomeAllChannels(String homeChannels) {
        Log.e("---->>", homeChannels.toString());
    }

    @Override
    public void returnCompetitionList(List<CompetitionEntity> competitionEntityList) {
        // A null or empty list leaves the header as it was.
        if (competitionEntityList != null && competitionEntityList.size() > 0) {
            competitionList.addAll(competitionEntityList);
            updateHeaderData(competitionList);
        }
    }

    private void updateHeaderData(List<CompetitionEntity> competitionList) {
        // The caller guarantees the list is non-empty, so index 0 exists; after more pages arrive
        // it is still the first entry from the first reply.
        competitionEntity = competitionList.get(0);
        if (competitionEntity != null) {
            if (!TextUtils.isEmpty(competitionEntity.getMatchName())) {
                tv_competition_title.setText(competitionEntity.getMatchName());
            }
            // Days from the current date-time to the sign-up end string, both passed as text to
            // TimeUtil.
            int during = TimeUtil.daysBetween(TimeUtil.getCurrentDate(TimeUtil.dateFormatYMDHMS), competitionEntity.getSingupEndTimeStr());

            String delayTime = "距离报名结束还有 " + during + " 天";
            // Loads the banner URL into the header image with corners rounded by a radius of 10.
            Glide.with(getContext()).load(competitionEntity.getBannerRulStr())
                    .transform(new GlideRoundTransform(getContext(), 10)).into(rv_header);
            // highlight the day count
            btn_delay_time.setText(SpanUtil.setTextSize(delayTime, "距离报名结束还有 ".length(), delayTime.length() - 1, "#2dbf23",18));
        }
    }

    @Override
    public void showErrorTip(String msg) {
        Log.e("---->>", msg);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the scroll layout pointed at the visible tab's fragment, so vertical scrolling
        // hands off to the right child.
        mScrollLayout.getHelper().setCurrentScrollableContainer(fragmentList.get(position));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rv_header:
                // competitionEntity is set only once the header has been filled, so the tap does
                // nothing until the first list arrives.
                if (competitionEntity != null) {
                    Intent intent = new Intent(getContext(), WebActivity.class);
                    // The detail URL is the base constant with the first competition's id
                    // appended; the same id also goes in as matchId.
                    intent.putExtra("url", AppConstant.COMPETITION_DETAIL + competitionList.get(0).getId());
                    intent.putExtra("matchId", competitionList.get(0).getId());
                    startActivity(intent);
                }
                break;
            case R.id.tv_more_weather:
                startActivity(new Intent(getContext(), ProvinceWeatherActivity.class));
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in initView, so the bus stops delivering to this fragment
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
