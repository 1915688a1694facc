/*
 * Drives the shopping-cart RecyclerView: each Visitable picks its view type through a factory
 * built with the presenter, and that type is the layout inflated for its holder. Row 0 shows the
 * cart list held in mTrolleyListModels and row 1 the recommended goods in the interface-level
 * goodsList. Holders get this adapter, so they can reach both lists. Refreshing the cart, toggling
 * select-all or loading recommendations each redraws just its own row, so the item list must keep
 * those sections at positions 0 and 1.
 */
package com.priratix.sportschina.previou.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.priratix.sportschina.base.recycleviewutil.baseviewholder.BaseViewHolder;
import com.priratix.sportschina.base.recycleviewutil.ibiz.Visitable;
import com.priratix.sportschina.previou.shop.biz.BaseRecomGoodsAdapter;
import com.priratix.sportschina.previou.shop.biz.TypeFactory;
import com.priratix.sportschina.previou.shop.ibiz.IShopTTypeFactory;
import com.priratix.sportschina.previou.shop.model.RecomGoodModel;
import com.priratix.sportschina.previou.shop.model.TrolleyListModel;
import com.priratix.sportschina.previou.shop.mvp.ShopPresenter;

import java.util.ArrayList;
import java.util.List;

public class ShopTAdapter extends RecyclerView.Adapter<BaseViewHolder> implements BaseRecomGoodsAdapter {

    private Context mContext;
    private List<Visitable> mVisitables = new ArrayList<>();
    private TypeFactory mTypeFactory;
    //购物车商品集合
    public List<TrolleyListModel.ResultBean> mTrolleyListModels = new ArrayList<>();

    public ShopTAdapter(Context context, List<Visitable> visitables, ShopPresenter shopPresenter) {
        mContext = context;
        mVisitables = visitables;
        mTypeFactory = new IShopTTypeFactory(shopPresenter);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type doubles as the layout resource ID passed to the inflater and as the key
        // for the factory's holder choice.
        View view = LayoutInflater.from(mContext).inflate(viewType, parent, false);
        return mTypeFactory.createViewHolder(viewType, view);
    }


    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Passing this adapter gives the holder access to the public cart list and to goodsList
        // when it draws its row.
        holder.setUpView(mVisitables.get(position), position, this);

    }


    /**
     * 刷新购物车商品数据
     */
    public void updateTrolleyList(List<TrolleyListModel.ResultBean> datas) {
        // Unlike the recommendation update there is no emptiness check: an empty list is stored
        // too, and the caller's list is kept by reference before row 0 is redrawn.
        mTrolleyListModels = datas;
        notifyItemChanged(0);
    }

    /**
     * 刷新推荐的商品集合
     */
    public void updateRecomGoods(List<RecomGoodModel.ResultBean> datas) {
        if (datas != null && datas.size() > 0) {
            // goodsList is the same static list ShopAdapter fills, so refilling it here replaces
            // what both adapters see; null or empty input leaves it untouched.
            goodsList.clear();
            goodsList.addAll(datas);
            notifyItemChanged(1);
        }
    }

    /**
     * 刷新全选状态
     *
     * @param selector true选中 ，false 未选中
     */
    public void updateSelectedStatus(boolean selector) {
        for (int i = 0; i < mTrolleyListModels.size(); i++) {
            TrolleyListModel.ResultBean resultBean = mTrolleyListModels.get(i);
            // Each cart bean is changed in place; with an empty cart the loop does nothing, yet
            // row 0 is still redrawn.
            resultBean.setSelector(selector);
        }
        notifyItemChanged(0);
    }

    @Override
    public int getItemCount() {
        // A null item list counts as zero rows.
        return mVisitables==null?0:mVisitables.size();
    }

    @Override
    public int getItemViewType(int position) {
        Visitable visitable = mVisitables.get(position);
        // The returned value is the layout ID that onCreateViewHolder inflates.
        return visitable.type(mTypeFactory);
    }
}
