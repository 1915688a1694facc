/*
 * Drives a sectioned shop RecyclerView from a list of Visitable items, each of which picks its own
 * view type through the TypeFactory. That type is both the layout inflated and the key the factory
 * uses to build the holder. Each holder gets this adapter and can reach the category and
 * recommended-goods lists kept outside the item list. Updates redraw only row 0 (categories) or
 * row 1 (recommended goods), so those sections must stay at those positions.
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
import com.priratix.sportschina.previou.shop.ibiz.ITypeFactory;
import com.priratix.sportschina.previou.shop.model.GoodsTypesModel;
import com.priratix.sportschina.previou.shop.model.RecomGoodModel;

import java.util.ArrayList;
import java.util.List;

public class ShopAdapter extends RecyclerView.Adapter<BaseViewHolder> implements BaseRecomGoodsAdapter {
    private Context mContext;
    private TypeFactory mTypeFactory;
    private List<Visitable> mVisitables = new ArrayList<>();
    //商品分类数据集合
    public List<GoodsTypesModel> mGoodsTypesModels = new ArrayList<>();

    public ShopAdapter(Context context, List<Visitable> visitables) {
        mContext = context;
        mTypeFactory = new ITypeFactory();
        mVisitables = visitables;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is used directly as a layout resource ID, so every type a Visitable
        // returns must be an inflatable layout.
        View view = LayoutInflater.from(mContext).inflate(viewType, parent, false);
        return mTypeFactory.createViewHolder(viewType, view);
    }


    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.setUpView(mVisitables.get(position), position, this);
    }

    /**
     * 刷新商城商品分类集合
     */
    public void updateGoodsTypes(List<GoodsTypesModel> datas) {
        // Null or empty input is ignored and the previous categories stay; otherwise the caller's
        // list is kept by reference and only row 0 is redrawn.
        if (datas != null && datas.size() > 0) {
            mGoodsTypesModels = datas;
            notifyItemChanged(0);
        }
    }

    /**
     * 刷新推荐的商品集合
     */
    public void updateRecomGoods(List<RecomGoodModel.ResultBean> datas) {
        if (datas != null && datas.size() > 0) {
            // goodsList is a field of the BaseRecomGoodsAdapter interface, so it is static and
            // shared with every implementer; it is cleared and refilled in place, not reassigned.
            goodsList.clear();
            goodsList.addAll(datas);
            notifyItemChanged(1);
        }
    }

    @Override
    public int getItemCount() {
        return mVisitables.size();
    }

    @Override
    public int getItemViewType(int position) {
        Visitable visitable = mVisitables.get(position);
        // A null entry maps to view type -1 without asking the factory.
        return visitable == null ? -1 : visitable.type(mTypeFactory);
    }
}
