/*
 * Shows up to seven liker avatars in a RecyclerView row, each sized so that seven squares and
 * their margins fit the screen width. The seventh slot shows a "more" image, and the other slots
 * load the user's head image through a HeaderTarget with a grey placeholder.
 */
package com.priratix.sportschina.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.priratix.sportschina.R;
import com.priratix.sportschina.model.PriseUserModel;
import com.priratix.sportschina.utils.HeaderTarget;

import java.util.ArrayList;

public class LikeHeaderAdapter extends RecyclerView.Adapter<LikeHeaderAdapter.LikeHolder> {

    private ArrayList<PriseUserModel> likes;
    private ViewGroup.MarginLayoutParams params;

    public LikeHeaderAdapter(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Screen width minus eight 15dp gaps, split seven ways; for example, 1080px at density 3
        // gives (1080-360)/7 = 102px per side, with a 45px right margin.
        int width = (int) ((dm.widthPixels - 8 * 15 * dm.density) / 7f);
        params = new LinearLayout.LayoutParams(width, width);
        params.rightMargin = (int) (15 * dm.density);
    }

    /**
     * Only stores the reference; nothing here notifies the RecyclerView of the change.
     */
    public void setLikes(ArrayList<PriseUserModel> likes){
        this.likes = likes;
    }

    @Override
    public LikeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_like_header, null);
        return new LikeHolder(view);
    }

    @Override
    public void onBindViewHolder(LikeHolder holder, int position) {
        // Position 6 exists only when seven or more likes are present, so the seventh user's
        // avatar is replaced by the more icon.
        if(position == 6){
            Glide.with(holder.itemView.getContext()).load(R.mipmap.icon_more_like).into(holder.imageView);
        }else {
            Glide.with(holder.itemView.getContext())
                    .load(likes.get(position).getHeadface())
                    .asBitmap()
                    .placeholder(R.mipmap.grey_hrsf)
                    .into(holder.headerTarget);
        }
    }

    @Override
    public int getItemCount() {
        return likes == null ? 0 : likes.size() > 7 ? 7 : likes.size();
    }

    class LikeHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        HeaderTarget headerTarget;

        public LikeHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.item_like_view);
            // Every holder shares one params object, so all avatars get the same size and margin.
            imageView.setLayoutParams(params);
            headerTarget = new HeaderTarget(imageView);
        }
    }
}
