/*
 * Builds the custom info window that AMap shows for a tapped marker. getInfoWindow first pulls a
 * FootMarkModel out of the MarkerBag attached to the marker, then inflates a new layout and fills
 * its title, address, description, cover image and time from that model. A counter set through
 * setIndex numbers untitled marks and advances each time one is rendered. If the marker carries no
 * usable model, the window still appears with the layout's default contents.
 */
package com.priratix.sportschina.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.bumptech.glide.Glide;
import com.priratix.sportschina.R;
import com.priratix.sportschina.cluster.MarkerBag;
import com.priratix.sportschina.model.FootMarkModel;
import com.priratix.sportschina.utils.TimeUtils;

public class InfoWindowAdapter implements AMap.InfoWindowAdapter, View.OnClickListener {

    private Context mContext;

    /**
     * Number used for the next fallback title; it changes only through setIndex and the increment
     * in initView.
     */
    private int mIndex;

    public InfoWindowAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        FootMarkModel model = initData(marker);
        return initView(model);
    }

    public void setIndex(int index) {
        this.mIndex = index;
    }

    /**
     * A fresh layout is inflated for every call, so no state from a previous window leaks into
     * this one.
     */
    private View initView(FootMarkModel model) {
        View rootView = View.inflate(mContext, R.layout.foot_mark_pop_layer, null);

        TextView title = (TextView) rootView.findViewById(R.id.foot_mark_title);
        TextView time = (TextView) rootView.findViewById(R.id.foot_mark_time);
        TextView location = (TextView) rootView.findViewById(R.id.foot_mark_location);
        TextView desc = (TextView) rootView.findViewById(R.id.foot_mark_desc);
        ImageView cover = (ImageView) rootView.findViewById(R.id.foot_mark_cover);

        if (model != null) {
            // title
            String markTitle = model.getTitle();
            if (TextUtils.isEmpty(markTitle)) {
                // For example, with mIndex at 3 an untitled mark shows the prefix followed by 3,
                // and the next untitled mark rendered gets 4.
                markTitle = "足迹-" + mIndex++;
            }
            title.setText(markTitle);

            // location
            String locationInfo = model.getAddr();
            // Empty address or description hides its row instead of leaving a blank gap.
            location.setVisibility(TextUtils.isEmpty(locationInfo) ? View.GONE : View.VISIBLE);
            location.setText(locationInfo);

            // desc
            String des = model.getDescription();
            desc.setVisibility(TextUtils.isEmpty(des) ? View.GONE : View.VISIBLE);
            desc.setText(des);

            Glide.with(mContext)
                    .load(model.getAttach())
                    .asBitmap()
                    .centerCrop()
                    .into(cover);

            // When state is 1 the ready-made ctime string is shown as is; any other state formats
            // the numeric current_time field instead.
            if (model.getState() == 1) {
                time.setText(model.getCtime());
            } else {
                time.setText(buildTime(model.getCurrent_time()));
            }
        }

        return rootView;
    }

    private String buildTime(long time) {
        return TimeUtils.timeFormat(time, "yyyy-MM-dd HH:mm");
    }

    private FootMarkModel initData(Marker marker) {
        FootMarkModel model = null;
        // Catching here means a marker whose object is not a MarkerBag, or whose model is not a
        // FootMarkModel, yields null rather than a crash.
        try {
            MarkerBag bag = (MarkerBag) marker.getObject();
            if (bag != null) {
                model = (FootMarkModel) bag.getModel();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public void onClick(View v) {

    }
}
