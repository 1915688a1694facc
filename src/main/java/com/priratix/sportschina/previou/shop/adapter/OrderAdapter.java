/*
 * Shows an order list in a RecyclerView whose rows come from Visitable items, with a list of order
 * result beans kept beside them for lookup by order id. Each Visitable reports its view type
 * through the shared type factory. That type is inflated as a layout and handed back to the
 * factory to build the holder, which then binds itself with a reference to this adapter. Callers
 * replace the data with updateVisitables, append pages with addVisitables, and drop a single order
 * with updateOrderStatus.
 */
package com.priratix.sportschina.previou.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.priratix.sportschina.base.recycleviewutil.baseviewholder.BaseViewHolder;
import com.priratix.sportschina.base.recycleviewutil.ibiz.Visitable;
import com.priratix.sportschina.previou.shop.ibiz.IOrderTypeFactory;
import com.priratix.sportschina.previou.shop.model.OrderListModel;
import com.priratix.sportschina.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * =============================================
 * 功    能：订单适配器
 * =============================================
 */
public class OrderAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private Context mContext;
    /**
     * Drives the item count and view types, so an index here is an adapter position.
     */
    private List<Visitable> mVisitables = new ArrayList<>();
    /**
     * Kept index-aligned with mVisitables, so a position found by order id can be removed from
     * both lists at once.
     */
    public List<OrderListModel.ResultBean> mResultBeen = new ArrayList<>();
    private IOrderTypeFactory mIOrderTypeFactory;

    public OrderAdapter(Context context) {
        this.mContext = context;
        mIOrderTypeFactory = new IOrderTypeFactory();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The value returned by getItemViewType is used directly as the layout resource to
        // inflate.
        View view = LayoutInflater.from(mContext).inflate(viewType, parent, false);
        return mIOrderTypeFactory.createViewHolder(viewType, view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Passing the adapter itself lets the holder call back into it.
        holder.setUpView(mVisitables.get(position), position, this);
    }

    /**
     * orderId must not be null, since equals is called on it, while a null bean id goes through
     * getNullString first. The loop stops at the first match, so only one order is removed.
     */
    public void updateOrderStatus(String orderId) {
        OrderListModel.ResultBean resultBean;

        for (int i = 0; i < mResultBeen.size(); i++) {
            resultBean = mResultBeen.get(i);
            if (orderId.equals(CommonUtil.getNullString(resultBean.getId()))) {
                mVisitables.remove(i);
                mResultBeen.remove(i);
                notifyItemRemoved(i);
                break;
            }
        }
    }

    /**
     * 刷新数据源
     *
     * @param data
     * @param resultBeen
     */
    public void updateVisitables(List<Visitable> data, List<OrderListModel.ResultBean> resultBeen) {
        // Both lists are cleared before the checks, so a null or empty data list leaves the
        // adapter empty after the refresh.
        mVisitables.clear();
        mResultBeen.clear();
        if (data == null || data.size() <= 0) {
            notifyDataSetChanged();
            return;
        }
        mVisitables.addAll(data);

        if (resultBeen == null || resultBeen.size() <= 0) {
            notifyDataSetChanged();
            return;
        }
        mResultBeen.addAll(resultBeen);

        notifyDataSetChanged();

    }

    /**
     * 添加数据源
     *
     * @param data
     * @param resultBeen
     */
    public void addVisitables(List<Visitable> data, List<OrderListModel.ResultBean> resultBeen) {
        if (data == null || data.size() <= 0) return;
        mVisitables.addAll(data);

        if (resultBeen == null || resultBeen.size() <= 0) return;
        // The inserted range starts at the old bean count; for example, 10 beans plus 5 new ones
        // notifies positions 10 to 14.
        int start = mResultBeen.size();
        mResultBeen.addAll(resultBeen);

        notifyItemRangeInserted(start, resultBeen.size());

    }

    @Override
    public int getItemCount() {
        return mVisitables == null ? 0 : mVisitables.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The Visitable double-dispatches to the factory, which picks the type for its concrete
        // class.
        return mVisitables.get(position).type(mIOrderTypeFactory);
    }
}
