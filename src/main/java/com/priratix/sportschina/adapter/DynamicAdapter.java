/*
 * Binds a list of DynamicModel entries into RecyclerView rows that show a cover image, a title, a
 * nickname and an avatar. setValue swaps the list and rebinds every row, and onBindViewHolder
 * fills each reused holder from its model. Clicks on the whole row and on the star image both go
 * to one shared OnItemViewClickListener, always with a null view. A row click passes index -1,
 * while a star click passes the row's position.
 */
package com.priratix.sportschina.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import basicinfo.view.RoundedImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.priratix.sportschina.R;
import com.priratix.sportschina.ibiz.OnItemViewClickListener;
import com.priratix.sportschina.model.DynamicModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.HeaderTarget;

import java.util.ArrayList;

public class DynamicAdapter extends RecyclerView.Adapter<DynamicAdapter.DynamicHolder> {

    Context mContext;
    ArrayList<DynamicModel> models;
    /**
     * This is 10dp converted to pixels once at construction, and it is used as the title's height
     * when a model has no title.
     */
    int height;
    OnItemViewClickListener itemViewClickListener;

    public DynamicAdapter(Context mContext) {
        this.mContext = mContext;
        height = CommonUtils.dip2px(10);
    }

    public void setItemViewClickListener(OnItemViewClickListener itemViewClickListener) {
        this.itemViewClickListener = itemViewClickListener;
    }

    @Override
    public DynamicHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DynamicHolder holder = new DynamicHolder(LayoutInflater.from(mContext).inflate(R.layout.item_dynamic, null));
        return holder;
    }

    @Override
    public void onBindViewHolder(DynamicHolder holder, int position) {
        // Only reached when models is non-null, because getItemCount reports 0 for a null list.
        DynamicModel module = models.get(position);
        // Both branches set the height because holders are recycled, so a reused row would
        // otherwise keep the previous model's height. An empty or null title shrinks the view to a
        // 10dp gap.
        if (TextUtils.isEmpty(module.getTitle())) {
            holder.itemDynamicTitle.getLayoutParams().height = height;
        } else {
            holder.itemDynamicTitle.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        holder.itemDynamicTitle.setText(module.getTitle());
        holder.itemDynamicNick.setText(module.getUsername());

        // With a null context, neither image is requested and the row keeps whatever its views
        // already show.
        if (mContext != null) {
            Glide.with(mContext).load(module.getCover()).placeholder(R.mipmap.icon_sport_china).crossFade().into(holder.itemDynamicCover);
            // The avatar is decoded as a bitmap and handed to the holder's headerTarget, which
            // wraps itemDynamicHead.
            Glide.with(mContext).load(module.getHeadface()).asBitmap().crossFade().into(holder.headerTarget);
        }

        // Fresh listeners are attached on every bind so that a recycled row reports its current
        // model rather than the one it showed before.
        holder.itemView.setOnClickListener(new OnViewClickListener(module));
        holder.itemDynamicStar.setOnClickListener(new OnDelListener(module, position));
    }

    @Override
    public int getItemCount() {
        return models == null ? 0 : models.size();
    }

    /**
     * The list is kept by reference, not copied, and notifyDataSetChanged rebinds every visible
     * row, which refreshes the positions captured by OnDelListener.
     */
    public void setValue(ArrayList<DynamicModel> models) {
        this.models = models;
        notifyDataSetChanged();
    }

    class DynamicHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_dynamic_cover)
        ImageView itemDynamicCover;
        @BindView(R.id.item_dynamic_title)
        TextView itemDynamicTitle;
        @BindView(R.id.item_dynamic_head)
        RoundedImageView itemDynamicHead;
        @BindView(R.id.item_dynamic_nick)
        TextView itemDynamicNick;
        @BindView(R.id.item_dynamic_start)
        ImageView itemDynamicStar;
        HeaderTarget headerTarget;

        public DynamicHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The target is built once per holder after ButterKnife has bound itemDynamicHead, so
            // the same target is reused across binds.
            headerTarget = new HeaderTarget(itemDynamicHead);
        }
    }

    class OnDelListener implements View.OnClickListener{

        DynamicModel model;
        int index;
        public OnDelListener(DynamicModel model, int index){
            this.model = model;
            this.index = index;
        }
        @Override
        public void onClick(View v) {
            if(itemViewClickListener != null){
                // index is the adapter position captured at bind time, e.g. 3 for the fourth row.
                itemViewClickListener.onClick(null, model, index);
            }
        }
    }

    class OnViewClickListener implements View.OnClickListener {

        DynamicModel model;

        public OnViewClickListener(DynamicModel model) {
            this.model = model;
        }

        @Override
        public void onClick(View v) {
            if (itemViewClickListener != null) {
                // -1 lets the receiver tell a row click apart from a star click, which always
                // carries a position of 0 or more.
                itemViewClickListener.onClick(null, model, -1);
            }
        }
    }
}
