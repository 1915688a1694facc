/*
 * Lists gold point records in a RecyclerView. Each model gets one inflated row showing its points,
 * its bak text as the title and its createtime as the description.
 */
package com.priratix.sportschina.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priratix.sportschina.R;
import com.priratix.sportschina.model.GoldModel;

import java.util.ArrayList;

public class GoldAdapter extends RecyclerView.Adapter<GoldAdapter.GoldHolder> {

    /**
     * Null until setModels is called, and getItemCount treats null as an empty list.
     */
    ArrayList<GoldModel> goldModels;

    @Override
    public GoldHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        GoldHolder holder = new GoldHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gold, null));
        return holder;
    }

    @Override
    public void onBindViewHolder(GoldHolder holder, int position) {
        // Positions map directly to list indexes, with no header offset.
        GoldModel model = goldModels.get(position);

        holder.itemGoldPoint.setText(model.getPoints());
        holder.itemGoldTitle.setText(model.getBak());
        holder.itemGoldDes.setText(model.getCreatetime());

    }

    @Override
    public int getItemCount() {
        return goldModels==null?0:goldModels.size();
    }

    class GoldHolder extends RecyclerView.ViewHolder {

        TextView itemGoldPoint, itemGoldTitle, itemGoldDes;

        public GoldHolder(View view) {
            super(view);
            itemGoldPoint = (TextView) view.findViewById(R.id.item_gold_point);
            itemGoldTitle = (TextView) view.findViewById(R.id.item_gold_title);
            itemGoldDes = (TextView) view.findViewById(R.id.item_gold_des);
        }
    }

    /**
     * Replaces the list reference and redraws every row from it.
     */
    public void setModels(ArrayList<GoldModel> goldModels) {
        this.goldModels = goldModels;

        notifyDataSetChanged();
    }
}
