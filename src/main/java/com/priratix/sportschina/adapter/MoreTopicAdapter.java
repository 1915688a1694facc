/*
 * Shows TopicModel entries as RecyclerView cells, each with a square cover image, a "#title#"
 * caption and a follower count. Tapping a cell opens TagsListActivity for that topic. The
 * constructor builds one LayoutParams from the screen width, and every TopicHolder applies that
 * same object to its image, so all covers are the same size. setValue swaps the list and rebinds
 * all cells.
 */
package com.priratix.sportschina.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.circle.TagsListActivity;
import com.priratix.sportschina.model.TopicModel;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.utils.ImageTarget;

import java.util.ArrayList;

public class MoreTopicAdapter extends RecyclerView.Adapter<MoreTopicAdapter.TopicHolder> {
    private ArrayList<TopicModel> infos;
    private Context mContext;
    private RelativeLayout.LayoutParams params;

    public MoreTopicAdapter(Context mContext) {
        this.mContext = mContext;

        final DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        // Example: on a 1080-pixel-wide screen with density 3, each side is 1080 / 3.6 = 300
        // pixels and each margin is 30 pixels. The int casts drop any fraction.
        double widths = displayMetrics.widthPixels / 3.6;
        int delta = (int) (displayMetrics.density * 10);
        params = new RelativeLayout.LayoutParams((int) widths, (int) widths);
        params.setMargins(delta, delta, delta, delta);
    }

    @Override
    public TopicHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_more_topic, null);
        return new TopicHolder(view);
    }

    @Override
    public void onBindViewHolder(TopicHolder holder, int position) {
        TopicModel topicModel = infos.get(position);
        // Glide loads the cover into an ImageTarget that wraps the image view, so the image
        // reaches the view through that target.
        Glide.with(mContext).load(topicModel.getCover()).into(new ImageTarget(holder.itemMoreTopicImage));

        holder.itemMoreTopicTitle.setText("#" + topicModel.getTitle() + "#");

        String num = topicModel.getFollownum();
        // A missing count is treated as "0", whether it is null, empty or the literal text "null".
        if ("null".equals(num) || TextUtils.isEmpty(num)) {
            num = "0";
        }
        // A zero count hides the follow text but keeps its space (INVISIBLE), so the cell layout
        // does not change between cells.
        if ("0".equals(num)) {
            holder.itemMoreTopicFollow.setVisibility(View.INVISIBLE);
        } else {
            holder.itemMoreTopicFollow.setVisibility(View.VISIBLE);
            holder.itemMoreTopicFollow.setText(num + mContext.getString(R.string.dota));
        }

        // The tap listener goes on the root view above the follow text, as found at bind time.
        holder.itemMoreTopicFollow.getRootView().setOnClickListener(new OnItemClickListener(topicModel));
    }

    @Override
    public int getItemCount() {
        return infos == null ? 0 : infos.size();
    }

    public void setValue(ArrayList<TopicModel> infos) {
        this.infos = infos;
        notifyDataSetChanged();
    }

    class OnItemClickListener implements View.OnClickListener {
        TopicModel topicModel;

        public OnItemClickListener(TopicModel topicModel) {
            this.topicModel = topicModel;
        }

        @Override
        public void onClick(View v) {
            // Any exception here is printed and the tap otherwise ignored. This includes a
            // ClassCastException when mContext is not an Activity, which comes after startActivity
            // has already been called.
            try {
                Intent intent = new Intent(mContext, TagsListActivity.class);
                // putExtra only accepts an object like TopicModel through its Parcelable or
                // Serializable overloads, so the topic travels to TagsListActivity under
                // Constant.STRING.
                intent.putExtra(Constant.STRING, topicModel);
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    class TopicHolder extends RecyclerView.ViewHolder {

        ImageView itemMoreTopicImage;
        TextView itemMoreTopicTitle;
        TextView itemMoreTopicFollow;
        TextView itemMoreTopicDes;

        public TopicHolder(View itemView) {
            super(itemView);
            itemMoreTopicImage = (ImageView) itemView.findViewById(R.id.item_more_topic_image);
            itemMoreTopicTitle = (TextView) itemView.findViewById(R.id.item_more_topic_title);
            itemMoreTopicFollow = (TextView) itemView.findViewById(R.id.item_more_topic_follow);
            itemMoreTopicDes = (TextView) itemView.findViewById(R.id.item_more_topic_des);

            // Every holder receives the same LayoutParams object built in the adapter constructor.
            itemMoreTopicImage.setLayoutParams(params);
        }
    }
}
