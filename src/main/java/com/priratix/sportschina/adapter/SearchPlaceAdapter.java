/*
 * Lists sports places in a RecyclerView. setData replaces the list and redraws, and each row loads
 * the place cover through Glide and shows title, city, distance and a line count. A row tap opens
 * the intent CommonUtils builds from the place's schema. The row layout and holder fields are the
 * same as the item rows of SearchResultAllAdapter.
 */
package com.priratix.sportschina.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.priratix.sportschina.R;
import com.priratix.sportschina.model.MovementModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.view.imageview.CustomRoundImageView;

import java.util.List;

/** 线路运动地点Adapter */
public class SearchPlaceAdapter extends RecyclerView.Adapter<SearchPlaceAdapter.PlaceHolder> {
    private Context mContext;
    private List<MovementModel> data;
    private String describe = "%s" + "\t\t|\t\t" + "%s";

    public SearchPlaceAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(List<MovementModel> models) {
        // The list is kept by reference; a null list makes getItemCount return 0.
        this.data = models;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PlaceHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row inflates item_search_place, and viewType is not consulted since all rows share
        // one layout.
        View headerView = View.inflate(mContext, R.layout.item_search_place, null);
        PlaceHolder holder = new PlaceHolder(headerView);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull PlaceHolder holder, int position) {
        if (data != null && !data.isEmpty()) {
            final MovementModel movementModel = data.get(position);
            if (movementModel != null) {
                // The cover is loaded as a bitmap, center-cropped and faded in. Because the
                // request targets the holder's view, Glide replaces any earlier load on a recycled
                // row.
                Glide.with(mContext)
                        .load(movementModel.getCover())
                        .asBitmap()
                        .centerCrop()
                        .crossFade()
                        .into(holder.cover);
                holder.title.setText(movementModel.getTitle());
                holder.city.setText(movementModel.getCity());
                holder.distance.setText(movementModel.getDistance());
                // The count view is hidden when line_nums is empty, yet its text is still set; a
                // value of "3" is shown as "3条".
                holder.lineCount.setVisibility(TextUtils.isEmpty(movementModel.getLine_nums()) ? View.GONE : View.VISIBLE);
                holder.lineCount.setText(movementModel.getLine_nums() + "条");

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A null intent from CommonUtils makes the tap do nothing.
                        Intent detailIntent = CommonUtils.getIntent(mContext, movementModel.getSchema());
                        if (detailIntent != null) mContext.startActivity(detailIntent);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as no rows.
        return data == null ? 0 : data.size();
    }

    public class PlaceHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cover)
        CustomRoundImageView cover;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.city)
        TextView city;
        @BindView(R.id.distance)
        TextView distance;
        @BindView(R.id.lineCount)
        TextView lineCount;

        public PlaceHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
