/*
 * Builds a two-tab screen in which a tab strip is linked to a swipeable pager holding an article
 * fragment and a topic fragment. initPresenter fills the fragment list, and initView passes that
 * list with the tab titles to the pager adapter, so the list must already be filled when initView
 * runs.
 */
package com.priratix.sportschina.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.priratix.sportschina.R;
import com.priratix.sportschina.adapter.FragmentPagerAdapter;
import com.priratix.sportschina.fragment.CollectionArticleFragment;
import com.priratix.sportschina.fragment.CollectionTopicFragment;
import com.mumu.common.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MineCollectionActivity extends BaseActivity {

    private FragmentPagerAdapter mPagerAdapter;
    /**
     * Titles are matched to fragments by index, so this order must stay in step with the add order
     * in initData.
     */
    private String[] tabNames = {"文章","话题"};
    private List<Fragment> fragmentList = new ArrayList<Fragment>();

    @Override
    public int getLayoutId() {

        return R.layout.activity_mine_collection;
    }

    @Override
    public void initPresenter() {

        // No presenter is created here; this only fills fragmentList.
        initData();
    }

    private void initData() {

        CollectionArticleFragment collectionArticleFragment = new CollectionArticleFragment();
        CollectionTopicFragment collectionTopicFragment = new CollectionTopicFragment();

        fragmentList.add(collectionArticleFragment);
        fragmentList.add(collectionTopicFragment);
    }

    @Override
    public void initView() {

/*初始化tab*/
        TabLayout mTabLayout = (TabLayout) findViewById(R.id.tab_layout);
        ViewPager mViewPager = (ViewPager) findViewById(R.id.viewPager);
        for (String tabName : tabNames) {
            mTabLayout.addTab(mTabLayout.newTab().setText(tabName));
        }
        mPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager(), fragmentList, tabNames);
        mViewPager.setAdapter(mPagerAdapter);
        // Ties tab selection and page swipes together so each follows the other.
        mTabLayout.setupWithViewPager(mViewPager);
    }

}
