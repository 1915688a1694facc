/*
 * Shows the user's collections as three tabbed pages: articles, dynamics and shops. The class
 * overrides the BaseActivity hooks getLayoutId, initData and setEvent. initData creates the pager
 * adapter, attaches it to the pager and tab strip, and then fills it in initViewPager. Title bar
 * clicks go to barClickListener, which is not declared in this class.
 */
package com.priratix.sportschina.activity.user;

import android.support.design.widget.TabLayout;

import basicinfo.view.CViewPager;
import basicinfo.view.CommonTitle;

import butterknife.BindView;

import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.base.BaseActivity;
import com.priratix.sportschina.adapter.FootMarkPagerAdapter;
import com.priratix.sportschina.fragment.CollectArticleFragment;
import com.priratix.sportschina.fragment.CollectShopFragment;
import com.priratix.sportschina.fragment.DynamicFragment;
import com.priratix.sportschina.model.FragmentPageModel;

/**
 * 我的收藏
 */

public class CollectActivity extends BaseActivity {
    @BindView(R.id.collect_title)
    CommonTitle collectTitle;
    @BindView(R.id.collect_viewpager)
    CViewPager collectViewpager;
    @BindView(R.id.collect_indicator)
    TabLayout tabLayout;

    FootMarkPagerAdapter titleAdapter;
    // 初始化数据
    @Override
    protected void initData() {
        // The adapter uses this activity's support fragment manager, so the page fragments belong
        // to this activity.
        titleAdapter = new FootMarkPagerAdapter(getSupportFragmentManager());
        collectViewpager.setAdapter(titleAdapter);
        //设置预加载界面
        collectViewpager.setOffscreenPageLimit(2);
        // Linking the tabs to the pager makes tab selection and page swipes follow each other.
        tabLayout.setupWithViewPager(collectViewpager);
        initViewPager();
    }

    private void initViewPager() {
        FragmentPageModel model1 = new FragmentPageModel();
        model1.setTitle(getString(R.string.collect_article));
        model1.setFragment(CollectArticleFragment.newInstance());
        // Pages appear in the order they are added: index 0 is articles, index 1 is dynamic and
        // index 2 is shops.
        titleAdapter.addItem(model1);

        FragmentPageModel model2 = new FragmentPageModel();
        model2.setTitle(getString(R.string.dynamic));
        model2.setFragment(DynamicFragment.newInstance());
        titleAdapter.addItem(model2);

        FragmentPageModel model3 = new FragmentPageModel();
        model3.setTitle(getString(R.string.collect_shop));
        model3.setFragment(CollectShopFragment.newInstance());
        titleAdapter.addItem(model3);
        // The adapter is notified once, after all three pages are added, so the pager and the tabs
        // linked earlier pick up the full set.
        titleAdapter.notifyDataSetChanged();

        // This replaces the limit of 2 set in initData. With three pages, every page is within two
        // of the current one, so all three stay in memory.
        collectViewpager.setOffscreenPageLimit(3);
    }

    // 设置事件个体
    @Override
    protected void setEvent() {
        collectTitle.setTitleBarClickListener(barClickListener);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_collect;
    }
}
