/*
 * Inflates the main screen layout into itself and keeps references to the banner, app bar, tab
 * strip, pager and the step and count text views, handing them out through getters so the owning
 * screen can fill them. A listener registered in init records the app bar's scroll offset, which
 * getVerticalOffset reads back. All references are set during construction.
 */
package com.priratix.sportschina.view.coord;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import basicinfo.view.CViewPager;

import com.priratix.sportschina.R;
import com.priratix.sportschina.view.viewpager.Banner;

/**
 * 主界面基本布局
 */

public class CoordinatorView extends FrameLayout {
    Banner banner;
    AppBarLayout appbar;
    CViewPager vpContent;
    TabLayout tlTab;

    /**
     * Last offset reported by the app bar listener; stays -1 until the first callback.
     */
    int mVerticalOffset = -1;

    TextView stepView;
    TextView stepDetailView;
    TextView numView;
    TextView numDetailView;

    RelativeLayout numLayout;


    /**
     * The other two constructors delegate here, so init runs once whichever constructor is used.
     */
    public CoordinatorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public CoordinatorView(Context context) {
        this(context, null);
    }

    public CoordinatorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        // Inflated with no parent, so the layout root's own layout params are not applied; the
        // next line sets them to fill this view instead.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_coordinator, null);
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        banner = (Banner) view.findViewById(R.id.main_banner);
        appbar = (AppBarLayout) view.findViewById(R.id.main_app_bar);
        vpContent = (CViewPager) view.findViewById(R.id.main_view_pager);
        tlTab = (TabLayout) view.findViewById(R.id.main_tab_layout);

        stepView = (TextView) view.findViewById(R.id.view_coor_today);
        stepDetailView = (TextView) view.findViewById(R.id.view_coor_step_detal);
        numView = (TextView) view.findViewById(R.id.view_coor_all);
        numDetailView = (TextView) view.findViewById(R.id.view_coor_all_detail);
        numLayout = (RelativeLayout) view.findViewById(R.id.view_coord_num_layout);

        // The child is attached only after every lookup, and each lookup runs on the inflated view
        // rather than on this view.
        addView(view);

        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // AppBarLayout reports 0 when fully expanded and negative values as it collapses,
                // e.g. -120 after scrolling 120 px up.
                mVerticalOffset = verticalOffset;
            }
        });
    }

    public int getVerticalOffset() {
        return mVerticalOffset;
    }

    public TabLayout getTabLayout() {
        return tlTab;
    }

    public CViewPager getViewPager() {
        return vpContent;
    }

    public AppBarLayout getAppBarLayout() {
        return appbar;
    }

    public Banner getBanner() {
        return banner;
    }

    public TextView getStepView() {
        return stepView;
    }

    public TextView getStepDetailView() {
        return stepDetailView;
    }

    public TextView getNumView() {
        return numView;
    }

    public TextView getNumDetailView() {
        return numDetailView;
    }

    public RelativeLayout getNumLayout() {
        return numLayout;
    }
}
