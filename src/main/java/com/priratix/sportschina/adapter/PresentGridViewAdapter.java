/*
 * Shows one page of reward items from a shared list in a grid, where the page number and page size
 * given at construction select a window of the list. getCount, getItem and getItemId all map a
 * grid position to the list index position + index * pageSize, and getView uses the same mapping
 * to bind a recycled row. Each row shows either a card image or a plain cover depending on the
 * item's type, loads the picture with Glide and opens the item's schema as an Intent when tapped.
 */
package com.priratix.sportschina.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import basicinfo.view.RoundedImageView;

import com.bumptech.glide.Glide;
import com.priratix.sportschina.R;
import com.priratix.sportschina.model.RewardModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.view.layout.SquareRelativeLayout;

import java.util.List;

/**
 * Description：打赏礼物展示
 */
public class PresentGridViewAdapter extends BaseAdapter {

    private Context context;
    private List<RewardModel> lists;
    /**
     * Zero-based page number; together with mPageSize it fixes the offset of this page's first
     * item in lists.
     */
    private int mIndex;
    private int mPageSize;

    public PresentGridViewAdapter(Context context, List<RewardModel> lists, int index, int pageSize) {
        this.context = context;
        this.lists = lists;
        mIndex = index;
        mPageSize = pageSize;

    }

    @Override
    public int getCount() {
        // A full page unless the list ends inside it. With 10 items and page size 8, page 0 gives
        // 8 because 10 > 8, and page 1 gives 10 - 8 = 2 because 10 > 16 fails. With exactly 16
        // items, page 1 still gives 16 - 8 = 8.
        return lists.size() > (mIndex + 1) * mPageSize ? mPageSize : (lists.size() - mIndex * mPageSize);
    }

    @Override
    public RewardModel getItem(int position) {
        // Positions are relative to the page, so the page offset is added; position 1 on page 1
        // with page size 8 reads list index 9.
        return lists.get(position + mIndex * mPageSize);
    }

    @Override
    public long getItemId(int position) {
        return position + mIndex * mPageSize;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Child views are inflated and cached only for a new row; a recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_view, null);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.container);
            holder.rewardName = (TextView) convertView.findViewById(R.id.item_name);
            holder.rewardCover = (ImageView) convertView.findViewById(R.id.item_image);
            holder.cardType = (SquareRelativeLayout) convertView.findViewById(R.id.cardType);
            holder.cardInfo = (RoundedImageView) convertView.findViewById(R.id.cardInfo);
            holder.rewardColumn = (LinearLayout) convertView.findViewById(R.id.reward_column);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (lists != null && !lists.isEmpty()) {
            final RewardModel rewardModel = lists.get(position + mIndex * mPageSize);
            if (rewardModel != null) {
                holder.rewardName.setText("" + rewardModel.getTitle());

                // Listeners are set on every bind so that a recycled row opens the schema of its
                // current item, not the one it showed before.
                holder.rewardCover.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = CommonUtils.getIntent(context, rewardModel.getSchema());
                        // A schema that yields no Intent makes the tap do nothing.
                        if (intent != null) {
                            context.startActivity(intent);
                        }
                    }

                });
                holder.cardInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = CommonUtils.getIntent(context, rewardModel.getSchema());
                        if (intent != null) {
                            context.startActivity(intent);
                        }
                    }

                });
                // type 0 is shown as a card, others as a plain cover
                int type = rewardModel.getType();
                // Both visibilities are set on each bind because a recycled row may have shown the
                // other type.
                holder.rewardCover.setVisibility(type == 0 ? View.GONE : View.VISIBLE);
                holder.cardType.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
                Glide.with(context)
                        .load(rewardModel.getCover())
                        .asBitmap()
                        .centerCrop()
                        .into(type == 0 ? holder.cardInfo : holder.rewardCover);
                // A full page puts the shadow on the whole container, while a shorter last page
                // puts it only on the reward column.
                if (getCount() == mPageSize) {
                    holder.container.setBackgroundResource(R.mipmap.icon_shadow);
                } else {
                    holder.rewardColumn.setBackgroundResource(R.mipmap.icon_shadow);
                }
            }
        }


        return convertView;
    }

    /**
     * Caches child views per row so that findViewById runs once per inflated row.
     */
    static class ViewHolder {
        private RelativeLayout container;
        private TextView rewardName;
        private ImageView rewardCover;
        private SquareRelativeLayout cardType;
        private RoundedImageView cardInfo;
        private LinearLayout rewardColumn;
    }
}
