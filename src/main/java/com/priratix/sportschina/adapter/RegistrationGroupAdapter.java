/*
 * Shows GroupModel entries as fixed-size rows with a title and a description, plus a flag icon
 * that appears only on the selected row. The constructor builds one LayoutParams from screen
 * density, and each ViewHolder applies it to its item view. currentPosition holds the selected
 * index: setPosition changes it and rebinds every row, and onBindViewHolder compares each position
 * with it to set the selected state and the flag. Taps go to the listener set through
 * setItemClickListener, along with the model and position.
 */
package com.priratix.sportschina.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.priratix.sportschina.R;
import com.priratix.sportschina.SportsChinaApplication;
import com.priratix.sportschina.ibiz.OnItemViewClickListener;
import com.priratix.sportschina.model.GroupModel;

import java.util.ArrayList;

public class RegistrationGroupAdapter extends RecyclerView.Adapter<RegistrationGroupAdapter.ViewHolder> {
    protected Context context;
    private RecyclerView.LayoutParams params;
    /**
     * Index of the selected row; it starts at 0, so the first row shows as selected until
     * setPosition is called.
     */
    private int currentPosition;
    protected ArrayList<GroupModel> models;

    public void setItemClickListener(OnItemViewClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private OnItemViewClickListener itemClickListener;

    public RegistrationGroupAdapter(ArrayList<GroupModel> models) {
        this.models = models;
        DisplayMetrics dm = SportsChinaApplication.getContext().getResources().getDisplayMetrics();
        // Sizes are dp values converted to pixels and truncated by the int cast. At density 1.5 an
        // item is 129 by 85 px (57*1.5=85.5), with a 15 px left margin and a 37 px right margin.
        params = new RecyclerView.LayoutParams((int) (86 * dm.density), (int) (57 * dm.density));
        params.leftMargin = (int) (10 * dm.density);
        params.rightMargin = (int) (25 * dm.density);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_registration_group, null));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GroupModel groupModel = models.get(position);
        holder.textView.setText(groupModel.getTitle());
        holder.desView.setText(groupModel.getDesc());
        // A fresh listener is made on each bind, so the captured position and model match what
        // this holder shows.
        holder.itemView.setOnClickListener(new OnItemViewClick(position, groupModel));
        if (currentPosition == position) {
            holder.itemView.setSelected(true);
            holder.flagView.setVisibility(View.VISIBLE);
        } else {
            holder.flagView.setVisibility(View.GONE);
            holder.itemView.setSelected(false);
        }
    }

    class OnItemViewClick implements View.OnClickListener {
        int position;
        GroupModel model;

        public OnItemViewClick(int position, GroupModel model) {
            this.position = position;
            this.model = model;
        }

        @Override
        public void onClick(View v) {
            // The listener receives null in place of the clicked view, so handlers must work from
            // the model and position.
            if (itemClickListener != null) itemClickListener.onClick(null, model, position);
        }
    }

    public void setPosition(int position) {
        currentPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return models == null ? 0 : models.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        TextView desView;
        ImageView flagView;

        public ViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.item_registration_type);
            desView = (TextView) itemView.findViewById(R.id.item_registration_des);
            flagView = (ImageView) itemView.findViewById(R.id.item_registration_flag);
            itemView.setLayoutParams(params);
        }
    }
}
