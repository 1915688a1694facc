/*
 * Shows a list of articles under a banner header. initView inflates the header, attaches it and an
 * adapter over dataList to the ListView, then asks the presenter for banners and for the first
 * article page. The presenter answers through returnChoiceBanner and returnChoiceArticle, which
 * append to bannerList and dataList and refresh the views, and tapping an article opens it in
 * WebActivity. The header pager scrolls automatically until onDestroy stops it.
 */
package com.priratix.sportschina.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.home.WebActivity;
import com.priratix.sportschina.adapter.ChoiceArticleAdapter;
import com.priratix.sportschina.adapter.SprotsCircleBannerAdapter;
import com.priratix.sportschina.api.AppConstant;
import com.priratix.sportschina.contract.ChoiceArticleContact;
import com.priratix.sportschina.entity.ChoiceArticleEntity;
import com.priratix.sportschina.entity.ChoiceBannerEntity;
import com.priratix.sportschina.entity.RequestParam;
import com.priratix.sportschina.model.ChoiceArticleModel;
import com.priratix.sportschina.presenter.ChoiceArticlePresenter;
import com.priratix.sportschina.util.CommonUtil;
import com.priratix.sportschina.widget.autolooper.AutoLoopViewPager;
import com.priratix.sportschina.widget.autolooper.indicator.AnimatorCircleIndicator;
import com.mumu.common.base.BaseFragment;
import com.mumu.common.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 选择页面
 */
public class ColumnFragment extends BaseFragment<ChoiceArticlePresenter, ChoiceArticleModel> implements ChoiceArticleContact.View {
    private View mHeaderView;
    private AutoLoopViewPager mViewPager;
    private AnimatorCircleIndicator mLinePageIndicator;
    private SprotsCircleBannerAdapter mBannerAdapter;
    /**
     * Shared with mAdapter by reference, so appending here and then calling notifyDataSetChanged
     * is how new rows appear.
     */
    private List<ChoiceArticleEntity> dataList = new ArrayList<>();
    private List<ChoiceBannerEntity> bannerList = new ArrayList<>();
    private ChoiceArticleAdapter mAdapter;
    private ListView mListView;

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_column;
    }

    @Override
    protected void initView() {
        initHeader();
        mListView = (ListView) getView().findViewById(R.id.listView);
        // As the only header it takes list position 0, shifting every article row down by one.
        mListView.addHeaderView(mHeaderView);
        mAdapter = new ChoiceArticleAdapter(getContext(), dataList);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the banner header
                if (position >= 1) {
                    // Because of the header offset, tapping position 3 opens dataList.get(2); the
                    // id goes into both the page URL and the id extra.
                    String articleId = CommonUtil.getNullString(dataList.get(position - 1).getId());
                    Bundle bundle = new Bundle();
                    bundle.putString("url", AppConstant.H5_NEWS_INNNER_PAGE + articleId);
                    bundle.putString("id", articleId);
                    bundle.putString("title", "文章详情");
                    startActivity(WebActivity.class, bundle);
                }
            }
        });
        loadChoiceBanner();
        loadChoiceArticle();
    }

    private void loadChoiceBanner() {
        mPresenter.loadChoiceBannerRequest("APP_COMMON");
    }

    private void loadChoiceArticle() {
        RequestParam.QueryConditionsBean queryConditionsBean = new RequestParam.QueryConditionsBean();
        queryConditionsBean.setTitle("");
        // Asks for page 1 with size 20, in the same argument order HomeFragment uses for pageNum
        // and pageSize, and an empty title condition, serialized to JSON by fastjson.
        RequestParam requestParam = new RequestParam(1, 20, queryConditionsBean);
        String json = JSON.toJSONString(requestParam);
        RequestBody requestBody =
                RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);
        mPresenter.loadChoiceArticleRequest(requestBody);
    }

    private void initHeader() {
        mHeaderView = View.inflate(getContext(), R.layout.header_column, null);
        mViewPager = (AutoLoopViewPager) mHeaderView.findViewById(R.id.viewPager);
        mLinePageIndicator = (AnimatorCircleIndicator) mHeaderView.findViewById(R.id.linePageIndicator);
    }

    private void bindBannerData() {
        // Configures and starts auto-scroll before the adapter is set, then binds the indicator;
        // each call builds a new adapter over bannerList.
        mViewPager.setCurrentItem(0);
        mViewPager.setAutoScrollDurationFactor(8d);
        mViewPager.setInterval(3000);
        mViewPager.startAutoScroll();
        mBannerAdapter = new SprotsCircleBannerAdapter(getContext(), bannerList);
        mViewPager.setAdapter(mBannerAdapter);
        mLinePageIndicator.setViewPager(mViewPager);
    }

    @Override
    public void onDestroy() {
        // Stops the pager's automatic scrolling before the fragment is torn down.
        mViewPager.stopAutoScroll();
        super.onDestroy();
    }

    @Override
    public void returnChoiceArticle(List<ChoiceArticleEntity> articleEntityList) {
        LogUtil.loge("-->>" + (articleEntityList != null ? articleEntityList.size() : null));
        // A null or empty result is only logged; otherwise rows are appended, so each further call
        // adds to the existing list.
        if (articleEntityList != null && articleEntityList.size() > 0) {
            dataList.addAll(articleEntityList);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void returnChoiceBanner(List<ChoiceBannerEntity> result) {
        LogUtil.loge("-->>" + result);
        // Only the first banner of a non-empty result is added to bannerList before the pager is
        // rebound.
        if (result != null && result.size() > 0) {
            bannerList.add(result.get(0));
            bindBannerData();
        }
    }

    @Override
    public void showErrorTip(String msg) {
        LogUtil.loge("-->>" + msg);
    }
}
