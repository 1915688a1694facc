/*
 * Binds the shopping-cart row of a shop list: it shows either a nested vertical list of cart goods
 * or an empty-cart notice. The constructor builds the nested RecyclerView and its
 * TrolleyGoodsAdapter once, handing it the presenter. setUpView then takes the cart data from the
 * outer ShopTAdapter's mTrolleyListModels field, not from its ShopTOne argument, and pushes it
 * into that nested adapter.
 */
package com.priratix.sportschina.previou.shop.viewholder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.priratix.sportschina.R;
import com.priratix.sportschina.base.recycleviewutil.baseviewholder.BaseViewHolder;
import com.priratix.sportschina.previou.shop.adapter.ShopTAdapter;
import com.priratix.sportschina.previou.shop.adapter.TrolleyGoodsAdapter;
import com.priratix.sportschina.previou.shop.ibiz.ShopTOne;
import com.priratix.sportschina.previou.shop.mvp.ShopPresenter;
import com.mumu.common.widget.RecyclerViewDivider;

//购物车
public class ShopTOneHolder extends BaseViewHolder<ShopTOne, ShopTAdapter> {

    private RecyclerView mGoodsListRv;
    private TextView mTrolleyNullAlertTv;

    private Context mContext;
    private TrolleyGoodsAdapter mAdapter;

    public ShopTOneHolder(View itemView, ShopPresenter mPresenter){
        super(itemView);
        mContext = itemView.getContext();
        mTrolleyNullAlertTv = getView(R.id.trolley_null_alert_tv);
        mGoodsListRv = (RecyclerView) itemView.findViewById(R.id.goods_list_rv);
        // A divider drawn in the colour color999999 is added to the nested list's item
        // decorations.
        mGoodsListRv.addItemDecoration(new RecyclerViewDivider(mContext, LinearLayoutManager.HORIZONTAL, 1, mContext.getResources().getColor(R.color.color999999)));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        // Built once per holder and reused on every bind, so later binds only swap its data
        // through updateTrolleyList.
        mAdapter = new TrolleyGoodsAdapter(mContext,mPresenter);
        mGoodsListRv.setLayoutManager(linearLayoutManager);
        mGoodsListRv.setAdapter(mAdapter);
    }

    @Override
    public void setUpView(ShopTOne shopTOne, int position, ShopTAdapter callBack) {
        // Both views are hidden first so a recycled holder drops its previous state and exactly
        // one of them ends up visible.
        mTrolleyNullAlertTv.setVisibility(View.GONE);
        mGoodsListRv.setVisibility(View.GONE);
        // A null or empty cart list takes the else branch and shows only the empty-cart notice;
        // the shopTOne and position arguments are not read.
        if(callBack.mTrolleyListModels != null && callBack.mTrolleyListModels.size()>0){
            mGoodsListRv.setVisibility(View.VISIBLE);
            mAdapter.updateTrolleyList(callBack.mTrolleyListModels);
        }else{
            mTrolleyNullAlertTv.setVisibility(View.VISIBLE);
        }
    }
}
