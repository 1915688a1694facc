/*
 * Shows a list of run points with their clock-in status in a RecyclerView. setData swaps in the
 * list and redraws, and getItemCount reports zero until a list arrives. Each row takes its name
 * from the alias, cut down by formatName, or, when there is no alias, from the point's type and
 * order. The row also shows a must-pass marker and, when the point's status model is clocked, the
 * elapsed time, the clock time and a clocked icon.
 */
package com.priratix.sportschina.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priratix.sportschina.R;
import com.priratix.sportschina.model.OrunPointModel;
import com.priratix.sportschina.model.RunPointStatusModel;
import com.priratix.sportschina.utils.TimeUtils;

import java.util.List;
import java.util.TimeZone;

public class CompletePointListAdapter extends RecyclerView.Adapter<CompletePointListAdapter.Holder> {
    private List<OrunPointModel> pointStatusList;
    /**
     * Sized once in the constructor, so any later drawing of this drawable uses 40 by 40 bounds.
     */
    private final Drawable drawable;
    private Context mContext;

    public CompletePointListAdapter(Context context) {
        mContext = context;
        drawable = mContext.getResources().getDrawable(R.mipmap.ic_run_must_point);
        drawable.setBounds(0, 0, 40, 40);
    }

    /**
     * The list is kept by reference, not copied.
     */
    public void setData(List<OrunPointModel> pointStatusList) {
        this.pointStatusList = pointStatusList;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.item_complete_point_list, null);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        OrunPointModel orunPointModel = pointStatusList.get(position);
        if (orunPointModel != null) {
            String alias = orunPointModel.getAlias();
            String order = orunPointModel.getOrder();
            String type = orunPointModel.getType();
            if (TextUtils.isEmpty(alias)) {
                // With no alias, type "1" gets the start label, type "2" the finish label, and any
                // other type gets its order number plus a point suffix.
                String currentPointName = TextUtils.equals("1", type) ? "起点" : TextUtils.equals("2", type) ? "终点" : order + "号点";
                holder.pointIndex.setText(currentPointName);
            } else {
                // Aliases longer than four characters are shortened, so a long alias stays short
                // in the row.
                String pointName = formatName(alias, 4);
                holder.pointIndex.setText(pointName);
            }
            if ("1".equals(orunPointModel.getMust_pass())) {
                holder.mustClock.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE, not GONE, keeps the marker's space, so the name and time columns line
                // up whether or not a point is must-pass.
                holder.mustClock.setVisibility(View.INVISIBLE);
            }
            RunPointStatusModel model = orunPointModel.statusModel;
            if (model != null) {
                long ctime = model.ctime;
                int state = model.state;
                // State 1 means clocked. The interval goes out as HH:mm:ss in the GMT zone, and
                // ctime goes through formatOrunTime. Any other state shows dashes and the
                // unclocked icon, the same as a point with no status model.
                if (state == 1) {
                    String costTime = TimeUtils.formatLocalTime("HH:mm:ss", TimeZone.getTimeZone("GMT"), model.interval);
                    holder.costtime.setText(costTime);
                    holder.pointTime.setText(TimeUtils.formatOrunTime(ctime));
                    holder.pointState.setImageResource(R.mipmap.icon_point_clocked);
                } else {
                    holder.costtime.setText("-");
                    holder.pointTime.setText("-");
                    holder.pointState.setImageResource(R.mipmap.icon_point_unclock);
                }
            } else {
                holder.costtime.setText("-");
                holder.pointTime.setText("-");
                holder.pointState.setImageResource(R.mipmap.icon_point_unclock);
            }
        }

    }

    /**
     * Keeps the first maxlength characters and adds an ellipsis. For example, "ABCDEFG" with 4
     * gives "ABCD...". A name of exactly maxlength characters comes back unchanged, and a null
     * name throws.
     */
    public String formatName(String oldName, int maxlength) {
        if (oldName.length() > maxlength) {
            String newName = oldName.substring(0, maxlength);
            return newName + "...";
        }
        return oldName;
    }

    @Override
    public int getItemCount() {
        return pointStatusList == null ? 0 : pointStatusList.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.point_index)
        TextView pointIndex;
        @BindView(R.id.point_time)
        TextView pointTime;
        @BindView(R.id.point_state)
        ImageView pointState;
        @BindView(R.id.costtime)
        TextView costtime;
        @BindView(R.id.must_clock)
        ImageView mustClock;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
