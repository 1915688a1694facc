/*
 * Factory contract that turns an item type code and an inflated item view into the matching
 * ViewHolder for a list adapter.
 */
package com.priratix.sportschina.base.recycleviewutil.ibiz;

import android.view.View;

import com.priratix.sportschina.base.recycleviewutil.baseviewholder.BaseViewHolder;

/**
 * 根据类型创建对应的ViewHolder
 */
public interface BaseTypeFactory {
    BaseViewHolder createViewHolder(int type, View itemView);
}
