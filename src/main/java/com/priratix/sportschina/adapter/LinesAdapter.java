/*
 * Lists TakeLineModel entries, one row each, showing the title, a colored status, the address, a
 * summary line and two optional markers. setValue swaps in a new list and redraws everything.
 * onBindViewHolder reads the model at each position and sets text, color and visibility. Because
 * views are recycled, each branch sets both the shown and the hidden state.
 */
package com.priratix.sportschina.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priratix.sportschina.R;
import com.priratix.sportschina.model.FlagModel;
import com.priratix.sportschina.model.TakeLineModel;

import java.util.ArrayList;

public class LinesAdapter extends RecyclerView.Adapter<LinesAdapter.LinesHolder> {
    /**
     * Stays null until setValue is called; the adapter keeps the caller's list itself, so later
     * changes to that list show up here.
     */
    ArrayList<TakeLineModel> models;

    @Override
    public LinesHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mine_line, parent, false);
        return new LinesHolder(view);
    }

    @Override
    public void onBindViewHolder(LinesHolder holder, int position) {
        // This assumes models was set, since getItemCount reports zero rows while it is null.
        final TakeLineModel model = models.get(position);
        holder.itemMineLineTitle.setText(model.getTitle());

        try {
            FlagModel status_info = model.getStatus_info();
            if (status_info != null) {
                holder.itemMineLineState.setText(status_info.getTxt());
                // Color.parseColor throws on a string it cannot read; the catch keeps the row
                // drawing with the text already set.
                holder.itemMineLineState.setTextColor(Color.parseColor(status_info.getT_c()));
            } else {
                holder.itemMineLineState.setText("");
                // Without a status, the text is cleared and the color reset so a recycled row does
                // not keep an old status.
                holder.itemMineLineState.setTextColor(0xffffffff);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        holder.itemMineLineDes.setText("地点：" + model.getAddress());
        // For example, run type R, 8 marks and distance 3.5 give the run type, then 8, then 3.5
        // followed by Km, separated by wide spaces.
        holder.itemMineLineSubTitle.setText("玩法：" + model.getRun_type() + "      点标：" + model.getMark_num() + "      距离：" + model.getDistance() +"Km");
        // Only the last row shows the bottom view; with five items that is position 4.
        if (position == getItemCount() - 1)
            holder.bottom.setVisibility(View.VISIBLE);
        else
            holder.bottom.setVisibility(View.GONE);


        // The image is shown only when the model's position field is 1, whatever the row's place
        // in the list.
        if (model.getPosition() == 1)
            holder.itemMineLineImg.setVisibility(View.VISIBLE);
        else
            holder.itemMineLineImg.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return models == null ? 0 : models.size();
    }

    public void setValue(ArrayList<TakeLineModel> models) {
        this.models = models;
        // Redraws every row, since no finer change is reported.
        notifyDataSetChanged();
    }

    class LinesHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_mine_line_title)
        TextView itemMineLineTitle;
        @BindView(R.id.item_mine_line_img)
        ImageView itemMineLineImg;
        @BindView(R.id.item_mine_line_state)
        TextView itemMineLineState;
        @BindView(R.id.item_mine_line_des)
        TextView itemMineLineDes;
        @BindView(R.id.item_mine_line_sub_title)
        TextView itemMineLineSubTitle;
        @BindView(R.id.item_mine_line_bottom)
        View bottom;

        public LinesHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
