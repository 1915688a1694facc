/*
 * Shows recorded run tracks in a RecyclerView, one row per RunTrackModel with title, distance,
 * duration, start date, footprint count and a sync marker. setData swaps in a new list and redraws
 * every row. Rows are bound through MineFootMark holders whose views ButterKnife injects, and taps
 * are reported by position to an optional OnItemClickListener.
 */
package com.priratix.sportschina.activity.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priratix.sportschina.R;
import com.priratix.sportschina.model.RunTrackModel;
import com.priratix.sportschina.utils.TimeUtils;

import java.text.DecimalFormat;
import java.util.List;

public class MineFootMarkListAdapter extends RecyclerView.Adapter<MineFootMarkListAdapter.MineFootMark> {

    private Context mContext;
    /**
     * Held by reference as passed to setData; null counts as zero rows.
     */
    private List<RunTrackModel> dataList;
    private OnItemClickListener onItemClickListener;
    private DecimalFormat mDecimalFormat;

    public MineFootMarkListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setData(List<RunTrackModel> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public MineFootMark onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.item_mine_foot_mark, null);
        return new MineFootMark(view);
    }

    @Override
    public void onBindViewHolder(final MineFootMark viewHolder, final int position) {
        if (dataList == null || dataList.isEmpty()) return;
        final RunTrackModel model = dataList.get(position);
        if (model == null) return;

        // Distance is shown exactly as stored, followed by the kilometre unit, with no rounding
        // here.
        viewHolder.totalDistance.setText(model.getDistance() + "公里");
        viewHolder.totalTime.setText(formatTime(model.getDuration()));
        viewHolder.traceTitle.setText(model.getTitle());
        viewHolder.traceStartTime.setText(buildStartTime(model.getRealtime()));
        viewHolder.footMarkCount.setText(String.valueOf(model.getPoints()));
        // A track with no id is marked as not synced; the else branch clears the text because
        // holders are reused, and a recycled row would otherwise keep an earlier marker.
        if (TextUtils.isEmpty(model.getId())) {
            viewHolder.traceState.setText("未同步");
        } else {
            viewHolder.traceState.setText("");
        }

        // The listener field is read at click time, so a listener set after binding still receives
        // clicks; the position is the one captured when the row was bound.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) onItemClickListener.onItemClick(position);
            }
        });

    }

    /**
     * realtime is in seconds and is scaled to milliseconds before formatting, e.g. "1500000000"
     * becomes 1500000000000; a value that fails to parse leaves the result null, and the row's
     * date text is set to null.
     */
    private String buildStartTime(String realtime) {
        String startTime = null;
        try{
            startTime = TimeUtils.timeFormat(Long.parseLong(realtime) * 1000, "yyyy-MM-dd");
        }catch (Exception e){
            e.printStackTrace();
        }
        return startTime;
    }

    /**
     * duration is in seconds and is converted to milliseconds for TimeUtils.formatDuration, e.g.
     * "90" becomes 90000; input that fails to parse yields an empty string.
     */
    private String formatTime(String duration) {
        try {
            return TimeUtils.formatDuration(Long.parseLong(duration) * 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private String formatDistance(String dist) {
        if (mDecimalFormat == null) {    // 小数后两位
            mDecimalFormat = new DecimalFormat("0.00");
        }
        try {
            float distance = Float.parseFloat(dist);
            return mDecimalFormat.format(distance / 1000);    // 显示为公里
        } catch (Exception e) {
            e.printStackTrace();
            return "0.0";
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * Fields stay package-private so the binding class can assign them; ButterKnife.bind in the
     * constructor fills all six before the holder is bound.
     */
    public class MineFootMark extends RecyclerView.ViewHolder {

        @BindView(R.id.trace_title)
        TextView traceTitle;

        @BindView(R.id.total_distance)
        TextView totalDistance;    // 里程

        @BindView(R.id.total_time)
        TextView totalTime;    // 时长

        @BindView(R.id.trace_start_time)
        TextView traceStartTime;    // 开始时间

        @BindView(R.id.foot_mark_count)
        TextView footMarkCount;    // 足迹数

        @BindView(R.id.trace_state)
        TextView traceState;    // 状态信息，已同步/未同步

        public MineFootMark(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Receives the adapter position of the tapped row, as captured when that row was bound.
     */
    public interface OnItemClickListener {
        public void onItemClick(int position);
    }

}
