/*
 * Adapts ItemTouchHelper's callback so that long-press, vertical-only drags are forwarded to a
 * CallbackItemTouch listener. Each move passes the dragged and target adapter positions, and each
 * selection change passes the action state. Swiping is disabled, so onSwiped stays empty.
 */
package com.priratix.sportschina.view.recycleview;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

public class MyItemTouchHelperCallback extends ItemTouchHelper.Callback {
    /**
     * Must be non-null, because onMove and onSelectedChanged call it without a check.
     */
    CallbackItemTouch callbackItemTouch;

    public MyItemTouchHelperCallback(CallbackItemTouch callbackItemTouch) {
        this.callbackItemTouch = callbackItemTouch;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

    }

    //控制拖动，只支持上下拖动
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        // Only the drag state gets flags, so no swipe direction is ever allowed.
        return makeFlag(ItemTouchHelper.ACTION_STATE_DRAG, dragFlags);
    }

    //拖动时的动作，adapter可以和这个方法绑定
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                          RecyclerView.ViewHolder target) {
        //得到拖动ViewHolder的position
        int fromPosition = viewHolder.getAdapterPosition();
        //得到目标ViewHolder的position
        int toPosition = target.getAdapterPosition();
        callbackItemTouch.itemTouchOnMove(fromPosition, toPosition);
        // Returning true tells ItemTouchHelper the move took effect. The listener is expected to
        // reorder its own data.
        return true;
    }

    //支持长按拖拽
    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    //不支持滑动删除
    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // Called with ACTION_STATE_DRAG when an item is picked up and with ACTION_STATE_IDLE when
        // it is released.
        callbackItemTouch.itemSelected(actionState);
    }
}
