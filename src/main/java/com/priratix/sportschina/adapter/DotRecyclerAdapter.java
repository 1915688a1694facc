/*
 * Lists route points in a RecyclerView, one row per OrunPointModel showing its order, longitude,
 * latitude and alias, and passes row taps to an optional OnItemViewClickListener. setValue
 * supplies the list and refreshes every row. returnPointsInfo serializes the same list as lines of
 * text. The list is held by reference and stays null until setValue is called.
 */
package com.priratix.sportschina.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priratix.sportschina.R;
import com.priratix.sportschina.ibiz.OnItemViewClickListener;
import com.priratix.sportschina.model.OrunPointModel;
import com.priratix.sportschina.utils.NoDoubleClickListener;
import com.priratix.sportschina.utils.StringUtil;

import java.util.List;

public class DotRecyclerAdapter extends RecyclerView.Adapter<DotRecyclerAdapter.DotItem> {
    /**
     * Null until setValue is called; getItemCount then reports 0, so onBindViewHolder never runs
     * against a null list.
     */
    private List<OrunPointModel> orunPointModels;
    private OnItemViewClickListener<OrunPointModel> mItemViewClickListener;

    public void setItemViewClickListener(OnItemViewClickListener<OrunPointModel> itemViewClickListener) {
        mItemViewClickListener = itemViewClickListener;
    }

    public DotRecyclerAdapter(Context context) {
        context.getResources().getDisplayMetrics();
    }

    @Override
    public DotItem onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topic, null);
        return new DotItem(view);
    }

    @Override
    public void onBindViewHolder(DotItem holder, final int position) {
        // Cleared first because a recycled row would otherwise keep the previous point's alias
        // when this point has none; the click listener is cleared for the same reason before being
        // set again below.
        holder.ps.setText(null);
        holder.itemView.setOnClickListener(null);
        final OrunPointModel model = orunPointModels.get(position);
        holder.order.setText(model.getOrder());
        holder.lng.setText(model.lng);
        holder.lat.setText(model.lat);
        String alias = model.getAlias();
        if (!TextUtils.isEmpty(alias)) {
            int length = alias.length();
            // An alias longer than two characters goes through StringUtil.replaceWith with "…" and
            // the range from 2 to its length, while one or two characters are shown unchanged. If
            // replaceWith throws, ps keeps the empty text set above.
            if (length > 2) {
                try {
                    alias = StringUtil.replaceWith(alias, "…", 2, length);
                    holder.ps.setText(alias);
                } catch (Exception e) {
                    e.getMessage();
                }
            } else {
                holder.ps.setText(alias);
            }

        }
        // The listener captures this bind's model and position, and taps do nothing while no item
        // listener is set.
        holder.itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (mItemViewClickListener != null) {
                    mItemViewClickListener.onClick(v, model, position);
                }
            }
        });
    }

    /**
     * Writes one line per point, as "lng|lat", or "lng|lat|alias" when the alias is non-empty,
     * each ending in a newline. Points (116.3, 39.9, alias "A") and (116.4, 40.0, no alias) give
     * "116.3|39.9|A\n116.4|40.0\n". A null or empty list returns null, not an empty string. The
     * alias here is the full getAlias value, not the row's shortened text.
     */
    public String returnPointsInfo() {
        if (orunPointModels == null || orunPointModels.isEmpty()) {
            return null;
        }
        StringBuilder pointsInfo = new StringBuilder();
        for (int i = 0; i < orunPointModels.size(); i++) {
            OrunPointModel pointModel = orunPointModels.get(i);
            pointsInfo.append(pointModel.lng + "|" + pointModel.lat);
            String alias = pointModel.getAlias();
            if (!TextUtils.isEmpty(alias))
                pointsInfo.append("|" + alias);
            pointsInfo.append("\n");
        }
        return pointsInfo.toString();
    }

    @Override
    public int getItemCount() {
        return orunPointModels == null ? 0 : orunPointModels.size();
    }

    /**
     * Keeps the caller's list, not a copy. Null is allowed and shows no rows.
     */
    public void setValue(List<OrunPointModel> topicModels) {

        this.orunPointModels = topicModels;
        notifyDataSetChanged();
    }

    class DotItem extends RecyclerView.ViewHolder {
        @BindView(R.id.order_tv)
        TextView order;
        @BindView(R.id.lng_tv)
        TextView lng;
        @BindView(R.id.lat_tv)
        TextView lat;
        @BindView(R.id.ps_tv)
        TextView ps;

        DotItem(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
