/*
 * Shows reward entries, each with its title and a cover image that goes into one of two views
 * depending on the reward type. setReward replaces the list and rebinds all rows; until it is
 * called the list is null and getItemCount returns 0. Tapping a row turns the reward's schema into
 * an Intent through CommonUtils.getIntent and starts it when that Intent names a component.
 */
package com.priratix.sportschina.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import basicinfo.view.RoundedImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.priratix.sportschina.R;
import com.priratix.sportschina.model.RewardModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.view.layout.CouponView;

import java.util.List;

public class RewardAdapter extends RecyclerView.Adapter<RewardAdapter.RewardHolder> {
    private Context mContext;
    private List<RewardModel> data;

    public RewardAdapter(Context ctx) {
        mContext = ctx;
    }

    public void setReward(List<RewardModel> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public RewardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.item_reward, null);
        return new RewardHolder(view);
    }

    @Override
    public void onBindViewHolder(RewardHolder holder, int position) {
        // Nothing is bound for a null or empty list, and in that case getItemCount is already 0.
        if (data == null || data.isEmpty()) {
            return;
        }
        final RewardModel rewardModel = data.get(position);
        // A null entry leaves the recycled holder's views and click listener as they were.
        if (rewardModel != null) {
            holder.rewardName.setText(rewardModel.getTitle());
            // Type 0 hides the plain cover, shows the coupon view and loads the cover into the
            // rounded image. Every other type shows the plain cover and hides the coupon view.
            if (rewardModel.getType() == 0) {
                holder.rewardCover.setVisibility(View.GONE);
                holder.couponView.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(rewardModel.getCover()).asBitmap().centerCrop().into(holder.roundedImageView);
            } else {
                holder.rewardCover.setVisibility(View.VISIBLE);
                holder.couponView.setVisibility(View.GONE);
                Glide.with(mContext).load(rewardModel.getCover()).asBitmap().centerCrop().into(holder.rewardCover);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = CommonUtils.getIntent(mContext, rewardModel.getSchema());
                    // The activity starts only when an Intent came back with a component set;
                    // otherwise the tap does nothing.
                    if (intent != null && intent.getComponent() != null) {
                        mContext.startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public class RewardHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.reward_cover)
        ImageView rewardCover;
        @BindView(R.id.reward_name)
        TextView rewardName;
        @BindView(R.id.cardType)
        CouponView couponView;
        @BindView(R.id.cardInfo)
        RoundedImageView roundedImageView;

        public RewardHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
