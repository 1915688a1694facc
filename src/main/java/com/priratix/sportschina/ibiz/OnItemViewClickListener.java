/*
 * Item click callback that passes the View, the typed item and an int.
 */
package com.priratix.sportschina.ibiz;

import android.view.View;

/**
 * @Desc: item 点击
 */
public interface OnItemViewClickListener<T> {
    void onClick(View v, T t, int p);

}
