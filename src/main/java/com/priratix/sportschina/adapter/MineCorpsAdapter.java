/*
 * Lists team members with their nickname and avatar. setCorpsData replaces the list and refreshes
 * the view. On bind, the nickname is set directly and Glide loads the avatar into a per-holder
 * HeaderTarget. The target puts the loaded drawable into the rounded image view, or shows the grey
 * placeholder image if the load fails.
 */
package com.priratix.sportschina.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import basicinfo.view.RoundedImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.priratix.sportschina.R;
import com.priratix.sportschina.model.TeamScoreModel;

import java.util.List;

public class MineCorpsAdapter extends RecyclerView.Adapter<MineCorpsAdapter.CorpsHolder> {

    private Context mContext;
    /**
     * Held by the same reference that was passed in; a null list gives an item count of zero.
     */
    private List<TeamScoreModel> corpsModelList;

    public MineCorpsAdapter(Context context) {

        mContext = context;

    }

    public void setCorpsData(List<TeamScoreModel> datas) {
        corpsModelList = datas;
        notifyDataSetChanged();
    }

    @Override
    public CorpsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mine_corps, parent, false);
        return new CorpsHolder(v);
    }

    @Override
    public void onBindViewHolder(CorpsHolder holder, int position) {
        if (corpsModelList != null && !corpsModelList.isEmpty()) {
            TeamScoreModel m = corpsModelList.get(position);
            // A null entry is skipped, so a recycled holder keeps the name and avatar it last
            // showed.
            if (m != null) {

                holder.userName.setText(m.nick);
                // The grey image shows while the avatar loads; the result is center-cropped before
                // it reaches the holder's target.
                Glide.with(mContext).load(m.headface)
                        .placeholder(R.mipmap.grey_hrsf)
                        .centerCrop()
                        .into(holder.headerTarget);

            }

        }
    }

    @Override
    public int getItemCount() {
        return corpsModelList == null ? 0 : corpsModelList.size();
    }

    public class CorpsHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.user_profile)
        RoundedImageView userProfile;
        @BindView(R.id.user_name)
        TextView userName;
        /**
         * Created once per holder, so every avatar load for this row goes through the same target
         * object.
         */
        HeaderTarget headerTarget;

        public CorpsHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            headerTarget = new HeaderTarget(userProfile);
        }

    }

    class HeaderTarget extends SimpleTarget<GlideDrawable> {

        RoundedImageView imageView;

        public HeaderTarget(RoundedImageView view) {
            super();
            imageView = view;
        }

        @Override
        public void onLoadFailed(Exception e, Drawable errorDrawable) {
            super.onLoadFailed(e, errorDrawable);
            // Uses the same grey image as the placeholder, so a failed load looks like an empty
            // avatar rather than a blank view.
            imageView.setImageResource(R.mipmap.grey_hrsf);
        }

        @Override
        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
            // The animation argument is ignored; the drawable is set at once.
            imageView.setImageDrawable(resource);
        }
    }
}
