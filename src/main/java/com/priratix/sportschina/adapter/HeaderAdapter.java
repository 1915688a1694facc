package com.priratix.sportschina.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 带一个头部的列表适配器: 第 0 行是头部, 其后是数据行
 *
 * @param <T>   数据类型
 * @param <HVH> 头部 ViewHolder
 * @param <IVH> 数据行 ViewHolder
 */
public abstract class HeaderAdapter<T, HVH extends RecyclerView.ViewHolder, IVH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    protected Context mContext;
    protected LayoutInflater mLayoutInflater;
    private final List<T> mDataList = new ArrayList<>();

    public HeaderAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * 设置数据行
     */
    public void setDataList(List<T> dataList) {
        mDataList.clear();
        if (dataList != null) {
            mDataList.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    /**
     * 第 index 个数据(不含头部); 越界返回 null
     */
    public T getItemData(int index) {
        if (index < 0 || index >= mDataList.size()) return null;
        return mDataList.get(index);
    }

    public abstract HVH onCreateHeaderViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindHeaderViewHolder(HVH holder, int position);

    public abstract IVH onCreateItemViewHolder(ViewGroup parent, int viewType);

    /**
     * @param position 数据下标(不含头部), 用 {@link #getItemData(int)} 取数据
     */
    public abstract void onBindItemViewHolder(IVH holder, int position);

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return mDataList.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return onCreateHeaderViewHolder(parent, viewType);
        }
        return onCreateItemViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEADER) {
            onBindHeaderViewHolder((HVH) holder, position);
        } else {
            onBindItemViewHolder((IVH) holder, position - 1);
        }
    }
}
