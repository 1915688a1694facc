/*
 * Shows each news item as a full-width banner image with an optional coloured corner label, and
 * opens the item's schema when the banner is tapped. The layout params are computed once in the
 * constructor and applied by every holder, so all banners share one height. A tap turns the schema
 * into an Intent through CommonUtils and starts it with a slide transition.
 */
package com.priratix.sportschina.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import basicinfo.view.CornerLabelView;

import com.bumptech.glide.Glide;
import com.priratix.sportschina.R;
import com.priratix.sportschina.model.FlagModel;
import com.priratix.sportschina.model.NewsModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.ImageTarget;

import java.util.ArrayList;

public class HomeTypeSecondAdapter extends RecyclerView.Adapter<HomeTypeSecondAdapter.SecondHolder> {
    Context mContext;
    ArrayList<NewsModel> models;
    LinearLayout.LayoutParams adParams;

    public HomeTypeSecondAdapter(Context context, ArrayList<NewsModel> models) {
        this.models = models;
        mContext = context;
        int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        // Height is screen width divided by 3.12, truncated; a 1080 px wide screen gives (int)
        // 346.15 = 346 px.
        adParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (screenWidth / 3.12));
    }


    @Override
    public SecondHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_type_second, null);
        SecondHolder viewHolder = new SecondHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(SecondHolder holder, int position) {
        NewsModel model = models.get(position);
        Glide.with(mContext).load(model.getCover()).into(new ImageTarget(holder.adImage));
        FlagModel flag = model.getFlag();
        if (flag != null) {
            holder.type2flag.setVisibility(View.VISIBLE);
            holder.type2flag.setText1(flag.getTxt());
            // Both colour strings go through Color.parseColor, which throws
            // IllegalArgumentException on a string it cannot parse.
            holder.type2flag.setText1Color(Color.parseColor(flag.getT_c()));
            holder.type2flag.setFillColor(Color.parseColor(flag.getB_c()));
            holder.type2flag.triangle(true);
        } else {
            // Holders are recycled, so the label must be hidden here or a label from an earlier
            // item would stay visible.
            holder.type2flag.setVisibility(View.GONE);
        }
        // A new listener on each bind makes a recycled holder open the schema of the item it now
        // shows.
        holder.type2Layout.setOnClickListener(new OnViewClickListener(model.getSchema()));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return models == null ? 0 : models.size();
    }

    class OnViewClickListener implements View.OnClickListener {
        String schema;

        public OnViewClickListener(String schema) {
            this.schema = schema;
        }

        @Override
        public void onClick(View v) {
            if (schema != null) {
                Intent intent = CommonUtils.getIntent(mContext, schema);
                // Without an Intent that names a target component, the tap does nothing.
                if (intent == null || intent.getComponent() == null) {
                    return;
                }
                // The cast on the next line requires the context passed to the constructor to be
                // an Activity.
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            }
        }
    }

    class SecondHolder extends RecyclerView.ViewHolder {
        FrameLayout type2Layout;
        ImageView adImage;
        CornerLabelView type2flag;

        public SecondHolder(View itemView) {
            super(itemView);
            type2Layout = (FrameLayout) itemView.findViewById(R.id.item_type_2_layout);
            adImage = (ImageView) itemView.findViewById(R.id.item_home_child_ad);
            type2flag = (CornerLabelView) itemView.findViewById(R.id.item_type_2_flag);
            // Applied here, this gives every inflated item the fixed banner height, whatever
            // height the layout file sets.
            type2Layout.setLayoutParams(adParams);
        }
    }
}
