/*
 * Item long-press callback that passes the View, the typed item and an int.
 */
package com.priratix.sportschina.ibiz;

import android.view.View;

/**
 * @Desc: item 长按
 */
public interface OnItemLongClickListener<T> {
    void onLongClick(View v, T t, int p);

}
