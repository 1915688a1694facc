/*
 * Callback that receives the adapter position of an item being removed from a list.
 */
package com.priratix.sportschina.base.recycleviewutil.ibiz;

/**
 * 用于item移除事件
 */

public interface ItemTouchHelperAdapter {

    void onItemDismiss(int position);
}
