/*
 * An overlay panel for the indoor map. It starts hidden, places a compass view below the status
 * bar, and passes taps on its location, narrow, clock and compass views to a MapOperateListener.
 * openGps shows the panel and a clickable clock label, and startTreasureHunting hides the panel
 * again. setupClockPage stores the model that a clock tap hands on. Taps are ignored while the
 * panel is hidden or within 500 ms of the last handled tap. Compass taps are counted before that
 * check, so a rapid run of them can open the location log. updateGyro feeds an azimuth to the
 * compass.
 */
package com.priratix.sportschina.view.panel;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priratix.sportschina.R;
import com.priratix.sportschina.ibiz.ILoctionLogShowListener;
import com.priratix.sportschina.ibiz.MapLocationListener;
import com.priratix.sportschina.model.OrunPointModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.DrawableUtil;
import com.priratix.sportschina.view.GyroView;

public class IndoorMapOperatePanel extends FrameLayout {
    @BindView(R.id.gyro_view)
    GyroView mGyroView;

    @BindView(R.id.iv_gyro_pos)
    ImageView mGyroPos;

    @BindView(R.id.location_iv)
    ImageView location;

    @BindView(R.id.map_narrow_iv)
    ImageView mapNarrow;

    @BindView(R.id.clock_tv)
    TextView clock;

    /**
     * Time of the last tap that got past the hidden-panel check. Compass taps update it too, so a
     * compass tap also blocks the other buttons for 500 ms.
     */
    private long lastClickTime;
    private MapOperateListener mMapOperateListener;

    private Context mContext;

    /**
     * Length of the current run of compass taps that each came less than 600 ms after the previous
     * one.
     */
    private int clickTimes;
    /**
     * Time of the previous compass tap. It starts at 0, so the very first tap always opens a new
     * run with a count of 1.
     */
    private long mKeyTime;
    /**
     * Model most recently given to setupClockPage. A clock tap passes it on, and it stays null
     * until setupClockPage is called.
     */
    private OrunPointModel curModel;

    /**
     * Adds onNarrow and clock to the location and log callbacks. The panel calls clock with the
     * stored OrunPointModel.
     */
    public interface MapOperateListener extends MapLocationListener, ILoctionLogShowListener{
        void onNarrow();
        <T> void clock(T model);
    }


    public IndoorMapOperatePanel(@NonNull Context context) {
        this(context, null);
    }

    public IndoorMapOperatePanel(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors pass null attributes and a zero style to this one. The panel ends
     * GONE, so nothing shows until openGps.
     */
    public IndoorMapOperatePanel(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initLayout(context);
        setVisibility(GONE);
    }

    public void startTreasureHunting() {
        setVisibility(GONE);
    }

    public void setupClockPage(OrunPointModel model) {
        curModel = model;
    }

    public void setMapOperateListener(MapOperateListener listener) {
        mMapOperateListener = listener;
    }

    private void initLayout(Context context) {
        // Inflating into this panel and binding must come first, because the steps below read
        // mGyroView, mGyroPos and clock, which are null until bound.
        ButterKnife.bind(inflate(context, R.layout.way_layout_panel_indoor_map_operator, this));

        /**gyro view**/
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mGyroView.getLayoutParams();
        // The cast requires the compass's parent in the layout to be a RelativeLayout. It gets 80
        // dp side margins and a top margin of the status-bar height, so it clears the system bar.
        layoutParams.setMargins(CommonUtils.dip2px(80), CommonUtils.getStatusBarHeight(mContext), CommonUtils.dip2px(80), 0);
        mGyroView.setLayoutParams(layoutParams);

        mGyroView.setPaintAll(true);
        mGyroView.setIsRounding(false);
        mGyroView.setValue(0, 0, 360, 15);


        /**gyro pos view**/
        RelativeLayout.LayoutParams gyroLayoutParams = (RelativeLayout.LayoutParams) mGyroPos.getLayoutParams();
        gyroLayoutParams.setMargins(0, CommonUtils.getStatusBarHeight(mContext), 0,0);
        mGyroPos.setLayoutParams(gyroLayoutParams);

        /**clock**/
        clock.setBackground(DrawableUtil.getCornerDrawable(CommonUtils.dip2px(30), mContext.getResources().getColor(R.color.theme_color)));

    }

    @OnClick({R.id.location_iv, R.id.map_narrow_iv, R.id.clock_tv, R.id.gyro_view})
    public void onClick(View v) {

        if(v.getId() == R.id.gyro_view) {
            long cur = System.currentTimeMillis();
            // Example: ten compass taps 300 ms apart. The first sets the count to 1, the next nine
            // raise it to 10, and showLocationLog(1) fires once. An eleventh fast tap makes 11 and
            // fires nothing.
            if (cur - mKeyTime < 600) {
                clickTimes++;
                if (clickTimes == 10) {
                    if (mMapOperateListener != null) {
                        mMapOperateListener.showLocationLog(1);
                    }
                }
            } else {
                clickTimes = 1;
            }
            // Updated on every compass tap, whether it extended the run or started a new one.
            mKeyTime = System.currentTimeMillis();
        }
        long cur = System.currentTimeMillis();
        // Returning here leaves lastClickTime unchanged, so the 500 ms window runs from the last
        // handled tap.
        if(cur - lastClickTime < 500) {
            return;
        }

        // A hidden panel handles no buttons and does not refresh lastClickTime.
        if(getVisibility() == INVISIBLE || getVisibility() == GONE)     return;

        switch (v.getId()) {
            case R.id.map_narrow_iv:
                if(mMapOperateListener != null) {
                    // Narrowing the map disables the clock label until openGps makes it clickable
                    // again.
                    clock.setClickable(false);
                    mMapOperateListener.onNarrow();
                }
                break;
            case R.id.location_iv:
                if(mMapOperateListener != null)     mMapOperateListener.locationSelf(null);
                break;
            case R.id.clock_tv:
                // The label hides itself after one use. Only openGps shows it again.
                clock.setVisibility(GONE);
                if(mMapOperateListener != null)     mMapOperateListener.clock(curModel);
                break;
        }

        lastClickTime = cur;
    }

    /**
     * Resets the clock text, makes the label clickable and visible, then shows the whole panel.
     */
    public void openGps() {
        clock.setText(mContext.getString(R.string.map_way_clock));
        clock.setClickable(true);
        clock.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
    }

    public void updateGyro(float azimuth) {
        mGyroView.update(azimuth);
    }
}
