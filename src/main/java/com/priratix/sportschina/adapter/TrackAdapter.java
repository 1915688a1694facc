/*
 * Shows at most the first two FootMarkListModel entries as rows with a rounded cover, title, time
 * and distance, and reports a tap on a row to an optional listener. setModels only stores the
 * list. Binding reads the list by position, loads the cover with Glide and fills the texts.
 */
package com.priratix.sportschina.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.priratix.sportschina.R;
import com.priratix.sportschina.ibiz.OnItemViewClickListener;
import com.priratix.sportschina.model.FootMarkListModel;
import com.priratix.sportschina.view.imageview.CustomRoundImageView;

import java.util.ArrayList;

public class TrackAdapter extends RecyclerView.Adapter<TrackAdapter.TrackHolder> {

    ArrayList<FootMarkListModel> models;
    OnItemViewClickListener<FootMarkListModel> itemViewClickListener;

    public void setItemViewClickListener(OnItemViewClickListener<FootMarkListModel> itemViewClickListener) {
        this.itemViewClickListener = itemViewClickListener;
    }

    public void setModels(ArrayList<FootMarkListModel> models) {
        // No notify call is made here, so rows already on screen change only when the adapter is
        // next refreshed.
        this.models = models;
    }

    @NonNull
    @Override
    public TrackHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fragment_track, null);
        return new TrackHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TrackHolder holder, int position) {
        final FootMarkListModel locusInfo = models.get(position);
        // The cover is loaded as a centre-cropped bitmap, and the placeholder shows until it
        // arrives.
        Glide.with(holder.itemView.getContext()).load(locusInfo.getCover()).asBitmap().placeholder(R.mipmap.icon_empty_profile).centerCrop().into(holder.imageView);
        // Shows the model's distance followed by the literal suffix KM.
        holder.descView.setText(locusInfo.getDistance() + "KM");
        holder.titleView.setText(locusInfo.getTitle());
        holder.timeView.setText(locusInfo.getCtime());
        // The listener receives the model captured when this row was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemViewClickListener != null) {
                    itemViewClickListener.onClick(v, locusInfo, 0);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Caps the count at two: null gives 0, a list of 1 gives 1 and a list of 5 gives 2, so
        // only indices 0 and 1 are ever bound.
        return models == null ? 0 : (models.size() > 2 ? 2 : models.size());
    }

    class TrackHolder extends RecyclerView.ViewHolder {
        TextView titleView, timeView, descView;
        CustomRoundImageView imageView;

        public TrackHolder(@NonNull View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.track_name);
            timeView = (TextView) itemView.findViewById(R.id.track_time);
            descView = (TextView) itemView.findViewById(R.id.track_distance);
            imageView = (CustomRoundImageView) itemView.findViewById(R.id.track_cover);
        }
    }
}
