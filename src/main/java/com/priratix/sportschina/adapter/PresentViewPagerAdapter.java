/*
 * Pages a ViewPager through views built in advance. Each view is its own key: instantiateItem adds
 * it to the container and returns it, isViewFromObject matches by identity, and destroyItem
 * removes it.
 */
package com.priratix.sportschina.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Description：礼物显示
 */
public class PresentViewPagerAdapter extends PagerAdapter {

    private List<View> viewList;

    public PresentViewPagerAdapter(List<View> datas) {
        this.viewList = datas;
    }

    @Override
    public int getCount() {
        // A null list gives an empty pager.
        return (viewList != null) ? viewList.size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(viewList.get(position));
        return viewList.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
