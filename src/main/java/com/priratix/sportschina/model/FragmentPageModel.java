package com.priratix.sportschina.model;

import android.support.v4.app.Fragment;

/**
 * ViewPager 的一页：标题 + Fragment
 */
public class FragmentPageModel {

    private String title;
    private Fragment fragment;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }
}
