package com.priratix.sportschina.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.priratix.sportschina.R;
import com.priratix.sportschina.adapter.FragmentPagerAdapter;

import java.util.Arrays;

/**
 * 旧版主页的社区页：精选文章与运动圈两个标签
 */
public class CommunityFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_community, container, false);
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(),
                Arrays.asList(new ColumnFragment(), new SportsCircleFragment()), new String[]{"精选", "运动圈"}));
        ((TabLayout) view.findViewById(R.id.tab_layout)).setupWithViewPager(viewPager);
        return view;
    }
}
