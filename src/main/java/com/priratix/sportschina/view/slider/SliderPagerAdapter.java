package com.priratix.sportschina.view.slider;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of a {@link SliderView}: each page is a ready-made view.
 */
public class SliderPagerAdapter extends PagerAdapter {
    private final List<View> views = new ArrayList<>();

    public SliderPagerAdapter() {
    }

    public void setValue(List<View> views) {
        this.views.clear();
        if (views != null) {
            this.views.addAll(views);
        }
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // pages are replaced as a whole by setValue
        int index = views.indexOf(object);
        return index >= 0 ? index : POSITION_NONE;
    }
}
