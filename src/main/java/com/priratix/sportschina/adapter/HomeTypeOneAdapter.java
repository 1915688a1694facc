/*
 * Groups a flat list of news models into RecyclerView rows of three cards, so row n shows the
 * models at 3n, 3n+1 and 3n+2. Each holder sizes its first card from the screen width and gives
 * the other two cards half of that card's height. onBindViewHolder fills each card with a cover
 * image, title, description, an optional corner flag and a click listener. A click passes the
 * model's schema string to CommonUtils.getIntent and, if that yields an intent with a component,
 * starts it with a slide animation.
 */
package com.priratix.sportschina.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
 * Home Type one adapter
 *
 * Home list 样式适配器
 */

public class HomeTypeOneAdapter extends RecyclerView.Adapter<HomeTypeOneAdapter.OneHolder>{

    /**
     * Used for inflating, for Glide loads, for display metrics and for starting activities; the
     * click handler casts it to Activity, so it must be one.
     */
    Context mContext;
    /**
     * Held by reference, not copied, so a caller's later edits to this list show up at the next
     * count or bind.
     */
    ArrayList<NewsModel> models;

    public HomeTypeOneAdapter(Context context,ArrayList<NewsModel> models){
        this.mContext = context;
        this.models = models;
    }

    @Override
    public HomeTypeOneAdapter.OneHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the item root's own XML layout params are not applied; the holder
        // sets explicit sizes on the three card layouts instead.
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_home_type_one,null);
        return new OneHolder(v);
    }

    @Override
    public void onBindViewHolder(HomeTypeOneAdapter.OneHolder holder, int position) {
        // each row shows three consecutive models
        int index = position * 3;
        // For any position below getItemCount the first index is always in range, so this slot has
        // no else branch and is never hidden.
        if(index < models.size()){
            NewsModel model = models.get(index);
            Glide.with(mContext).load(model.getCover()).into(new ImageTarget(holder.type1FirstBg));
            holder.type1FirstTitle.setText(model.getTitle());
            holder.type1FirstSubtitle.setText(model.getDesc());
            FlagModel flagModel = model.getFlag();
            if(flagModel != null){
                holder.type1FirstCorner.setVisibility(View.VISIBLE);
                holder.type1FirstCorner.setText1(flagModel.getTxt());
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse,
                // so the flag colours must be valid colour strings.
                holder.type1FirstCorner.setText1Color(Color.parseColor(flagModel.getT_c()));
                holder.type1FirstCorner.setFillColor(Color.parseColor(flagModel.getB_c()));
                holder.type1FirstCorner.triangle(true);
            }else{
                holder.type1FirstCorner.setVisibility(View.GONE);
            }
            // The overlay image behind the text is hidden only when title, sub_title and desc are
            // all empty. sub_title is checked here even though no view shows it.
            if(TextUtils.isEmpty(model.getTitle())&&TextUtils.isEmpty(model.getSub_title())&& TextUtils.isEmpty(model.getDesc())){
                holder.type1Bg.setVisibility(View.GONE);
            }else{
                holder.type1Bg.setVisibility(View.VISIBLE);
            }
            holder.type1ImageLayout.setOnClickListener(new OnViewClickListener(model.getSchema()));
        }

        // The last row can be partial. With 7 models, row 2 starts at index 6, so 7 and 8 are out
        // of range and the second and third cards are set to GONE.
        if(index + 1 < models.size()){
            holder.type1SecondImageLayout.setVisibility(View.VISIBLE);
            NewsModel model = models.get(index + 1);
            Glide.with(mContext).load(model.getCover()).into(new ImageTarget(holder.type1SecondBg));
            holder.type1SecondTitle.setText(model.getTitle());
            holder.type1SecondSubtitle.setText(model.getDesc());
            FlagModel flagModel = model.getFlag();
            if (flagModel != null) {
                holder.type1SecondCorner.setVisibility(View.VISIBLE);
                holder.type1SecondCorner.setText1(flagModel.getTxt());
                // 显示小三角
                holder.type1SecondCorner.triangle(true);
                holder.type1SecondCorner.setText1Color(Color.parseColor(flagModel.getT_c()));
                holder.type1SecondCorner.setFillColor(Color.parseColor(flagModel.getB_c()));
            } else {
                holder.type1SecondCorner.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(model.getTitle()) && TextUtils.isEmpty(model.getSub_title()) && TextUtils.isEmpty(model.getDesc())) {
                holder.type1secondIBg.setVisibility(View.GONE);
            } else {
                holder.type1secondIBg.setVisibility(View.VISIBLE);
            }
            holder.type1SecondImageLayout.setOnClickListener(new OnViewClickListener(model.getSchema()));
        }else{
            // Resetting to GONE is needed because a recycled holder may still show a card from an
            // earlier, full row.
            holder.type1SecondImageLayout.setVisibility(View.GONE);
        }
        if(index + 2 < models.size()){
            holder.type1ThreeImageLayout.setVisibility(View.VISIBLE);
            NewsModel model = models.get(index + 2);
            Glide.with(mContext).load(model.getCover()).into(new ImageTarget(holder.type1ThreeBg));
            holder.type1ThreeTitle.setText(model.getTitle());
            holder.type1ThreeSubtitle.setText(model.getDesc());
            FlagModel flagModel = model.getFlag();
            if(flagModel != null){
                holder.type1ThreeCorner.setVisibility(View.VISIBLE);
                holder.type1ThreeCorner.setText1(flagModel.getTxt());
                holder.type1ThreeCorner.setText1Color(Color.parseColor(flagModel.getT_c()));
                holder.type1ThreeCorner.setFillColor(Color.parseColor(flagModel.getB_c()));
                holder.type1ThreeCorner.triangle(true);
            }else{
                holder.type1ThreeCorner.setVisibility(View.GONE);
            }
            if(TextUtils.isEmpty(model.getTitle())&&TextUtils.isEmpty(model.getSub_title())&& TextUtils.isEmpty(model.getDesc())){
                holder.type1ThreeIBg.setVisibility(View.GONE);
            }else{
                holder.type1ThreeIBg.setVisibility(View.VISIBLE);
            }
            holder.type1ThreeImageLayout.setOnClickListener(new OnViewClickListener(model.getSchema()));
        }else{
            holder.type1ThreeImageLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        if(models==null||models.isEmpty()){
            return 0;
        }
        // Ceiling division by three. For example, 6 models give 2 rows and 7 models give 7/3+1 = 3
        // rows.
        return models.size()%3==0?models.size()/3:models.size()/3+1;
    }

    /**
     * Looks up all eighteen child views once per inflated row. It then fixes the card sizes, which
     * depend only on the display, not on the bound data.
     */
    class OneHolder extends RecyclerView.ViewHolder{
        FrameLayout type1ImageLayout;
        ImageView type1FirstBg;
        TextView type1FirstTitle;
        TextView type1FirstSubtitle;
        CornerLabelView type1FirstCorner;
        ImageView type1Bg;

        FrameLayout type1SecondImageLayout;
        ImageView type1SecondBg;
        ImageView type1secondIBg;
        TextView type1SecondTitle;
        TextView type1SecondSubtitle;
        CornerLabelView type1SecondCorner;

        FrameLayout type1ThreeImageLayout;
        ImageView type1ThreeBg;
        ImageView type1ThreeIBg;
        TextView type1ThreeTitle;
        TextView type1ThreeSubtitle;
        CornerLabelView type1ThreeCorner;
        public OneHolder(View itemView) {
            super(itemView);
            type1ImageLayout =(FrameLayout) itemView.findViewById(R.id.item_home_child_type_1_first_layout);
            type1FirstBg = (ImageView)itemView.findViewById(R.id.item_home_child_type_1_first_img);
            type1Bg =(ImageView)itemView.findViewById(R.id.item_home_child_type_1_first_bg);
            type1FirstTitle = (TextView)itemView.findViewById(R.id.item_home_child_type_1_first_title);
            type1FirstSubtitle = (TextView)itemView.findViewById(R.id.item_home_child_type_1_first_subtitle);
            type1FirstCorner = (CornerLabelView)itemView.findViewById(R.id.item_home_child_type_1_first_flag);

            type1SecondImageLayout = (FrameLayout)itemView.findViewById(R.id.item_home_child_type_1_second_layout);
            type1SecondBg = (ImageView)itemView.findViewById(R.id.item_home_child_type_1_second_img);
            type1secondIBg =(ImageView)itemView.findViewById(R.id.item_home_child_type_1_second_bg);
            type1SecondTitle = (TextView)itemView.findViewById(R.id.item_home_child_type_1_second_title);
            type1SecondSubtitle = (TextView)itemView.findViewById(R.id.item_home_child_type_1_second_subtitle);
            type1SecondCorner = (CornerLabelView)itemView.findViewById(R.id.item_home_child_type_1_second_flag);


            type1ThreeImageLayout = (FrameLayout)itemView.findViewById(R.id.item_home_child_type_1_three_layout);
            type1ThreeBg= (ImageView)itemView.findViewById(R.id.item_home_child_type_1_three_img);
            type1ThreeIBg =(ImageView)itemView.findViewById(R.id.item_home_child_type_1_three_bg);
            type1ThreeTitle = (TextView)itemView.findViewById(R.id.item_home_child_type_1_three_title);
            type1ThreeSubtitle = (TextView)itemView.findViewById(R.id.item_home_child_type_1_three_subtitle);
            type1ThreeCorner = (CornerLabelView)itemView.findViewById(R.id.item_home_child_type_1_three_flag);
            DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
            // This is half of the screen width after subtracting 30dp. On a 1080px screen with
            // density 3 it gives (1080-90)/2 = 495px.
            int imageWidth = (int)((displayMetrics.widthPixels - displayMetrics.density*10*3)/2);
            ViewGroup.LayoutParams params = type1ImageLayout.getLayoutParams();
            params.width = imageWidth;
            // The first card is 1.29 times as tall as it is wide. For 495px that is 638.55,
            // truncated to 638.
            params.height = (int)(imageWidth*1.29);
            type1ImageLayout.setLayoutParams(params);
            params = type1SecondImageLayout.getLayoutParams();
            params.width = imageWidth;
            // The second card gets half of the first card's unrounded height after a 5dp gap. With
            // density 3 that is (638.55-15)/2 = 311.775, truncated to 311. The third card uses the
            // same formula, so the two stacked cards plus the gap roughly match the first card's
            // height.
            params.height = (int)(((imageWidth*1.29)-displayMetrics.density*5)/2);
            type1SecondImageLayout.setLayoutParams(params);
            params = type1ThreeImageLayout.getLayoutParams();
            params.width = imageWidth;
            params.height = (int)(((imageWidth *1.29)-displayMetrics.density*5)/2);
            type1ThreeImageLayout.setLayoutParams(params);
        }
    }

    /**
     * Each bind creates a new listener that captures the schema of the model being bound, so a
     * recycled card always navigates to its current model.
     */
    class OnViewClickListener implements View.OnClickListener{
        String schema;
        public OnViewClickListener(String schema){
            this.schema = schema;
        }
        @Override
        public void onClick(View v) {
            // A null schema makes the click do nothing. Otherwise an activity is started only when
            // getIntent returns an intent with an explicit component.
            if(schema != null){
                Intent intent = CommonUtils.getIntent(mContext,schema);
                if(intent!=null&&intent.getComponent()!=null){
                    mContext.startActivity(intent);
                    ((Activity)mContext).overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);
                }
            }
        }
    }
}
