/*
 * Shows an order's details as rows of different kinds, using a visitor-style factory.
 * getItemViewType asks each Visitable for its type through IOrderDetailTypeFactory.
 * onCreateViewHolder uses that same value as the layout to inflate, then has the factory build the
 * matching BaseViewHolder. Holders receive the adapter itself in setUpView, so they can read the
 * public mOrderDetailModel and mResultBeen fields. The update methods set those fields before
 * refreshing the affected rows.
 */
package com.priratix.sportschina.previou.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.priratix.sportschina.base.recycleviewutil.baseviewholder.BaseViewHolder;
import com.priratix.sportschina.base.recycleviewutil.ibiz.Visitable;
import com.priratix.sportschina.previou.shop.ibiz.IOrderDetailTypeFactory;
import com.priratix.sportschina.previou.shop.model.OrderDetailModel;

import java.util.ArrayList;
import java.util.List;

/**
 * =============================================
 * 功    能：订单详情适配器
 * =============================================
 */
public class OrderDetailAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Public so holders handed this adapter in setUpView can read the latest order data; set by
     * updateOrderInfo.
     */
    public OrderDetailModel mOrderDetailModel;
    /**
     * Address shown by the row at position 0; set by updateOrderAddress or update.
     */
    public OrderDetailModel.ReceiptAddressBean mResultBeen;
    private List<Visitable> mVisitables = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private IOrderDetailTypeFactory mFactory;

    public OrderDetailAdapter(Context context, List<Visitable> visitables) {
        this.mContext = context;
        this.mVisitables = visitables;
        mLayoutInflater = LayoutInflater.from(mContext);
        mFactory = new IOrderDetailTypeFactory();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is inflated directly as a layout resource, so every Visitable's type() must
        // return a layout id that the factory also recognizes.
        View view = mLayoutInflater.inflate(viewType, parent, false);
        return mFactory.createViewHolder(viewType, view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Passing this adapter lets the holder pull order and address data that are not stored in
        // the Visitable.
        holder.setUpView(mVisitables.get(position), position, this);
    }

    @Override
    public int getItemCount() {
        return mVisitables == null ? 0 : mVisitables.size();
    }

    /**
     * A null argument is ignored, keeping the previous order data and skipping the refresh.
     */
    public void updateOrderInfo(OrderDetailModel data) {
        if (data != null) {
            mOrderDetailModel = data;
            // Only position 1 is redrawn, so the order-info row must sit at index 1 of
            // mVisitables.
            notifyItemChanged(1);
        }
    }

    public void updateOrderAddress(OrderDetailModel.ReceiptAddressBean data) {
        if (data != null) {
            mResultBeen = data;
            // Only position 0 is redrawn, which assumes the address row is first.
            notifyItemChanged(0);
        }
    }

    /**
     * Unlike the single-row updates, this accepts a null address and redraws every row.
     */
    public void update(List<Visitable> visitables, OrderDetailModel.ReceiptAddressBean datas) {
        mVisitables = visitables;
        mResultBeen = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return mVisitables.get(position).type(mFactory);
    }

}
