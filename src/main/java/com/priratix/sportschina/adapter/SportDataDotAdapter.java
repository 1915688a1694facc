/*
 * Lists sport checkpoint records beneath a caller-supplied header view. Position 0 is always the
 * header; each later position p shows dataList entry p - 1 with its title, cost time, time and
 * score. The score column is visible only while dotType is true. setData replaces both the list
 * and the flag together and refreshes everything. The count always includes the header, so a null
 * or empty list still shows one row.
 */
package com.priratix.sportschina.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priratix.sportschina.R;
import com.priratix.sportschina.model.SportPointsModel;

import java.util.List;

public class SportDataDotAdapter extends RecyclerView.Adapter<SportDataDotAdapter.SportDataDetailHolder> {
    private boolean dotType;
    private Context mContext;
    private List<SportPointsModel> dataList;
    private View mHeaderView;
    private final LayoutInflater mInflater;
    private int TYPE_HEADER = 0;
    private int TYPE_ITEM = 1;

    public SportDataDotAdapter(boolean dotType, Context context, View headerView) {
        mContext = context;
        this.dotType = dotType;
        mHeaderView = headerView;
        mInflater = LayoutInflater.from(context);
    }

    public void setData(List<SportPointsModel> dataList, boolean dotType) {
        this.dataList = dataList;
        this.dotType = dotType;
        notifyDataSetChanged();
    }

    @Override
    public SportDataDetailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header is the caller's existing View, not inflated; item rows are inflated with the
        // parent so their XML layout params apply.
        View inflate = viewType == TYPE_HEADER ? mHeaderView : mInflater.inflate(R.layout.item_sprot_data, parent, false);
        return new SportDataDetailHolder(inflate, viewType);
    }

    @Override
    public void onBindViewHolder(SportDataDetailHolder holder, int position) {
        // The header row has no bound fields, so binding stops here.
        if (position == 0) return;
        if (dataList == null || dataList.isEmpty()) return;
        // Shifted by one for the header: position 3 shows dataList index 2.
        SportPointsModel model = dataList.get(position - 1);
        if (model == null) return;
        // GONE rather than INVISIBLE lets the other columns take the score's space when dotType is
        // false.
        holder.dotScore.setVisibility(dotType ? View.VISIBLE : View.GONE);
        holder.dotScore.setText(model.getScore());
        holder.indexNumber.setText(model.getTitle());
        holder.nodeDuration.setText(model.getCosttime());
        holder.dotTime.setText(model.getCtime());
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return dataList != null ? dataList.size() + 1 : 1;
    }

    public class SportDataDetailHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.index_number)
        TextView indexNumber;
        @BindView(R.id.node_duration)
        TextView nodeDuration;
        @BindView(R.id.dot_time)
        TextView dotTime;
        @BindView(R.id.dot_score)
        TextView dotScore;

        public SportDataDetailHolder(View itemView, int type) {
            super(itemView);
            // Only item rows are bound, because the header view lacks these ids and the
            // required-view lookup would fail.
            if (type == TYPE_ITEM) ButterKnife.bind(this, itemView);
        }
    }
}
