/*
 * Lists the checkpoint results of a finished race below a header view that the caller supplies.
 * Position 0 is always the header. Positions 1 to n map to dataList index position − 1.
 * getItemViewType marks position 0 as the header type, and onCreateViewHolder then uses the given
 * header view instead of inflating an item layout. Header holders skip view binding, and
 * onBindViewHolder returns at position 0, so their null text fields are never read.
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
import com.priratix.sportschina.model.PointsModel;

import java.util.List;

/**
 * 已结束 赛事详情 节点适配器
 */
public class CompetitionAdapter extends RecyclerView.Adapter<CompetitionAdapter.CompetitionHolder> {

    private Context mContext;
    private List<PointsModel> dataList;
    /**
     * These values are returned by getItemViewType and checked both in onCreateViewHolder and in
     * the holder constructor.
     */
    private int TYPE_HEADER = 0;
    private int TYPE_ITEM = 1;
    private View mHeaderView;
    private final String mLine;
    private final LayoutInflater mInflater;

    public CompetitionAdapter(View headerView, Context context) {
        this.mContext = context;
        mHeaderView = headerView;
        mInflater = LayoutInflater.from(mContext);
        mLine = mContext.getResources().getString(R.string.line);
    }

    public void setData(List<PointsModel> pointsList) {
        dataList = pointsList;
        notifyDataSetChanged();
    }

    @Override
    public CompetitionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        if (viewType == TYPE_HEADER) {
            // The caller's own view instance becomes the header row. Only position 0 asks for this
            // type.
            view = mHeaderView;
        } else {
            view = mInflater.inflate(R.layout.item_competition_finish, null);
        }
        CompetitionHolder holder = new CompetitionHolder(view, viewType);
        return holder;
    }

    @Override
    public void onBindViewHolder(CompetitionHolder holder, int position) {
        if (position == 0) {
            return;
        }
        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        // The header takes adapter position 0, so positions shift down by one. For example,
        // position 3 reads dataList.get(2).
        PointsModel model = dataList.get(position - 1);
        if (null != model) {
            String title = model.getTitle();
            holder.nodeNumber.setText(title);
            holder.nodeTime.setText(model.getCtime());
            holder.competitionTime.setText(model.getCosttime());
            holder.competitionDistance.setText(model.getDistance());
        }

    }

    @Override
    public int getItemCount() {
        // The header is always counted. A null list gives 1 row, and a list of 5 points gives 6.
        return (dataList != null) ? 1 + dataList.size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_ITEM;
    }

    public class CompetitionHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.node_number)
        TextView nodeNumber;
        @BindView(R.id.node_time)
        TextView nodeTime;
        @BindView(R.id.competition_time)
        TextView competitionTime;
        @BindView(R.id.competition_distance)
        TextView competitionDistance;

        public CompetitionHolder(View view, int viewType) {
            super(view);
            // Only item rows get bound. A header holder keeps its TextView fields null.
            if (viewType==TYPE_ITEM){
                ButterKnife.bind(this, view);
            }
        }
    }
}
