/*
 * Lists mining lines in a RecyclerView, one row per MiningLineModel showing its name, point count
 * and modified date. Taps on a row and on its delete view go to listeners supplied from outside,
 * and the holder exposes the delete view through IWidthSwipeDelete.getDeleteView. setData replaces
 * the whole list. addLines, addLine and delLine change it in place and send the matching
 * fine-grained notifications.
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
import com.priratix.sportschina.ibiz.IWidthSwipeDelete;
import com.priratix.sportschina.ibiz.OnItemDeleteActionListener;
import com.priratix.sportschina.ibiz.OnItemViewClickListener;
import com.priratix.sportschina.model.MiningLineModel;
import com.priratix.sportschina.utils.NoDoubleClickListener;
import com.priratix.sportschina.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class MiningPointListAdapter extends RecyclerView.Adapter<MiningPointListAdapter.MiningPointListHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Starts as an empty list. setData swaps in the caller's list, including null, which
     * getItemCount reports as zero rows.
     */
    private List<MiningLineModel> mMiningLineModelList;

    private OnItemViewClickListener<MiningLineModel> mItemViewClickListener;
    private OnItemDeleteActionListener<MiningLineModel> mItemDeleteActionListener;

    public MiningPointListAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mMiningLineModelList = new ArrayList<>();
    }

    @Override
    public MiningPointListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = mInflater.inflate(R.layout.way_item_mining_point, parent, false);
        return new MiningPointListHolder(v);
    }

    @Override
    public void onBindViewHolder(final MiningPointListHolder holder, final int position) {
        // Skips a bind for a position the current list no longer holds.
        if (mMiningLineModelList.size() <= position || holder == null)
            return;


        holder.deleteActionView.setOnClickListener(null);

        final MiningLineModel miningLineModel = mMiningLineModelList.get(position);

        holder.lineName.setText(miningLineModel.lineName);
        // The point count is passed as the format argument of the mining_point_sum string
        // resource.
        holder.pointSum.setText(String.format(mContext.getString(R.string.mining_point_sum), miningLineModel.pointSum));
        holder.modifyDate.setText(TimeUtils.timeFormat(miningLineModel.modifyDate, "MM月dd日"));

        // Uses the holder's current adapter position rather than the bound one, so the index stays
        // right after rows above were inserted or removed without a rebind.
        holder.deleteActionView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (mItemDeleteActionListener != null)
                    mItemDeleteActionListener.onItemDelete(v, miningLineModel, holder.getAdapterPosition());
            }
        });

        // Unlike the delete tap, this passes the position from bind time.
        holder.itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (mItemViewClickListener != null)
                    mItemViewClickListener.onClick(v, miningLineModel, position);
            }
        });

    }

    public void setItemViewClickListener(OnItemViewClickListener<MiningLineModel> itemViewClickListener) {
        mItemViewClickListener = itemViewClickListener;
    }

    public void setItemDeleteActionListener(OnItemDeleteActionListener<MiningLineModel> itemDeleteActionListener) {
        mItemDeleteActionListener = itemDeleteActionListener;
    }

    public void setData(List<MiningLineModel> data) {
        mMiningLineModelList = data;
        notifyDataSetChanged();
    }

    /**
     * Appends the lines and announces only the new range: with three rows and two added lines, it
     * calls notifyItemRangeInserted(3, 2).
     */
    public void addLines(List<MiningLineModel> lines) {
        if (mMiningLineModelList != null) {
            int oSize = mMiningLineModelList.size();
            mMiningLineModelList.addAll(lines);
            notifyItemRangeInserted(oSize, mMiningLineModelList.size() - oSize);
        }
    }

    /**
     * Inserts at the top and notifies position 0 only, so existing rows shift down without a full
     * rebind.
     */
    public void addLine(MiningLineModel miningLine) {
        if (mMiningLineModelList != null) {
            mMiningLineModelList.add(0, miningLine);
            notifyItemInserted(0);
        }
    }

    /**
     * Removes the model by equality but notifies the position the caller passes, so the two must
     * refer to the same row.
     */
    public void delLine(MiningLineModel miningLine, int position) {
        if (mMiningLineModelList != null) {
            notifyItemRemoved(position);
            mMiningLineModelList.remove(miningLine);
        }
    }

    @Override
    public int getItemCount() {
        return mMiningLineModelList == null ? 0 : mMiningLineModelList.size();
    }

    class MiningPointListHolder extends RecyclerView.ViewHolder implements IWidthSwipeDelete {

        @BindView(R.id.line_name_tv)
        TextView lineName;
        @BindView(R.id.point_sum_tv)
        TextView pointSum;
        @BindView(R.id.modify_date_tv)
        TextView modifyDate;
        @BindView(R.id.delete_tv)
        TextView deleteActionView;


        MiningPointListHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Hands the delete TextView, bound from delete_tv, to whatever code uses
         * IWidthSwipeDelete.
         */
        @Override
        public View getDeleteView() {
            return deleteActionView;
        }
    }
}
