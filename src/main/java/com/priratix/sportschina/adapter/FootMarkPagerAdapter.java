/*
 * Supplies a ViewPager with fragment pages and their titles, both read from a list of page models
 * that is filled through addItem and emptied through cleanItem.
 */
package com.priratix.sportschina.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;

import com.priratix.sportschina.model.FragmentPageModel;

import java.util.ArrayList;
import java.util.List;

public class FootMarkPagerAdapter extends FragmentPagerAdapter {

    private List<FragmentPageModel> fragmentPageModelList;

    public FootMarkPagerAdapter(FragmentManager fm) {
        super(fm);
        fragmentPageModelList = new ArrayList<>();
    }

    /**
     * Neither addItem nor cleanItem notifies the pager, so the caller must call
     * notifyDataSetChanged after changing the list.
     */
    public void addItem(FragmentPageModel fragmentPageModel) {
        this.fragmentPageModelList.add(fragmentPageModel);
    }

    public void cleanItem() {
        this.fragmentPageModelList.clear();

    }

    @Override
    public Fragment getItem(int position) {
        return fragmentPageModelList.get(position).getFragment();
    }

    @Override
    public int getCount() {
        return fragmentPageModelList.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Because every item is reported as gone, the pager drops its current pages and
        // instantiates them again on each notifyDataSetChanged.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragmentPageModelList.get(position).getTitle();
    }
}
