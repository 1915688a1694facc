/*
 * Shows recommended goods as rows with a name, a price and a cover image, and opens a purchase web
 * page when a row is tapped. The host screen hands in data through updateDatas, which swaps the
 * whole list and asks RecyclerView to rebind every row. Each bind fills a GoodsListHolder from the
 * item at that position and sets a new click listener for that item. The listener builds the page
 * address from the item id, the logged-in user id and two values read from shared preferences at
 * tap time, then starts GoodsWebActivity with it.
 */
package com.priratix.sportschina.previou.shop.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.priratix.sportschina.R;
import com.priratix.sportschina.previou.shop.GoodsWebActivity;
import com.priratix.sportschina.previou.shop.model.RecomGoodModel;
import com.priratix.sportschina.util.AppUtil;
import com.priratix.sportschina.util.CommonUtil;
import com.mumu.common.utils.SPUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * =============================================
 * 功    能：商品列表 Adapter
 * =============================================
 */
public class GoodsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Starts as an empty list so getItemCount returns 0 before the first update, and updateDatas
     * later replaces the reference.
     */
    private List<RecomGoodModel.ResultBean> mResultBeen = new ArrayList<>();

    public GoodsListAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets RecyclerView add the row itself, while the parent
        // still supplies the layout params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_textbook_rv, parent, false);
        return new GoodsListHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // RecyclerView only asks for positions below getItemCount, so this lookup stays in range
        // while the list is unchanged.
        final RecomGoodModel.ResultBean resultBean = mResultBeen.get(position);
        if (holder instanceof GoodsListHolder) {
            final GoodsListHolder listHolder = (GoodsListHolder) holder;
            listHolder.mTextBookName.setText(CommonUtil.getNullString(resultBean.getName()));
            // The price text gets a yuan sign in front and no space, unlike the order adapter.
            listHolder.mTextBookPrice.setText("￥" + CommonUtil.getNullString(resultBean.getPrise()));
            // The cover is only requested when the thumbnail address is not empty. Glide
            // center-crops it and shows ic_default if the load fails.
            if (!"".equals(CommonUtil.getNullString(resultBean.getThumbnail()))) {
                Glide.with(mContext)
                        .load(resultBean.getThumbnail())
                        .centerCrop()
                        .error(R.drawable.ic_default)
                        .into(listHolder.mTextBookCover);
            }
            // The listener is replaced on every bind, so a recycled row always opens the item it
            // currently shows, which is captured through the final resultBean.
            listHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, GoodsWebActivity.class);
                    Bundle bundle = new Bundle();
                    // The client id and long token are read from shared preferences when the row
                    // is tapped, not when it is bound, so the newest stored values go into the
                    // query string.
                    bundle.putString("url", "https://203.0.113.10:8080/sportchina-web/mall/commodity/buy.spv?id=" + CommonUtil.getNullString(resultBean.getId()) +
                            "&userId=" + AppUtil.getLoginUser().getId() + "&clientId=" +
                            SPUtil.getSharedStringData(mContext, "X-Client-ID") + "&longToken=" +
                            SPUtil.getSharedStringData(mContext, "X-Long-Token"));
                    bundle.putString("id", CommonUtil.getNullString(resultBean.getId()));
                    // Marks the page as a single-goods detail, unlike SHARE_GOODS_LIST, which the
                    // type adapter sends for a category page.
                    bundle.putString("SHARE_TYPE", "SHARE_GOODS_DETAIL");

                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    public void updateDatas(List<RecomGoodModel.ResultBean> datas) {
        // The caller's list is kept by reference and not copied, so later changes the caller makes
        // to it appear on the next rebind. A null list gives zero rows.
        this.mResultBeen = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mResultBeen == null ? 0 : mResultBeen.size();
    }

    /**
     * Looks up the cover, name and price views once per inflated row, so binding does not search
     * the view tree again.
     */
    class GoodsListHolder extends RecyclerView.ViewHolder {
        private ImageView mTextBookCover;
        private TextView mTextBookName;
        private TextView mTextBookPrice;

        public GoodsListHolder(View itemView) {
            super(itemView);

            mTextBookCover = (ImageView) itemView.findViewById(R.id.textbook_cover_iv);
            mTextBookName = (TextView) itemView.findViewById(R.id.textbook_name_tv);
            mTextBookPrice = (TextView) itemView.findViewById(R.id.textbook_price_tv);
        }
    }
}
