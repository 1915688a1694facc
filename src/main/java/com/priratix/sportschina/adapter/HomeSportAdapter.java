/*
 * Shows news items as cards whose image is sized to half the screen width, filled either with a
 * solid color or with a Glide-loaded picture, and topped by an optional corner label. The
 * constructor computes one LayoutParams that each holder applies to its image when created, so
 * sizing happens once per holder rather than per bind. onBindViewHolder fills text, image and
 * label from the item at that position and attaches a ClickListener holding the item's schema. A
 * click resolves the schema through CommonUtils and starts the Intent with a slide transition.
 */
package com.priratix.sportschina.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import basicinfo.view.CornerLabelView;

import com.bumptech.glide.Glide;
import com.priratix.sportschina.R;
import com.priratix.sportschina.model.FlagModel;
import com.priratix.sportschina.model.NewsModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.ImageTarget;

import java.util.ArrayList;

/**
 * Home adapter
 */

public class HomeSportAdapter extends RecyclerView.Adapter<HomeSportAdapter.HomeSportHolder> {

    private ArrayList<NewsModel> mSBinfoModels;
    private Context context;
    private RelativeLayout.LayoutParams params;

    public HomeSportAdapter(Context context, ArrayList<NewsModel> mSBinfoModels) {
        super();
        this.mSBinfoModels = mSBinfoModels;
        this.context = context;

        DisplayMetrics displayMetrics = context.getResources()
                .getDisplayMetrics();
        // Half of the screen width minus 40dp; at 1080px and density 3 this is (1080 - 120) / 2 =
        // 480px, and the height below is 480 / 1.22, truncated to 393px.
        int width = (int) ((displayMetrics.widthPixels - 40 * displayMetrics.density) / 2);
        int height = (int) (width / 1.22);

        params = new RelativeLayout.LayoutParams(width, height);

        // size is 5dp, so margins are 7.5dp left and right and 10dp top and bottom; at density 3
        // that is 22px (22.5 truncated) and 30px.
        int size = (int) (5 * displayMetrics.density);
        params.setMargins((int) (size * 1.5), size * 2, (int) (size * 1.5), size * 2);
    }

    @Override
    public HomeSportHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HomeSportHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_sport, null));
    }

    @Override
    public void onBindViewHolder(HomeSportHolder holder, int position) {
        NewsModel piazzaModel = mSBinfoModels.get(position);
        // A cover beginning with "#" is read as a color string instead of an image address.
        if (piazzaModel.getCover().startsWith("#")) {
            try {
                ColorDrawable colorDrawable = new ColorDrawable();
                colorDrawable.setColor(Color.parseColor(piazzaModel.getCover()));
                holder.imageView.setImageDrawable(colorDrawable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (context != null) {
                Glide.with(context).load(piazzaModel.getCover()).into(new ImageTarget(holder.imageView));
            }
        }
        holder.titleView.setText(piazzaModel.getTitle());
        holder.subTitleView.setText(piazzaModel.getSub_title());
        FlagModel flagModel = piazzaModel.getFlag();
        // The corner label shows only when the item carries a flag; its text and colors come from
        // the flag's fields.
        if (flagModel != null) {
            holder.labelView.setVisibility(View.VISIBLE);
            holder.labelView.setText1(flagModel.getTxt());
            holder.labelView.setText1Color(Color.parseColor(flagModel.getT_c()));
            holder.labelView.setFillColor(Color.parseColor(flagModel.getB_c()));
            // 显示小三角
            holder.labelView.triangle(true);
        } else {
            holder.labelView.setVisibility(View.GONE);
        }
        // The listener is created per bind with this item's schema, so recycled holders open the
        // current item.
        holder.subTitleView.getRootView().setOnClickListener(new ClickListener(piazzaModel.getSchema()));
    }

    @Override
    public int getItemCount() {
        return mSBinfoModels == null ? 0 : mSBinfoModels.size();
    }

    class HomeSportHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView titleView;
        TextView subTitleView;
        CornerLabelView labelView;

        public HomeSportHolder(View itemView) {
            super(itemView);

            imageView = (ImageView) itemView.findViewById(R.id.item_home_sport_image);
            titleView = (TextView) itemView.findViewById(R.id.item_home_sport_title);
            subTitleView = (TextView) itemView.findViewById(R.id.item_home_sport_subTitle);
            labelView = (CornerLabelView) itemView.findViewById(R.id.item_home_sport_label);

            // Every holder shares the single LayoutParams built in the constructor.
            imageView.setLayoutParams(params);
        }
    }

    class ClickListener implements View.OnClickListener {
        String schema;

        public ClickListener(String schema) {

            this.schema = schema;
        }

        @Override
        public void onClick(View v) {
            // A null schema makes the click do nothing.
            if (schema != null) {
                Intent intent = CommonUtils.getIntent(context, schema);
                // Starts only when the Intent names a component; the cast below requires the
                // context to be an Activity.
                if (intent != null && intent.getComponent() != null) {
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                }
            }
        }
    }
}
