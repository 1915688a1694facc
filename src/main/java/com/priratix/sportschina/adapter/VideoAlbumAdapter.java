/*
 * Shows a growing list of video thumbnails loaded from VideoEditModel paths. The constructor
 * builds one layout params object, which every holder applies to its image. addItemVideoInfo
 * appends a model and announces only that new row. Each bind loads the model's path with Glide as
 * a centre-cropped bitmap.
 */
package com.priratix.sportschina.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.priratix.sportschina.R;
import com.priratix.sportschina.model.VideoEditModel;
import com.priratix.sportschina.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoAlbumAdapter extends RecyclerView.Adapter<VideoAlbumAdapter.VideoAlbumHolder> {

    private final LayoutInflater mInflater;
    /**
     * Starts empty rather than null, so addItemVideoInfo can append straight away.
     */
    private List<VideoEditModel> albumList = new ArrayList<>();
    private Context mContext;
    private RelativeLayout.LayoutParams params;

    public VideoAlbumAdapter(Context context, int width) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        int dip2px = CommonUtils.dip2px(50);
        // This single instance is shared, so every thumbnail gets the width passed in and the
        // height from dip2px(50).
        params = new RelativeLayout.LayoutParams(width, dip2px);
    }

    @Override
    public VideoAlbumHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_video_album, parent, false);
        return new VideoAlbumHolder(view);
    }

    @Override
    public void onBindViewHolder(VideoAlbumHolder holder, int position) {
        VideoEditModel albumModel = albumList.get(position);
        Glide.with(mContext).load(albumModel.path).asBitmap().centerCrop().into(holder.squareImageView);
    }

    @Override
    public int getItemCount() {
        return (albumList == null) ? 0 : albumList.size();
    }

    class VideoAlbumHolder extends RecyclerView.ViewHolder {
        ImageView squareImageView;

        public VideoAlbumHolder(View itemView) {
            super(itemView);
            squareImageView = (ImageView) itemView.findViewById(R.id.squareImageView);
            squareImageView.setLayoutParams(params);
        }
    }

    public void addItemVideoInfo(VideoEditModel info) {
        albumList.add(info);
        // The new row's index is size − 1: after adding to a list of 2, row 2 is inserted without
        // redrawing the others.
        notifyItemInserted(albumList.size() - 1);
    }
}
