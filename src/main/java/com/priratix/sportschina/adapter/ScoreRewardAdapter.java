/*
 * Binds reward entries to rows of a generic list adapter. Each row shows a reward's title and its
 * cover image, loaded by Glide. A click on the row is passed, with that reward, to the item click
 * listener kept by the base adapter.
 */
package com.priratix.sportschina.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.priratix.sportschina.R;
import com.priratix.sportschina.holder.UniversalViewHolder;
import com.priratix.sportschina.model.RewardModel;
import com.priratix.sportschina.view.adapter.UniversalAdapter;

public class ScoreRewardAdapter extends UniversalAdapter<RewardModel> {

    public ScoreRewardAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void onBindViewHolder(@NonNull UniversalViewHolder holder, int position) {
        try {
            TextView text = holder.getTextView(R.id.item_score_reward_text);
            ImageView pic = holder.getImageView(R.id.item_score_reward_image);
            // The reward comes from the base class's data list. Any failure in this block, such as
            // a missing view or list entry, is caught and printed, and the row keeps whatever it
            // showed before.
            RewardModel model = data.get(position);

            text.setText(model.getTitle());
            Glide.with(mContext).load(model.getCover()).into(pic);
            holder.itemView.setOnClickListener(new OnClickListener(model));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class OnClickListener implements View.OnClickListener {
        RewardModel lineModel;

        public OnClickListener(RewardModel lineModel) {
            this.lineModel = lineModel;
        }

        @Override
        public void onClick(View view) {
            // Index 0 is reported for every row, so listeners must take the row from the model
            // argument.
            if (mOnItemViewClickListener != null)
                mOnItemViewClickListener.onClick(view, lineModel, 0);
        }
    }
}
