/*
 * Shows a gift list in a RecyclerView with a caller-supplied header view fixed at position 0 and
 * one row per gift model after it. Each row shows a formatted points cost, a title, a subtitle and
 * a Glide-loaded cover. Clicking a row hands its model and adapter position to the registered
 * listener.
 */
package com.priratix.sportschina.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.priratix.sportschina.R;
import com.priratix.sportschina.ibiz.OnItemViewClickListener;
import com.priratix.sportschina.model.GiftModel;
import com.priratix.sportschina.view.imageview.CustomRoundImageView;

import java.util.ArrayList;

public class GiftdAdapter extends RecyclerView.Adapter<GiftdAdapter.GiftHolder> {

    /**
     * Null until setModels is called, and getItemCount then reports the header alone.
     */
    ArrayList<GiftModel> models;
    OnItemViewClickListener itemClickListener;

    String pointString,stockString;

    public void setItemClickListener(OnItemViewClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    View mHeaderView;
    public GiftdAdapter(Context context, View headerView){
        mHeaderView=headerView;
        stockString=context.getString(R.string.stock);
        pointString=context.getString(R.string.points);
    }

    public void setModels(ArrayList<GiftModel> models) {
        this.models = models;

        notifyDataSetChanged();
    }

    @Override
    public GiftHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // View type 0 is the header, so the header view given to the constructor is wrapped as
        // that holder instead of inflating a new one.
        if (viewType==0){
            return new GiftHolder(mHeaderView);
        }
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gift,parent,false);
        return new GiftHolder(view);
    }

    @Override
    public void onBindViewHolder(GiftHolder holder, int position) {
        // The header has nothing to bind. Gift rows are shifted by one, so adapter position 3
        // reads models.get(2).
        if (position==0)return;
        GiftModel model=models.get(position-1);
        // The points string resource serves as a format pattern, and the gift's points fill its
        // placeholder.
        holder.itemGiftNeed.setText(String.format(pointString,model.getPoints()));
        holder.itemGiftTitle.setText(model.getTitle());
        holder.itemGiftSubTitle.setText(model.getSub_title());
        // Cleared on every bind so that a recycled row does not keep older text.
        holder.itemGiftStock.setText("");
        Glide.with(holder.itemView.getContext()).load(model.getCover()).asBitmap().into(holder.cover);

        // A new listener is created on each bind. It captures this row's adapter position, which
        // counts the header, together with its model, and it passes a null view to the listener.
        holder.itemView.setOnClickListener(new ViewClickListener(position,model));
    }

    class ViewClickListener implements View.OnClickListener{

        int position;
        GiftModel model;
        public ViewClickListener(int position, GiftModel model){
            this.position=position;
            this.model=model;
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener!=null){
                itemClickListener.onClick(null,model,position);
            }
        }
    }

    @Override
    public int getItemCount() {
        // One row is added for the header: a null list gives 1 and five models give 6.
        return models==null?1:1+models.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position==0?0:1;
    }

    class GiftHolder extends RecyclerView.ViewHolder{

        CustomRoundImageView cover;
        TextView itemGiftNeed, itemGiftExchange, itemGiftTitle, itemGiftSubTitle, itemGiftStock;

        /**
         * For the header holder these lookups run against the header view, but binding returns at
         * position 0, so those fields are never used there.
         */
        public GiftHolder(View view) {
            super(view);
            cover= (CustomRoundImageView) view.findViewById(R.id.item_gift_cover);
            itemGiftNeed = (TextView) view.findViewById(R.id.item_gift_need);
            itemGiftExchange = (TextView) view.findViewById(R.id.item_gift_exchange);
            itemGiftTitle = (TextView) view.findViewById(R.id.item_gift_title);
            itemGiftSubTitle = (TextView) view.findViewById(R.id.item_gift_sub_title);
            itemGiftStock = (TextView) view.findViewById(R.id.item_gift_stock);
        }
    }

}
