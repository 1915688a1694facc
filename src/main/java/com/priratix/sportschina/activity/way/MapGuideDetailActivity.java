/*
 * Shows a place detail screen whose layout id is given to BaseActivity, with cover, title,
 * description, show time and bus guide views bound by the matching binding class. initData and
 * setEvent are empty, so nothing is filled in and nothing is wired except the bound view-more
 * click.
 */
package com.priratix.sportschina.activity.way;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import basicinfo.view.CommonTitle;

import butterknife.BindView;
import butterknife.OnClick;

import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.base.BaseActivity;

public class MapGuideDetailActivity extends BaseActivity {
    @BindView(R.id.place_cover)
    ImageView placeCover;
    @BindView(R.id.place_title)
    TextView placeTitle;
    @BindView(R.id.place_desc)
    TextView placeDesc;
    @BindView(R.id.divider_line)
    View dividerLine;
    @BindView(R.id.view_more_desc)
    RelativeLayout viewMoreDesc;
    @BindView(R.id.show_time_title)
    TextView showTimeTitle;
    @BindView(R.id.show_time)
    TextView showTime;
    @BindView(R.id.bus_guide_title)
    TextView busGuideTitle;
    @BindView(R.id.bus_guide)
    TextView busGuide;
    @BindView(R.id.top_bar)
    CommonTitle topBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_map_guide_detail;

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setEvent() {

    }

    /**
     * Bound to the view-more row by the binding class; it is empty, so taps have no effect.
     */
    @OnClick(R.id.view_more_desc)
    public void onViewClicked() {
    }
}
