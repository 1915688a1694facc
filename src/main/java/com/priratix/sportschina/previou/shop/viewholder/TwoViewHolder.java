/*
 * Binds a recommended-goods row that shows goods in a nested two-column grid. The constructor
 * wires the grid's RecyclerView to a GoodsListAdapter once. Each bind copies the static goodsList
 * of BaseRecomGoodsAdapter into that adapter, so every instance of this holder reads the same
 * shared list.
 */
package com.priratix.sportschina.previou.shop.viewholder;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.priratix.sportschina.R;
import com.priratix.sportschina.base.recycleviewutil.baseviewholder.BaseViewHolder;
import com.priratix.sportschina.previou.shop.adapter.GoodsListAdapter;
import com.priratix.sportschina.previou.shop.biz.BaseRecomGoodsAdapter;
import com.priratix.sportschina.previou.shop.ibiz.Two;

public class TwoViewHolder extends BaseViewHolder<Two, BaseRecomGoodsAdapter> {

    private RecyclerView mRecyclerView;
    private Context mContext;
    private GoodsListAdapter mGoodsListAdapter;

    public TwoViewHolder(View itemView){
        super(itemView);
        mContext = itemView.getContext();
        mRecyclerView = (RecyclerView) itemView.findViewById(R.id.recommend_textbook_rv);
        // Two columns, scrolling vertically, in normal (not reversed) order.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext,2, GridLayoutManager.VERTICAL, false);
        mGoodsListAdapter = new GoodsListAdapter(mContext);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(mGoodsListAdapter);
    }

    @Override
    public void setUpView(Two two, int position, BaseRecomGoodsAdapter callBack) {
        // When goodsList is null the nested adapter is not updated and keeps whatever it showed
        // before; the Two item and position are not read.
        if(BaseRecomGoodsAdapter.goodsList != null){
            mGoodsListAdapter.updateDatas(BaseRecomGoodsAdapter.goodsList);
        }
    }
}
