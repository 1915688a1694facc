/*
 * Shows the profile page's registered-activity cards in a RecyclerView. updateSrc takes the card
 * list and keeps a separate copy of it. Each bind stores the card's position in that copy on the
 * holder. It then shows or hides the title, look-more, code and date views based on the card's
 * fields.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priratix.sportschina.R;
import com.priratix.sportschina.model.UserBaseProfileModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人主页-报名活动卡片适配器
 */
public class MineCardAdapter extends RecyclerView.Adapter<MineCardAdapter.MineCardHolder> {

    /**
     * The caller's list object itself, not a copy; getItemCount and bind positions both read it.
     */
    private List<UserBaseProfileModel.RegCardBean.DataBean> mAdModelList;
    /**
     * Element-by-element copy of the list passed to updateSrc; it is used only to find each card's
     * index.
     */
    private List<UserBaseProfileModel.RegCardBean.DataBean> backUp;

    private Context mContext;

    /**
     * A null or empty list leaves both lists as they were, but the view still refreshes; for
     * example, passing an empty list after three cards keeps the three cards on screen.
     */
    public void updateSrc(List<UserBaseProfileModel.RegCardBean.DataBean> srcList) {
        if (srcList != null && srcList.size() > 0) {
            this.mAdModelList = srcList;
            backUp = new ArrayList<>();
            for (UserBaseProfileModel.RegCardBean.DataBean m : srcList) {
                backUp.add(m);
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public MineCardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept for binding, where it is needed to read the look-more string; a holder is always
        // created before it is bound.
        mContext = parent.getContext();
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mine_register_card, parent, false);
        return new MineCardHolder(v);
    }

    @Override
    public void onBindViewHolder(MineCardHolder holder, int position) {
        if (mAdModelList != null && mAdModelList.size() > 0) {

            UserBaseProfileModel.RegCardBean.DataBean am = mAdModelList.get(position);
            // indexOf matches by equals, so if the same card appears twice, both holders get the
            // first position.
            holder.index = backUp.indexOf(am);

            // Holders are recycled, so the image is cleared when the card has no resource id;
            // otherwise the previous card's cover would stay.
            if (am.bgResId > 0) {
                holder.cardCover.setImageResource(am.bgResId);
            } else {
                holder.cardCover.setImageDrawable(null);
            }

            // Hides everything first so a recycled holder shows nothing from its earlier card; the
            // checks below turn on only what this card has.
            holder.title.setVisibility(View.GONE);
            holder.lookMore.setVisibility(View.GONE);
            holder.code.setVisibility(View.GONE);
            holder.date.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(am.title)) {
                // A title equal to the look-more string goes into the look-more view instead of
                // the title view.
                if (mContext.getString(R.string.look_up_more).equals(am.title)) {
                    holder.lookMore.setText(am.title);
                    holder.lookMore.setVisibility(View.VISIBLE);
                } else {
                    holder.title.setText(am.title);
                    holder.title.setVisibility(View.VISIBLE);
                }
            }

            // The number and date are shown together or not at all; both must be non-empty.
            if (!TextUtils.isEmpty(am.sn) && !TextUtils.isEmpty(am.act_time)) {
                holder.code.setText(am.sn);
                holder.date.setText(am.act_time);
                holder.code.setVisibility(View.VISIBLE);
                holder.date.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mAdModelList == null ? 0 : mAdModelList.size();
    }

    public static class MineCardHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.title)
        TextView title;         //标题
        @BindView(R.id.code)
        TextView code;          //活动编号
        @BindView(R.id.date)
        TextView date;          //活动日期
        @BindView(R.id.look_more)
        TextView lookMore;      //查看更多

        @BindView(R.id.card_cover)
        public ImageView cardCover;   //活动背景图片

        /**
         * Position of the bound card in the backup copy, or -1 if it is not found there.
         */
        public int index;

        MineCardHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
