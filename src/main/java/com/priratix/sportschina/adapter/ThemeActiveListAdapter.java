/*
 * Lists FocusModel entries as cards with a wide cover image and a title, and reports taps to an
 * optional listener. setData replaces the list and redraws all rows. Each holder sizes its cover
 * from the display metrics when it is created. Each bind fills the image and title, clears the
 * description and attaches a click handler that carries the bound model and position.
 */
package com.priratix.sportschina.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.priratix.sportschina.R;
import com.priratix.sportschina.ibiz.OnItemViewClickListener;
import com.priratix.sportschina.model.FocusModel;

import java.util.List;

public class ThemeActiveListAdapter extends RecyclerView.Adapter<ThemeActiveListAdapter.ActiveListHolder> {
    Context mContext;
    DisplayMetrics metrics;
    List<FocusModel> dataList;
    OnItemViewClickListener<FocusModel> onItemClickListener;

    public ThemeActiveListAdapter(Context context) {
        this.mContext = context;
        // Read once here; the holders reach it through the outer instance when they size their
        // covers.
        metrics = context.getResources().getDisplayMetrics();
    }

    public void setData(List<FocusModel> data) {
        this.dataList = data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemViewClickListener<FocusModel> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ActiveListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_theme, parent, false);
        return new ActiveListHolder(view);
    }

    @Override
    public void onBindViewHolder(ActiveListHolder holder, final int position) {
        final FocusModel movementModel = dataList.get(position);
        // A null entry is skipped, which leaves the holder's views and click listener as an
        // earlier bind set them.
        if (movementModel == null) {
            return;
        }
        final String cover = movementModel.getCover();
        Glide.with(mContext).load(cover).placeholder(R.mipmap.icon_sport_china).centerCrop().into(holder.activeCover);
        holder.activeTitle.setText(movementModel.getTitle());
        // The description view is emptied on every bind rather than filled from the model.
        holder.activeDistance.setText("");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(v, movementModel, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    class ActiveListHolder extends RecyclerView.ViewHolder {
        ImageView activeCover;
        TextView activeTitle, activeDistance;

        ActiveListHolder(View itemView) {
            super(itemView);
            activeCover = (ImageView) itemView.findViewById(R.id.item_theme_image);
            activeTitle = (TextView) itemView.findViewById(R.id.item_theme_title);
            activeDistance = (TextView) itemView.findViewById(R.id.item_theme_desc);
            if (activeCover == null) {
                return;
            }
            // Runs only when the cover view exists, and the cast requires the cover's parent to be
            // a RelativeLayout. The cover spans the screen width minus 30 dp and is 0.43 of that
            // tall, truncated to whole pixels: with 1080 px and density 3, the width is 1080 − 90
            // = 990 and the height is (int) 425.7 = 425.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) activeCover.getLayoutParams();
            float width = metrics.widthPixels - metrics.density * 30;
            layoutParams.width = (int) width;
            layoutParams.height = (int) (width * 0.43);
            activeCover.setLayoutParams(layoutParams);
        }
    }
}
