/*
 * Shows live running statistics: elapsed time, distance, pace and climb height. Values arrive as
 * UpdateFootMarkEvent posts on the default EventBus and are delivered on the main thread; the
 * fragment subscribes in onCreate and unsubscribes in onDestroy. resetMapData writes zero values
 * into the same views.
 */
package com.priratix.sportschina.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;

import com.priratix.sportschina.R;
import com.priratix.sportschina.model.UpdateFootMarkEvent;
import com.priratix.sportschina.utils.TimeUtils;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FootMarkDataFragment extends BaseFragment {

    @BindView(R.id.run_time)
    TextView runTime;
    @BindView(R.id.run_time_desc)
    TextView runTimeDesc;
    @BindView(R.id.run_distance)
    TextView runDistance;
    @BindView(R.id.run_distance_desc)
    TextView runDistanceDesc;
    @BindView(R.id.run_pace)
    TextView runPace;
    @BindView(R.id.run_pace_desc)
    TextView runPaceDesc;

    @BindView(R.id.run_climb_height)
    TextView runClimbHeight;
    @BindView(R.id.run_climb_height_desc)
    TextView runClimbHeightDesc;

    private DecimalFormat mDecimalFormat;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void setEvent() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_foot_mark_data;
    }

    /**
     * cost is multiplied by 1000 before formatting, so it is taken to be in seconds and passed on
     * in milliseconds; 90 becomes 90000.
     */
    private String formatTime(long cost) {
        return TimeUtils.formatDuration(cost * 1000);
    }

    /**
     * One DecimalFormat is created on first use and reused; the pattern "0.00" always gives two
     * decimals, so 3.456 shows as "3.46" and 0 as "0.00".
     */
    private String formatDistance(float distance) {
        if (mDecimalFormat == null) {
            mDecimalFormat = new DecimalFormat("0.00");
        }
        return mDecimalFormat.format(distance);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateFootMarkEvent(UpdateFootMarkEvent event) {
        // An update value of 0 refreshes only the elapsed time; any other value refreshes climb,
        // pace and distance and leaves the time as it was.
        if (event.getUpdate() == 0) {//只更新时间
            runTime.setText(formatTime(event.getTotalTime()));
        } else {//运动中更新
            runClimbHeight.setText(formatDistance(event.getClimbHeight()));
            runPace.setText(TimeUtils.getPace(event.getPace()));
            runDistance.setText(event.getTotalDistance());
        }
    }


    /**
     * Each view is null-checked separately, so this can be called while the bound views are not
     * set.
     */
    public void resetMapData() {
        if (runTime != null) {
            runTime.setText(formatTime(0));
        }

        if (runDistance != null) {
            runDistance.setText(formatDistance(0));
        }

        if (runPace != null) {
            // The zero pace is written as a fixed string rather than through TimeUtils.getPace.
            runPace.setText("0'0\"");
        }
        if (runClimbHeight != null) {
            runClimbHeight.setText(formatDistance(0));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the subscription spans the fragment's whole
        // lifetime.
        EventBus.getDefault().unregister(this);
    }
}
