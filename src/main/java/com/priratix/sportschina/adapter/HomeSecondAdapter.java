/*
 * Shows a list of news items as full-width cards with cover image, title, subtitle, description
 * and flag icon, followed by one footer view supplied by the caller. getItemCount adds a slot for
 * the footer, getItemViewType marks the last position as type 0, onCreateViewHolder wraps the
 * footer view for that type, and onBindViewHolder skips it. The constructor computes one
 * LayoutParams from the screen width that every card's image reuses. Clicking a card turns its
 * schema into an Intent through CommonUtils and opens it with a slide transition.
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
import com.priratix.sportschina.model.NewsModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.view.imageview.CustomRoundImageView;

import java.util.ArrayList;

/**
 * Home adapter
 *
 * 首页二级页面适配器
 */

public class HomeSecondAdapter extends RecyclerView.Adapter<HomeSecondAdapter.ViewHolder>{

    ArrayList<NewsModel> list;
    Context mContext;
    RelativeLayout.LayoutParams params;
    int width;
    int height;

    View footView;

    public HomeSecondAdapter(Context context, ArrayList<NewsModel> list, View footView){
        this.mContext = context;
        this.list = list;
        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        // Screen width minus 10dp on each side; with 1080px at density 3 this gives 1080 - 60 =
        // 1020px, and the height below becomes 336px (a third of the width, truncated).
        width =(int)(displayMetrics.widthPixels -displayMetrics.density*10*2);
        height = (int)(width*0.33);
        // One LayoutParams instance is shared by every row's image, so all covers get the same
        // size.
        params = new RelativeLayout.LayoutParams(width,height);
        this.footView = footView;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is always the footer (type 0); every other position is a news card
        // (type 1).
        if(position == getItemCount()-1){
            return 0;
        }else{
            return 1;
        }
    }

    @Override
    public HomeSecondAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder;
        if(viewType == 0){
            // The caller's footer view is used as-is rather than inflated, so only one footer
            // holder can exist.
            holder = new ViewHolder(footView);
        }else{
            View v = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_home_second_page, null);
            holder = new ViewHolder(v);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(HomeSecondAdapter.ViewHolder holder, int position) {
        // With a footer present the last position equals list.size(), so returning here avoids an
        // out-of-range list.get.
        if(position == getItemCount()-1){
            return;
        }
        final NewsModel model  = list.get(position);
        holder.imageView.setLayoutParams(params);
        if(mContext != null){
            Glide.with(mContext).load(model.getCover()).into(holder.imageView);
        }
        if(TextUtils.isEmpty(model.getDesc())){
            // INVISIBLE rather than GONE keeps the description's space in the layout.
            holder.subView.setVisibility(View.INVISIBLE);
        }else{
            holder.subView.setVisibility(View.VISIBLE);
            holder.subView.setText(model.getDesc());
        }
        if(model.getFlag()!=null){
            holder.flagView.setVisibility(View.VISIBLE);
        }else{
            holder.flagView.setVisibility(View.GONE);
        }

        // The text container is hidden only when title, description and subtitle are all empty.
        if(TextUtils.isEmpty(model.getTitle())&&TextUtils.isEmpty(model.getDesc())&&TextUtils.isEmpty(model.getSub_title())){
            holder.cView.setVisibility(View.GONE);
        }else{
            holder.cView.setVisibility(View.VISIBLE);
        }

        holder.desView.setText(model.getSub_title());
        holder.titleView.setText(model.getTitle());

        // A new listener per bind captures this position's model, so a recycled holder never opens
        // the previous item.
        holder.itemView.setOnClickListener(new OnClickListener(model));
    }

    @Override
    public int getItemCount() {
        int count = 0;
        if(footView != null){
            count++;
        }
        if(list!= null){
            count+=list.size();
        }
        return count;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView desView;
        CustomRoundImageView imageView;
        TextView subView;
        ImageView flagView;
        View cView;
        View bottom;
        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (CustomRoundImageView)itemView.findViewById(R.id.item_home_second_image);
            desView = (TextView)itemView.findViewById(R.id.item_home_second_des);
            titleView = (TextView)itemView.findViewById(R.id.item_home_second_title);
            subView = (TextView)itemView.findViewById(R.id.item_home_second_sub);
            flagView = (ImageView)itemView.findViewById(R.id.item_home_second_flag);
            cView = itemView.findViewById(R.id.item_home_second_c);
            bottom = itemView.findViewById(R.id.item_home_second_bottom);
        }
    }

    class OnClickListener implements View.OnClickListener{

        NewsModel model;
        public OnClickListener(NewsModel model){
            this.model = model;
        }
        @Override
        public void onClick(View v) {
            if(model!= null){
                Intent intent = CommonUtils.getIntent(mContext,model.getSchema());
                // The item opens only when CommonUtils returns an Intent that names a component.
                if(intent!= null&&intent.getComponent()!= null){
                    // For schemas containing "PLACE_INFO" the title and cover string travel as
                    // extras under the TITLE and TYPE keys.
                    if(model.getSchema().contains("PLACE_INFO")){
                        intent.putExtra(Constant.TITLE,model.getTitle());
                        intent.putExtra(Constant.TYPE,model.getCover());
                    }
                    // The cast below requires the context given to the constructor to be an
                    // Activity.
                    mContext.startActivity(intent);
                    ((Activity)mContext).overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);
                }
            }
        }
    }
}
