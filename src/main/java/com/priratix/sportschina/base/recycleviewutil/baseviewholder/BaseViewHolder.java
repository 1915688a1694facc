package com.priratix.sportschina.base.recycleviewutil.baseviewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 多类型列表的 ViewHolder：setUpView 用条目数据和适配器填充视图
 */
public abstract class BaseViewHolder<T, A> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    protected <V extends View> V getView(int id) {
        return (V) itemView.findViewById(id);
    }

    public abstract void setUpView(T model, int position, A adapter);
}
