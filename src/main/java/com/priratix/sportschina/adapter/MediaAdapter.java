/*
 * Shows media thumbnails in a RecyclerView, optionally followed by one trailing "add" cell. The
 * constructor measures the screen width once and divides it by the column count to size each Glide
 * load. setData replaces the list and the hasMore flag, and getItemCount reserves one extra slot
 * when hasMore is true. Clicks go to an optional listener: the add cell calls addMore, and a media
 * cell calls previewMedia with its position.
 */
package com.priratix.sportschina.adapter;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.priratix.sportschina.R;
import com.priratix.sportschina.model.MediaModel;
import com.priratix.sportschina.view.imageview.SquaredImageView;

import java.util.ArrayList;
import java.util.List;

public class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.MediaHolder> {

    private final LayoutInflater mInflater;
    private Context mContext;
    private List<MediaModel> mediaList;

    private int mGridWidth;
    /**
     * Used only to derive mGridWidth here; it does not configure the RecyclerView's layout
     * manager.
     */
    private int column = 3;
    private boolean hasMore = true;
    private OnItemClickListener onItemClickListener;

    public MediaAdapter(Context context) {
        this.mContext = context;

        mInflater = LayoutInflater.from(mContext);

        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        int width;
        // Display.getSize exists from API 13, so older devices fall back to the deprecated
        // getWidth.
        if (Build.VERSION.SDK_INT >= 13) {
            Point size = new Point();
            wm.getDefaultDisplay().getSize(size);
            width = size.x;
        } else {
            width = wm.getDefaultDisplay().getWidth();
        }

        // Integer division, e.g. a 1080 px screen gives 360 px cells, and 1081 px also gives 360.
        mGridWidth = width / column;
    }

    @Override
    public MediaHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.item_media, parent, false);
        return new MediaHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MediaHolder holder, final int position) {
        // Guards binds that arrive before setData has supplied a list.
        if (mediaList == null) {
            return;
        }
        // With 4 items and hasMore, positions 0 to 3 are media and position 4 is the add cell.
        if (hasMore && position == mediaList.size()) {
            //最后一位
            Glide.with(mContext).load(R.mipmap.icon_add_pic).asBitmap().centerCrop().into(holder.squareImageView);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.addMore();
                    }
                }
            });
        } else {
            final MediaModel mediaModel = mediaList.get(position);
            if (mediaModel != null) {
                holder.videoIcon.setVisibility(mediaModel.isVideo() ? View.VISIBLE : View.GONE);
                Glide.with(mContext).load(mediaModel.getFilePath())
                        .placeholder(R.mipmap.mis_default_error)
                        .override(mGridWidth, mGridWidth)
                        .centerCrop()
                        .into(holder.squareImageView);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onItemClickListener != null) {
                            // Reports the position captured when this holder was bound.
                            onItemClickListener.previewMedia(position);
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields 0 even when hasMore is true, so the add cell appears only after
        // setData.
        return mediaList == null ? 0 : mediaList.size() + (hasMore ? 1 : 0);
    }

    public void setData(ArrayList<MediaModel> mediaList, boolean hasMore) {
        this.mediaList = mediaList;
        this.hasMore = hasMore;
        // Rebinds every visible cell, because no finer change information is kept.
        notifyDataSetChanged();
    }

    public class MediaHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.videoIcon)
        ImageView videoIcon;
        @BindView(R.id.squareImageView)
        SquaredImageView squareImageView;

        public MediaHolder(View itemView) {
            super(itemView);
            // Fills videoIcon and squareImageView from itemView; onBindViewHolder relies on them
            // being set.
            ButterKnife.bind(this, itemView);
        }

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void addMore();

        void previewMedia(int previewPosition);
    }
}
