/*
 * Shows a list of foot marks as round cover images, drawing the first row as a start-point icon
 * and the last as an end-point icon. setFootMark replaces the list and refreshes it, and
 * onBindViewHolder picks each row's image by position. Middle rows report clicks by position to
 * the listener set through setOnItemClickListener.
 */
package com.priratix.sportschina.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.priratix.sportschina.R;
import com.priratix.sportschina.model.FootMarkModel;
import com.priratix.sportschina.view.imageview.CustomRoundImageView;

import java.util.List;

public class FootMarkAdapter extends RecyclerView.Adapter<FootMarkAdapter.FootMarkHolder> {

    /**
     * Null until setFootMark is called, and getItemCount reads null as zero rows.
     */
    private List<FootMarkModel> footMarkModelList;
    private Context mContext;
    private OnItemClickListener onItemClickListener;

    public FootMarkAdapter(Context context) {
        mContext = context;
    }

    public void setFootMark(List<FootMarkModel> list) {
        footMarkModelList = list;
        notifyDataSetChanged();
    }

    @Override
    public FootMarkHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the layout parameters of the XML root are not kept.
        View view = View.inflate(mContext, R.layout.item_foot_mark, null);
        FootMarkHolder footMarkHolder = new FootMarkHolder(view);
        return footMarkHolder;
    }

    public class FootMarkHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.foot_mark_cover)
        CustomRoundImageView footMarkCover;

        public FootMarkHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(FootMarkHolder holder, final int position) {
        if (footMarkModelList == null || footMarkModelList.isEmpty()) {
            return;
        }
        // Position decides the image. With four marks, row 0 gets the start icon, row 3 gets the
        // end icon, and rows 1 and 2 load their attach value. With one mark, only the start icon
        // shows.
        if (position == 0) {
            Glide.with(mContext).load(R.mipmap.icon_foot_mark_start_point).asBitmap().centerCrop().into(holder.footMarkCover);
        } else if (position == footMarkModelList.size() - 1) {
            Glide.with(mContext).load(R.mipmap.icon_foot_mark_end_point).asBitmap().centerCrop().into(holder.footMarkCover);
        } else {
            FootMarkModel footMarkModel = footMarkModelList.get(position);
            String attach = footMarkModel.getAttach();
            Glide.with(mContext).load(attach).asBitmap().centerCrop().into(holder.footMarkCover);

            // Only middle rows set a listener. Position is captured as final, so each click
            // reports the row it was bound for.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so a listener set after binding still
                    // receives clicks.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    @Override
    public int getItemCount() {
        return footMarkModelList == null ? 0 : footMarkModelList.size();
    }
}
