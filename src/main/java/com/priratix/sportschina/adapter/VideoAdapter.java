/*
 * Shows media files as square thumbnails sized to a third of the display width, with a video icon
 * on each. Taps are reported by position through its own OnItemClickListener interface. The
 * constructor fixes the thumbnail size. setData swaps the list and redraws, and each bind loads
 * the file path with Glide at that size and attaches the click handler.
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

import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoHolder> {

    private final LayoutInflater mInflater;
    final int mGridWidth;
    private List<MediaModel> mediaList;
    private OnItemClickListener onItemClickListener;
    /**
     * Number of parts the display width is split into when sizing thumbnails.
     */
    private final int column = 3;
    private Context mContext;

    public VideoAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        WindowManager manager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        int width;
        // Display.getSize exists from API 13; older systems fall back to the deprecated getWidth.
        if (Build.VERSION.SDK_INT >= 13) {
            Point size = new Point();
            manager.getDefaultDisplay().getSize(size);
            width = size.x;
        } else {
            width = manager.getDefaultDisplay().getWidth();
        }
        // Integer division: a 1080-pixel display gives 360, and a 1081-pixel one also gives 360.
        mGridWidth = width / column;
    }

    public void setData(List<MediaModel> mediaList) {
        this.mediaList = mediaList;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_media, parent, false);
        return new VideoHolder(view);
    }

    @Override
    public void onBindViewHolder(final VideoHolder holder, final int position) {
        // A null or empty list returns before any view is touched, including the click handler.
        if (mediaList == null) {
            return;
        }

        if (mediaList.isEmpty()) {
            return;
        }

        // 获取媒体数据模型
        final MediaModel mediaModel = mediaList.get(position);
        // A null model still gets a click handler below; only the icon and the image are left as
        // they were.
        if (mediaModel != null) {
            // The icon is made visible on every bind, so a recycled holder always shows it.
            holder.videoIcon.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(mediaModel.getFilePath()).asBitmap().centerCrop().into(holder.squareImageView);
            Glide.with(mContext).load(mediaModel.getFilePath())
                    .placeholder(R.mipmap.mis_default_error)
                    .override(mGridWidth, mGridWidth).centerCrop().into(holder.squareImageView);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Reports the position captured at bind time, not the model.
                    onItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return (mediaList == null) ? 0 : mediaList.size();
    }

    public class VideoHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.squareImageView)
        SquaredImageView squareImageView;
        @BindView(R.id.videoIcon)
        ImageView videoIcon;

        public VideoHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
