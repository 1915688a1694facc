/*
 * Item delete callback that passes the View, the typed item and an int.
 */
package com.priratix.sportschina.ibiz;

import android.view.View;

/**
 * @Desc: item 删除
 */
public interface OnItemDeleteActionListener<T> {
    void onItemDelete(View v, T t, int p);

}
