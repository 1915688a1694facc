/*
 * Lists run records as rows of text showing total time, distance, pace and climb height.
 * setFootMarkData swaps the list and refreshes it. onBindViewHolder reads one FootMarkModel per
 * row and formats its values through formatTime and formatDistance; formatDistance reuses one
 * DecimalFormat, created on first use.
 */
package com.priratix.sportschina.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priratix.sportschina.R;
import com.priratix.sportschina.model.FootMarkModel;
import com.priratix.sportschina.utils.TimeUtils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class FootMarkDataAdapter extends RecyclerView.Adapter<FootMarkDataAdapter.FootMarkHolder> {

    /**
     * Starts empty, but setFootMarkData may set it to null, which getItemCount treats as zero
     * rows.
     */
    private List<FootMarkModel> dataList = new ArrayList<>();
    private Context mContext;
    /**
     * Created on the first call to formatDistance and kept for later rows.
     */
    private DecimalFormat mDecimalFormat;

    public FootMarkDataAdapter(Context context) {
        mContext = context;
    }

    public void setFootMarkData(List<FootMarkModel> list) {
        dataList = list;
        notifyDataSetChanged();
    }

    @Override
    public FootMarkHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.item_foot_mark_data, null);
        FootMarkHolder holder = new FootMarkHolder(view);
        return holder;
    }

    public class FootMarkHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.run_time)
        TextView runTime;
        @BindView(R.id.run_distance)
        TextView runDistance;
        @BindView(R.id.run_pace)
        TextView runPace;
        @BindView(R.id.run_climb_height)
        TextView runClimbHeight;
        @BindView(R.id.run_time_desc)
        TextView runTimeDesc;
        @BindView(R.id.run_distance_desc)
        TextView runDistanceDesc;

        public FootMarkHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public void onBindViewHolder(FootMarkHolder holder, int position) {
        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        FootMarkModel footMarkModel = dataList.get(position);
        // A null entry is skipped, and its row's texts are not set.
        if (footMarkModel != null) {
            holder.runTime.setText(formatTime(footMarkModel.getTotal_time()));
            holder.runDistance.setText(formatDistance(footMarkModel.getTotal_distance()));
            // Pace is shown as the raw value converted to a string, with no formatting.
            holder.runPace.setText(footMarkModel.getPace() + "");
            holder.runClimbHeight.setText(formatDistance(footMarkModel.getClimb_height()));
        }
    }

    private String formatTime(long time) {
        // The value is multiplied by 1000 before it reaches TimeUtils.formatDuration, so 90
        // becomes 90000.
        time = time * 1000;
        String duration = TimeUtils.formatDuration(time);
        return duration;
    }

    /**
     * Divides by 1000 and keeps two decimals, rounding half up, so 1500 gives "1.50" and 1234
     * gives "1.23". Climb height goes through the same scaling as distance.
     */
    private String formatDistance(float distance) {
        if (mDecimalFormat == null) {
            mDecimalFormat = new DecimalFormat("0.00");
        }
        mDecimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        return mDecimalFormat.format(distance / 1000);
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }
}
