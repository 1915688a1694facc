package com.priratix.sportschina.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 室内闯关跑: 每个打卡点一页
 */
public class IndoorAccessRunAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragments = new ArrayList<>();

    public IndoorAccessRunAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * 追加一页(之后调用 notifyDataSetChanged)
     */
    public void addFragment(Fragment fragment) {
        if (fragment != null) {
            mFragments.add(fragment);
        }
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
