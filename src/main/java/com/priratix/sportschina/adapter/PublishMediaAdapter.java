/*
 * Shows picked pictures and videos as square tiles, three to a row, with a trailing add tile.
 * mediaList is the list shown, add tile included, while mediaPathList keeps only real media and is
 * what getMediaList returns. setValue fills both lists. Tapping a tile passes it to the item click
 * listener. Tapping delete removes the item from both lists, keeps an add tile at the end, informs
 * the change listener and redraws.
 */
package com.priratix.sportschina.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.circle.PublishContentActivity;
import com.priratix.sportschina.ibiz.OnItemViewClickListener;
import com.priratix.sportschina.model.MediaModel;

import java.util.ArrayList;

/**
 * Description：签名/圈子音/视/图的列表显示
 */
public class PublishMediaAdapter extends RecyclerView.Adapter<PublishMediaAdapter.PublishHolder> {

    /**
     * This is the same list object the caller passed to setValue, so edits made here are seen by
     * the caller.
     */
    ArrayList<MediaModel> mediaList;

    /**
     * Holds real media only, in the order of mediaList, with add tiles left out.
     */
    ArrayList<MediaModel> mediaPathList = new ArrayList<>();

    OnImageChangedListener changedListener;

    /**
     * Compared against PublishContentActivity.USESIGN to decide whether delete buttons are hidden.
     */
    int useType;

    ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#F0F2F5"));

    RecyclerView.LayoutParams params;

    OnItemViewClickListener itemViewClickListener;

    public void setUseType(int useType) {
        this.useType = useType;
    }

    public void setChangedListener(OnImageChangedListener changedListener) {
        this.changedListener = changedListener;
    }

    public void setItemViewClickListener(OnItemViewClickListener itemViewClickListener) {
        this.itemViewClickListener = itemViewClickListener;
    }

    public PublishMediaAdapter(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        final float density = dm.density;
        // Tile side in pixels is the screen width less 10dp, split in three. A 1080px wide screen
        // at density 3 gives (1080 - 30) / 3 = 350.
        final int width = (int) ((dm.widthPixels - 10 * density) / 3);
        params = new RecyclerView.LayoutParams(width, width);
    }

    @Override
    public PublishHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_publish_media, null);
        return new PublishHolder(convertView);
    }

    @Override
    public void onBindViewHolder(PublishHolder holder, int position) {
        MediaModel mediaModel = mediaList.get(position);
        // The add tile shows the add icon and never a delete button or video marker.
        if (mediaModel.isAdd()) {
            holder.videoView.setVisibility(View.GONE);
            Glide.with(holder.imageView.getContext()).load(R.mipmap.icon_add).into(holder.imageView);
            holder.delView.setVisibility(View.GONE);
        } else {
            String path;
            // Videos show their cover image plus the video marker; pictures load straight from
            // their file path.
            if (mediaModel.isVideo()) {
                path = mediaModel.getCover();
                holder.videoView.setVisibility(View.VISIBLE);
            } else {
                path = mediaModel.getFilePath();
                holder.videoView.setVisibility(View.GONE);
            }
            if (useType == PublishContentActivity.USESIGN) {
                holder.delView.setVisibility(View.GONE);
            } else {
                holder.delView.setVisibility(View.VISIBLE);
            }
            Glide.with(holder.imageView.getContext()).load(path).placeholder(colorDrawable).into(holder.imageView);
        }
        // Listeners are replaced on every bind so that a recycled holder acts on its current item
        // and position.
        holder.delView.setOnClickListener(new DelListener(mediaModel));
        holder.imageView.setOnClickListener(new AddListener(mediaModel, position));
    }

    class AddListener implements View.OnClickListener {

        MediaModel mediaModel;

        int pos;

        public AddListener(MediaModel mediaModel, int pos) {
            this.mediaModel = mediaModel;
            this.pos = pos;
        }

        @Override
        public void onClick(View view) {
            if (mediaModel != null && itemViewClickListener != null) {
                itemViewClickListener.onClick(null, mediaModel, pos);
            }
        }
    }

    class DelListener implements View.OnClickListener {
        MediaModel mediaModel;

        public DelListener(MediaModel mediaModel) {
            this.mediaModel = mediaModel;
        }

        @Override
        public void onClick(View view) {
            // Removes by object equality from both lists; the add tile is never in mediaPathList.
            mediaPathList.remove(mediaModel);
            mediaList.remove(mediaModel);
            // After a removal the last tile must be the add tile, and an emptied list gets one so
            // the user can still add media.
            if (mediaList.size() > 0) {
                if (!mediaList.get(mediaList.size() - 1).isAdd()) {
                    MediaModel newModel = new MediaModel();
                    newModel.setAdd(true);
                    mediaList.add(newModel);
                }
            } else {
                MediaModel newModel = new MediaModel();
                newModel.setAdd(true);
                mediaList.add(newModel);
            }
            if (changedListener != null) {
                changedListener.itemChanged();
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return mediaList == null ? 0 : mediaList.size();
    }

    /**
     * This method does not notify the adapter, so callers must refresh after calling it. A null or
     * empty list leaves mediaPathList with its previous contents.
     */
    public void setValue(ArrayList<MediaModel> list) {
        mediaList = list;
        if (list != null && !list.isEmpty()) {
            mediaPathList.clear();
            for (MediaModel model : list) {
                if (!model.isAdd()) {
                    mediaPathList.add(model);
                }
            }
        }
    }

    public ArrayList<MediaModel> getMediaList() {
        return mediaPathList;
    }

    class PublishHolder extends RecyclerView.ViewHolder {
        public PublishHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.item_publish_media);
            delView = (ImageView) itemView.findViewById(R.id.item_publish_del);
            videoView = (ImageView) itemView.findViewById(R.id.item_publish_video);
            // All tiles share the square size computed in the constructor.
            itemView.setLayoutParams(params);
        }

        ImageView imageView;
        ImageView delView;
        ImageView videoView;


    }

    public interface OnImageChangedListener {
        void itemChanged();
    }

}
