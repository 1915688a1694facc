/*
 * Shows one of three content pages inside a single titled screen, picked by the integer extra
 * stored under Constant.TYPE in the starting intent. initData reads that number, creates the
 * matching fragment, sets the title text to match, tints the title bar and places the fragment in
 * the tags_root container. setEvent then hands the title bar's clicks to barClickListener, which
 * this class uses but does not declare.
 */
package com.priratix.sportschina.activity.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import basicinfo.view.CommonTitle;

import butterknife.BindView;

import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.base.BaseActivity;
import com.priratix.sportschina.fragment.ApplyFragment;
import com.priratix.sportschina.fragment.NewsFragment;
import com.priratix.sportschina.fragment.ShopFragment;
import com.priratix.sportschina.utils.Constant;

/**
 * 主界面中的推荐界面也就是主界面的Fragment的合集
 *
 */
public class FoundActivity extends BaseActivity {

    @BindView(R.id.tags_title)
    CommonTitle commonTitle;

    private FragmentManager manager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tags;
    }

    @Override
    protected void initData() {
        // A missing extra falls back to 0, so the apply page is shown by default.
        int type = getIntent().getIntExtra(Constant.TYPE, 0);
        manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment fragment = null;
        // Only the values 0, 1 and 2 pick a fragment and a title; e.g. type 2 gives ShopFragment
        // with the shop title.
        switch (type){
            case 0:
                fragment = ApplyFragment.newInstance();
                commonTitle.setTitleText(R.string.fragment_apply);
                break;
            case 1:
                fragment = NewsFragment.newInstance();
                commonTitle.setTitleText(R.string.fragment_new);
                break;
            case 2:
                fragment = ShopFragment.newInstance();
                commonTitle.setTitleText(R.string.fragment_shop);
                break;
        }
        setTopBackgroundColor(commonTitle);
        transaction.add(R.id.tags_root , fragment);
        // commit queues the add, so the fragment appears after this method returns rather than
        // right away.
        transaction.commit();
    }

    @Override
    protected void setEvent() {
        commonTitle.setTitleBarClickListener(barClickListener);
    }
}
