/*
 * Draws sport point records in a ListView, each row showing a title, a time and a progress bar.
 * The row's dataType decides what the bar means. Type 0 compares a numeric score with the total
 * score; any other type takes a percentage from TimeUtils.calcTime, comparing the cost time with
 * the total time. Rows reuse their views through a PointRaceHolder kept in the view tag, and the
 * font from the assets is loaded once and shared by all rows.
 */
package com.priratix.sportschina.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priratix.sportschina.R;
import com.priratix.sportschina.model.SportPointsModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.TimeUtils;

import java.util.List;

public class PointRaceAdapter extends BaseAdapter {
    /**
     * The bar maximum for score rows. It is cast to int, so 95.5 gives a maximum of 95.
     */
    private float totalScore = 0;
    private String totalTime;
    private List<SportPointsModel> dataList;
    private Context context;
    private final Typeface typeface;
    private final int padding;
    /**
     * Pixel widths for the time label: narrow for score rows, wide for time rows.
     */
    private int minWidth;
    private int maxWidth;

    public PointRaceAdapter(Context context, List<SportPointsModel> dataList, float totalScore,
                            String totalTime) {
        // Creating a Typeface from assets reads the font file, so it is done once here and not in
        // getView.
        typeface = Typeface.createFromAsset(context.getAssets(),
                "font/CFDin-Condensed.ttf");
        this.context = context;
        this.dataList = dataList;
        this.totalScore = totalScore;
        this.totalTime = totalTime;
        padding = CommonUtils.dip2px(12);
        minWidth = CommonUtils.dip2px(20);
        maxWidth = CommonUtils.dip2px(50);
    }

    class PointRaceHolder {
        TextView index;
        TextView clickTime;
        ProgressBar progressBar;
        RelativeLayout itemScore;
        TextView click_time_show;
    }


    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public SportPointsModel getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PointRaceHolder holder;
        // A null convertView means there is no row to recycle: inflate one, cache its views in a
        // holder and store the holder as the tag. Otherwise the tag returns the cached views.
        if (convertView == null) {
            holder = new PointRaceHolder();
            convertView = View.inflate(context, R.layout.item_point_race, null);
            holder.index = (TextView) convertView.findViewById(R.id.index_number);
            holder.clickTime = (TextView) convertView.findViewById(R.id.click_time);
            holder.click_time_show = (TextView) convertView.findViewById(R.id.click_time_show);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
            holder.itemScore = (RelativeLayout) convertView.findViewById(R.id.item_score);
            convertView.setTag(holder);
        } else {
            holder = (PointRaceHolder) convertView.getTag();
        }
        SportPointsModel pointsModel = dataList.get(position);
        holder.index.setText(pointsModel.getTitle());
        int dataType = pointsModel.getDataType();
        holder.click_time_show.setText(pointsModel.getCtime());
        holder.click_time_show.setTypeface(typeface);
        holder.clickTime.setTypeface(typeface);
        if (dataType == 0) {
            String score = pointsModel.getScore();
            // Example: totalScore 95.5 and score "42.7" give a maximum of 95 and progress 42. An
            // empty or unparsable score gives 0.
            holder.progressBar.setMax((int) totalScore);
            holder.progressBar.setProgress((int) string2Int(score));
            holder.clickTime.setText(score);
            ViewGroup.LayoutParams params=holder.clickTime.getLayoutParams();
            params.width=minWidth;
            holder.clickTime.setLayoutParams(params);
        } else {
            // The result of calcTime is used as a percentage, hence the fixed maximum of 100.
            int progress = TimeUtils.calcTime(pointsModel.getCosttime()
                    , String.valueOf(totalTime));
            holder.progressBar.setMax(100);
            holder.progressBar.setProgress(progress);
            holder.clickTime.setText(pointsModel.getCosttime());
            ViewGroup.LayoutParams params=holder.clickTime.getLayoutParams();
            params.width=maxWidth;
            holder.clickTime.setLayoutParams(params);
        }

        return convertView;
    }

    /**
     * Parses a decimal string despite the name. Empty, null or unparsable input yields 0 instead
     * of throwing, and the parse error is printed.
     */
    private float string2Int(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        } else {
            try {
                return Float.parseFloat(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }
}
