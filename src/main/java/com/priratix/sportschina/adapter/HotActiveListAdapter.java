/*
 * Shows LinesModel entries in a RecyclerView, each with a title, a subtitle and a rounded cover
 * loaded through Glide. Data comes in through setData. Every bind first forces the cover column to
 * a fixed height, then fills in text and image. It then installs a click handler that builds an
 * intent from the entry's schema via CommonUtils.getIntent and starts it when one is returned.
 * Holder views are bound by ButterKnife.
 */
package com.priratix.sportschina.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.priratix.sportschina.R;
import com.priratix.sportschina.model.LinesModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.view.imageview.CustomRoundImageView;

import java.util.List;

public class HotActiveListAdapter extends RecyclerView.Adapter<HotActiveListAdapter.HotActiveListHolder> {
    private final Context mContext;
    private List<LinesModel> dataList;
    private final int mCoverHeight;
    /**
     * The placeholder shown while a cover loads; one drawable instance is shared by every row.
     */
    ColorDrawable drawable = new ColorDrawable(Color.parseColor("#F0F2F5"));


    public void setData(List<LinesModel> data) {
        this.dataList = data;
        notifyDataSetChanged();
    }

    public HotActiveListAdapter(Context mContext) {
        this.mContext = mContext;
        // The cover column height is half the pixel size that CommonUtils.dip2px gives for 140; it
        // is computed once and reused on every bind.
        mCoverHeight = CommonUtils.dip2px(140) / 2;
    }

    @Override
    public HotActiveListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the layout attributes on the XML root are not applied to the
        // item.
        View view = View.inflate(mContext, R.layout.item_hot_active_list, null);
        return new HotActiveListHolder(view);
    }

    @Override
    public void onBindViewHolder(HotActiveListHolder holder, int position) {
        // The height is applied before the empty-data check, so a bound row keeps the fixed cover
        // height even when there is no data.
        ViewGroup.LayoutParams layoutParams = holder.coverColumn.getLayoutParams();
        layoutParams.height = mCoverHeight;
        holder.coverColumn.setLayoutParams(layoutParams);
        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        final LinesModel linesModel = dataList.get(position);
        if (linesModel != null) {
            holder.activeTitle.setText(linesModel.getTitle());
            holder.subTitle.setText(linesModel.getSub_title());
            Glide.with(mContext).load(linesModel.getCover()).placeholder(drawable).centerCrop().crossFade().into(holder.activeCover);
        }

        // The schema is resolved into an intent when the tap happens; if getIntent returns null,
        // the tap starts nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = CommonUtils.getIntent(mContext, linesModel.getSchema());
                if (intent != null) {
                    mContext.startActivity(intent);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public class HotActiveListHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.active_cover)
        CustomRoundImageView activeCover;
        @BindView(R.id.active_state)
        TextView activeState;
        @BindView(R.id.cover_column)
        RelativeLayout coverColumn;
        @BindView(R.id.active_title)
        TextView activeTitle;
        @BindView(R.id.sub_title)
        TextView subTitle;

        public HotActiveListHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
