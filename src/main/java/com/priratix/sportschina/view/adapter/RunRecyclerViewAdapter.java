package com.priratix.sportschina.view.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/**
 * 多类型列表适配器: 子类在 {@link #onCreateViewTypes()} 里声明条目类型(类型值、布局、ViewHolder 类),
 * 数据是一串 {@link RecyclerItem}(类型值 + 数据), ViewHolder 按类型反射创建并在 onBindData 里显示数据。
 */
public abstract class RunRecyclerViewAdapter extends RecyclerView.Adapter<RunRecyclerViewAdapter.ViewHolder> {

    private final List<RecyclerItem> mRecyclerItems = new ArrayList<>();

    private SparseArray<ViewType> mViewTypes;

    private OnRecyclerItemClickListener mOnRecyclerItemClickListener;

    /**
     * 本适配器支持的条目类型
     */
    protected abstract List<ViewType> onCreateViewTypes();

    public void setItemOnClickListener(OnRecyclerItemClickListener listener) {
        mOnRecyclerItemClickListener = listener;
        notifyDataSetChanged();
    }

    /**
     * 当前条目的副本(改动副本不影响适配器)
     */
    public List<RecyclerItem> getRecyclerItems() {
        return new ArrayList<>(mRecyclerItems);
    }

    public void addRecyclerItem(RecyclerItem item) {
        if (item == null) return;
        mRecyclerItems.add(item);
        notifyItemInserted(mRecyclerItems.size() - 1);
    }

    public void addRecyclerItem(int position, RecyclerItem item) {
        if (item == null) return;
        position = Math.max(0, Math.min(position, mRecyclerItems.size()));
        mRecyclerItems.add(position, item);
        notifyItemInserted(position);
    }

    public void addRecyclerItemList(List<RecyclerItem> items) {
        if (items == null || items.isEmpty()) return;
        int start = mRecyclerItems.size();
        List<RecyclerItem> copy = new ArrayList<>(items);
        mRecyclerItems.addAll(copy);
        notifyItemRangeInserted(start, copy.size());
    }

    public void removeRecyclerItem(int position) {
        if (position < 0 || position >= mRecyclerItems.size()) return;
        mRecyclerItems.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * 替换 position 处的条目并刷新
     */
    public void changeRecyclerItem(RecyclerItem item, int position) {
        if (item == null || position < 0 || position >= mRecyclerItems.size()) return;
        mRecyclerItems.set(position, item);
        notifyItemChanged(position);
    }

    public void clearAllRecyclerItem() {
        mRecyclerItems.clear();
        notifyDataSetChanged();
    }

    private ViewType findViewType(int viewType) {
        if (mViewTypes == null) {
            mViewTypes = new SparseArray<>();
            List<ViewType> types = onCreateViewTypes();
            if (types != null) {
                for (ViewType type : types) {
                    if (type != null) mViewTypes.put(type.getViewType(), type);
                }
            }
        }
        return mViewTypes.get(viewType);
    }

    @Override
    public int getItemViewType(int position) {
        return mRecyclerItems.get(position).getViewType();
    }

    @Override
    public int getItemCount() {
        return mRecyclerItems.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewType type = findViewType(viewType);
        if (type == null) {
            throw new IllegalStateException(getClass().getSimpleName() + ": no ViewType for view type " + viewType);
        }
        View itemView = LayoutInflater.from(parent.getContext()).inflate(type.getLayoutId(), parent, false);
        return type.createViewHolder(itemView);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.mOnRecyclerItemClickListener = mOnRecyclerItemClickListener;
        holder.bindData(mRecyclerItems.get(position).getData());
    }

    @Override
    public void onViewAttachedToWindow(ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        holder.onAttachedToWindow();
    }

    @Override
    public void onViewDetachedFromWindow(ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.onDetachedFromWindow();
    }

    /**
     * 条目点击
     */
    public interface OnRecyclerItemClickListener {
        void onClick(View view, ViewHolder holder);
    }

    /**
     * 一个条目: 类型值 + 数据
     */
    public static class RecyclerItem<T> {
        private final int viewType;
        private T data;

        public RecyclerItem(int viewType, T data) {
            this.viewType = viewType;
            this.data = data;
        }

        public int getViewType() {
            return viewType;
        }

        public T getData() {
            return data;
        }

        public void setData(T data) {
            this.data = data;
        }
    }

    /**
     * 条目类型: 类型值、布局、ViewHolder 类(须有 (View) 构造方法)
     */
    public static class ViewType<T, H extends ViewHolder<T>> {
        private final int viewType;
        private final int layoutId;
        private final Class<H> holderClass;

        public ViewType(int viewType, int layoutId, Class<H> holderClass) {
            this.viewType = viewType;
            this.layoutId = layoutId;
            this.holderClass = holderClass;
        }

        public int getViewType() {
            return viewType;
        }

        public int getLayoutId() {
            return layoutId;
        }

        H createViewHolder(View itemView) {
            try {
                Constructor<H> constructor = holderClass.getDeclaredConstructor(View.class);
                constructor.setAccessible(true);
                return constructor.newInstance(itemView);
            } catch (Exception e) {
                throw new IllegalStateException("cannot create " + holderClass.getName() + "(View)", e);
            }
        }
    }

    /**
     * 条目的 ViewHolder: 在 {@link #onBindData(Object)} 里显示数据; 作为点击监听时把点击交给适配器的条目点击监听
     */
    public static class ViewHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {

        protected OnRecyclerItemClickListener mOnRecyclerItemClickListener;

        private T mData;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        void bindData(T data) {
            mData = data;
            onBindData(data);
        }

        /**
         * 显示数据
         */
        protected void onBindData(T data) {
        }

        public T getData() {
            return mData;
        }

        public Context getContext() {
            return itemView.getContext();
        }

        public Resources getResources() {
            return itemView.getResources();
        }

        public void onAttachedToWindow() {
        }

        public void onDetachedFromWindow() {
        }

        @Override
        public void onClick(View v) {
            if (mOnRecyclerItemClickListener != null) {
                mOnRecyclerItemClickListener.onClick(v, this);
            }
        }
    }
}
