/*
 * Shows a list of activities in a RecyclerView, with an optional footer view appended after the
 * last data row. setData swaps the list and refreshes. getItemCount, getItemViewType and
 * onBindViewHolder all treat the position equal to the list size as the footer slot when a footer
 * exists. Each bound row loads its cover with Glide and fills its text and tag from the model. A
 * row tap reports the bound position to the registered OnItemClickListener.
 */
package com.priratix.sportschina.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.priratix.sportschina.R;
import com.priratix.sportschina.model.FlagModel;
import com.priratix.sportschina.model.MovementModel;
import com.priratix.sportschina.utils.CommonUtils;

import java.util.List;

public class ActiveListAdapter extends RecyclerView.Adapter<ActiveListAdapter.ActiveListHolder> {
    Context mContext;
    List<MovementModel> dataList;
    OnItemClickListener onItemClickListener;
    /**
     * Null when built with the one-argument constructor; in that case no footer slot is counted or
     * created.
     */
    private View footerView = null;
    /**
     * View type ids. The footer is 0 and data rows are 1, as returned by getItemViewType and
     * tested in onCreateViewHolder.
     */
    private int TYPE_FOOTER = 0,TYPE_ITME = 1;

    public ActiveListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public ActiveListAdapter(Context mContext, View footerView) {
        this.mContext = mContext;
        this.footerView = footerView;
    }

    /**
     * The list is kept as given, not copied; notifyDataSetChanged makes the RecyclerView rebind
     * every row.
     */
    public void setData(List<MovementModel> list) {
        dataList = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer sits one past the last data row. For example, with 3 items and a footer,
        // position 3 is TYPE_FOOTER and positions 0 to 2 are TYPE_ITME.
        return (footerView != null && position == dataList.size()) ? TYPE_FOOTER : TYPE_ITME;
    }

    @Override
    public ActiveListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        if(viewType == TYPE_FOOTER){
            // The same footer instance is handed to the holder each time this view type is
            // created, rather than being inflated.
            view = footerView;
        }else {
            view = inflater.inflate(R.layout.item_active_page, parent, false);
        }
        ActiveListHolder holder = new ActiveListHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ActiveListHolder holder, final int position) {
        //footerView
        if(position == dataList.size() && footerView != null){
            return;
        }

        MovementModel model = dataList.get(position);
        if (model != null) {
            holder.itemView.setOnClickListener(null);

            // Holders are recycled, so the divider is reset to visible before hiding it for the
            // first row; otherwise a row that was once at position 0 would keep the divider
            // hidden.
            holder.dividerTop.setVisibility(View.VISIBLE);
            if (position == 0) {
                holder.dividerTop.setVisibility(View.GONE);
            }
            //封面
            String cover = model.getCover();
            Glide.with(mContext).load(cover).asBitmap()
                    .placeholder(R.mipmap.icon_sport_china)
                    .centerCrop()
                    .into(holder.activeCover);

            String title = model.getTitle();
            holder.activeTitle.setText(title);
            String address = model.getAddress();
            holder.activeLocation.setText(address);
            String distance = model.getDistance();
            holder.activeDistance.setText(distance);

            int is_video = model.getIs_video();
            // INVISIBLE keeps the video icon's space in the layout, while the tag below uses GONE
            // and gives its space up.
            holder.activeVideo.setVisibility(is_video == 0 ? View.INVISIBLE : View.VISIBLE);

            int show_flag = model.getShow_flag();
            holder.activeTag.setVisibility(show_flag == 0 ? View.GONE : View.VISIBLE);
            FlagModel flag = model.getFlag();
            if (flag != null) {
                holder.activeTag.setText(flag.getTxt());
                // Color.parseColor throws IllegalArgumentException for a string it cannot read;
                // catching it leaves the tag's current text color and still binds the rest of the
                // row.
                try {
                    holder.activeTag.setTextColor(Color.parseColor(flag.getT_c()));
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }

            // The listener captures the position from bind time and looks up onItemClickListener
            // when tapped, so a listener registered after binding still receives clicks.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onItemClickListener!=null){
                        onItemClickListener.itemClick(position);
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows even when a footer exists. For example, 5 items with a footer
        // give 6 rows, and 5 items without one give 5.
        return dataList != null ? dataList.size() + (footerView == null ? 0 : 1) : 0;
    }

    class ActiveListHolder extends RecyclerView.ViewHolder {
        ImageView activeCover, activeVideo;
        TextView activeTitle, activeLocation, activeDistance, activeTag;
        View dividerTop;

        ActiveListHolder(View itemView) {
            super(itemView);
            dividerTop = itemView.findViewById(R.id.divider_top);
            activeCover = (ImageView) itemView.findViewById(R.id.active_cover);
            activeTitle = (TextView) itemView.findViewById(R.id.active_title);
            activeLocation = (TextView) itemView.findViewById(R.id.active_location);
            activeDistance = (TextView) itemView.findViewById(R.id.achievement_txt);
            activeTag = (TextView) itemView.findViewById(R.id.active_tag);
            activeVideo = (ImageView) itemView.findViewById(R.id.active_video);

            //把图片大小改了,宽高比=1.97
            if (activeCover == null) {
                return;
            }
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activeCover.getLayoutParams();
            // The cover spans the screen width minus 20 dp. For example, a 1080 px screen where
            // dip2px(20) is 60 gives a width of 1020 and a height of 1020 / 1.97, about 517 px.
            // The cast requires the cover's parent to be a RelativeLayout.
            params.width = CommonUtils.getScreenWidth(itemView.getContext()) - CommonUtils.dip2px(20);
            params.height = (int) (params.width / 1.97f);
            activeCover.setLayoutParams(params);
        }
    }

    public interface OnItemClickListener{
        void itemClick(int position);
    }
}
