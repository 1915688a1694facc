/*
 * Shows a vertical list of goods categories inside one row of the shop list. The constructor
 * builds a nested RecyclerView with its own GoodsTypeAdapter once. Each bind then passes the outer
 * adapter's shared mGoodsTypesModels list to that inner adapter.
 */
package com.priratix.sportschina.previou.shop.viewholder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.priratix.sportschina.R;
import com.priratix.sportschina.base.recycleviewutil.baseviewholder.BaseViewHolder;
import com.priratix.sportschina.previou.shop.adapter.GoodsTypeAdapter;
import com.priratix.sportschina.previou.shop.adapter.ShopAdapter;
import com.priratix.sportschina.previou.shop.ibiz.One;

/**
 * 商城一期首页商品分类布局
 */
public class OneViewHolder extends BaseViewHolder<One, ShopAdapter> {

    private RecyclerView mRecyclerView;

    private GoodsTypeAdapter mGoodsTypeAdapter;

    private Context mContext;
    public OneViewHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        mRecyclerView = (RecyclerView) itemView.findViewById(R.id.goods_types_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mGoodsTypeAdapter = new GoodsTypeAdapter(mContext);
        mRecyclerView.setAdapter(mGoodsTypeAdapter);
    }

    @Override
    public void setUpView(One model, int position, ShopAdapter adapter) {
        // A null or empty list skips the update, so a reused holder keeps showing the categories
        // from its last bind instead of being cleared.
        if (adapter.mGoodsTypesModels != null && adapter.mGoodsTypesModels.size() > 0) {
            mGoodsTypeAdapter.updateGoodsTypes(adapter.mGoodsTypesModels);
        }
    }
}
