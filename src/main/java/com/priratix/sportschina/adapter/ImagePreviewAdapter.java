/*
 * Shows MediaModel thumbnails as equal square cells sized to fit five across the screen, and
 * tracks one selected position. Tapping a cell records its position as selectIndex and reports the
 * file path and position to the optional listener. It then redraws all cells, so only the tapped
 * one shows the selected marker. The list is supplied through setMediaList; a null or empty list
 * binds nothing.
 */
package com.priratix.sportschina.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.priratix.sportschina.R;
import com.priratix.sportschina.ibiz.OnItemViewClickListener;
import com.priratix.sportschina.model.MediaModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.view.imageview.CustomRoundImageView;

import java.util.List;

public class ImagePreviewAdapter extends RecyclerView.Adapter<ImagePreviewAdapter.PreviewHolder> {
    private final Context mContext;
    private List<MediaModel> mMediaList;
    /**
     * Starts at 0, so the first cell shows as selected before any tap.
     */
    private int selectIndex;
    private int width;
    private OnItemViewClickListener<String> onItemClickListener;

    public ImagePreviewAdapter(Context context) {
        this.mContext = context;
        // The cell side is the screen width minus 12dp margins on both sides and six 3dp gaps,
        // split five ways. For example, on a 1080px screen where dip2px gives 36 and 9, (1080 - 72
        // - 54) / 5 = 190 after integer division.
        width = (CommonUtils.getScreenWidth(mContext) - 2 * CommonUtils.dip2px(12) - 6 * CommonUtils.dip2px(3)) / 5;
    }

    public void setMediaList(List<MediaModel> mediaList) {
        this.mMediaList = mediaList;
        notifyDataSetChanged();
    }

    @Override
    @NonNull
    public PreviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.item_image_select, null);
        PreviewHolder holder = new PreviewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull PreviewHolder holder, int position) {
        if (mMediaList == null || mMediaList.isEmpty()) {
            return;
        }
        // The square size is applied on every bind, since the item is inflated without a parent.
        ViewGroup.LayoutParams layoutParams = holder.stepCover.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = width;
        holder.stepCover.setLayoutParams(layoutParams);
        MediaModel media = mMediaList.get(position);
        if (media != null) {
            // The image is loaded from its file path and decoded as a bitmap at the cell size.
            Glide.with(mContext).load(media.getFilePath()).asBitmap().centerCrop().override(width, width).into(holder.stepCover);
            holder.stepCoverSelected.setSelected(selectIndex == position);
            // Each bind installs a listener holding the position from that bind.
            holder.itemView.setOnClickListener(new OnItemClick(position));
        }
    }

    /**
     * Click handler that remembers the adapter position it was created for.
     */
    class OnItemClick implements View.OnClickListener {
        int pos;

        public OnItemClick(int position) {
            pos = position;
        }

        @Override
        public void onClick(View view) {
            // The listener gets null for its view argument; notifyDataSetChanged then rebinds
            // every cell, so the selected marker moves to the tapped cell.
            selectIndex = pos;
            if (onItemClickListener != null) {
                onItemClickListener.onClick(null, mMediaList.get(pos).getFilePath(), pos);
            }
            notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(OnItemViewClickListener<String> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return mMediaList == null ? 0 : mMediaList.size();
    }

    public class PreviewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.stepCover)
        CustomRoundImageView stepCover;
        @BindView(R.id.step_cover_selected)
        ImageView stepCoverSelected;

        public PreviewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
