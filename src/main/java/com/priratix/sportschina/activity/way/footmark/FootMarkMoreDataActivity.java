/*
 * Displays the time, distance, pace and climb height of one run, which arrives as a RunTrackModel
 * parcel in the launching intent. initData reads the parcel and passes it to showRunTrackData,
 * which converts each string field with the helper methods below. A missing intent or model leaves
 * the views unchanged. Text that does not parse is caught, and the field falls back to a default:
 * empty time, pace 0, or height "0.0".
 */
package com.priratix.sportschina.activity.way.footmark;

import android.content.Intent;
import android.widget.TextView;

import basicinfo.view.CommonTitle;

import butterknife.BindView;

import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.base.BaseActivity;
import com.priratix.sportschina.model.RunTrackModel;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.utils.TimeUtils;

import java.text.DecimalFormat;

/**
 *
 * 功能: 更多数据页面
 */

public class FootMarkMoreDataActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    CommonTitle toolbar;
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
    //精确到两位的小数点
    private DecimalFormat mDecimalFormat;

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent == null) return;
        // If the extra is absent this yields null, and showRunTrackData returns without touching
        // the views.
        RunTrackModel runTrackModel = intent.getParcelableExtra(Constant.STRING);
        showRunTrackData(runTrackModel);
    }

    private void showRunTrackData(RunTrackModel runTrackModel) {
        if (runTrackModel == null)
            return;
        runTime.setText(formatTime(runTrackModel.getDuration()));
        // The distance string is shown exactly as stored, with no parsing or rounding.
        runDistance.setText(runTrackModel.getDistance());
        // Pace is duration divided by distance, truncated to a long. For example, "1800" and "5"
        // give 360, which is then formatted by TimeUtils.getPace.
        runPace.setText(TimeUtils.getPace(formatPace(runTrackModel.getDuration(), runTrackModel.getDistance())));
        runClimbHeight.setText(formatDistance(runTrackModel.getElevation_max()));
    }

    @Override
    protected void setEvent() {
        toolbar.setTitleBarClickListener(barClickListener);
    }

    private long formatPace(String t, String s) {
        long time = 0;
        try {
            // Duration must parse as a long and distance as a double. Otherwise the exception is
            // caught and 0 is returned.
            time = (long) (Long.parseLong(t) / Double.parseDouble(s));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    private String formatTime(String mDuration) {
        try {
            // The stored duration is scaled by 1000 before formatting, so "90" is passed on as
            // 90000.
            return TimeUtils.formatDuration(Long.parseLong(mDuration) * 1000L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    //精确到两位的小数点
    private String formatDistance(String distText) {
        if (mDecimalFormat == null) {
            // Created lazily on first use and reused on later calls.
            mDecimalFormat = new DecimalFormat("0.00");
        }
        // This fallback has one decimal place, unlike the two-decimal pattern used when parsing
        // succeeds.
        String distance = "0.0";
        try {
            float dis = Float.parseFloat(distText);
            // Divides the parsed value by 1000 before formatting. For example, "1500" becomes 1.5
            // and is shown as "1.50".
            distance = mDecimalFormat.format(dis / 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return distance;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_foot_mark_more_data;
    }
}
