/*
 * Shows cover image URLs as square tiles and keeps one of them selected. setData swaps the list
 * and redraws. Each bind loads the URL with Glide at a precomputed size, gives the view that same
 * size and attaches a click handler holding the bound position. A click records that position,
 * hands the URL to the optional listener and redraws every row, so only the chosen tile shows its
 * selected marker.
 */
package com.priratix.sportschina.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.priratix.sportschina.R;
import com.priratix.sportschina.ibiz.OnItemViewClickListener;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.view.imageview.SquaredImageView;

import java.util.List;

/**
 * 运动分享画面
 */
public class StepShareCoverAdapter extends RecyclerView.Adapter<StepShareCoverAdapter.StepCoverHolder> {

    /**
     * Index of the selected cover; it starts at 0, so the first tile is marked before any click.
     */
    private int selectIndex = 0;
    private Context mContext;
    private OnItemViewClickListener<String> onItemClickListener;
    private List<String> stepCover;
    private int width;

    public StepShareCoverAdapter(Context context) {
        this.mContext = context;
        // Side length of each tile is the screen width minus two 12-unit edges and six 3-unit
        // gaps, split four ways with integer division. For example, with 1080, 36 and 9 from the
        // helpers: (1080 − 72 − 54) / 4 = 238.
        width = (CommonUtils.getScreenWidth(context) - CommonUtils.dip2px(12) * 2 - CommonUtils.dip2px(3) * 6) / 4;
    }

    public void setData(List<String> stepCover) {
        this.stepCover = stepCover;
        notifyDataSetChanged();
    }

    @Override
    public StepCoverHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.item_step_share, null);
        return new StepCoverHolder(view);
    }

    @Override
    public void onBindViewHolder(StepCoverHolder holder, int position) {
        // 加载封面
        Glide.with(mContext).load(stepCover.get(position)).asBitmap().centerCrop()
                .placeholder(R.color.color_20000000)
                .override(width, width)
                .into(holder.stepCover);

        ViewGroup.LayoutParams layoutParams = holder.stepCover.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = width;
        // The view gets the same width and height that Glide was asked to decode, so the loaded
        // bitmap and the tile match.
        holder.stepCover.setLayoutParams(layoutParams);

        // 监听事件
        holder.stepCover.setOnClickListener(new OnItemClick(position));
        // 设置选中状态
        holder.selectStateView.setSelected(selectIndex == position);
    }

    public void setOnItemClickListener(OnItemViewClickListener<String> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return stepCover == null ? 0 : stepCover.size();
    }

    class OnItemClick implements View.OnClickListener {
        int pos;

        public OnItemClick(int pos) {
            this.pos = pos;
        }

        @Override
        public void onClick(View view) {
            selectIndex = pos;

            if (onItemClickListener != null) {
                onItemClickListener.onClick(null, stepCover.get(pos), pos);
            }
            notifyDataSetChanged();
        }
    }

    static class StepCoverHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.stepCover)
        SquaredImageView stepCover;
        @BindView(R.id.step_cover_selected)
        ImageView selectStateView;

        public StepCoverHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
