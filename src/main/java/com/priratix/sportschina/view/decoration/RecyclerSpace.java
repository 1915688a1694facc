package com.priratix.sportschina.view.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * 条目间距: 按布局方向在条目之间留出 space(px), 网格时行列都留; color 非 0 时把间距涂色
 */
public class RecyclerSpace extends RecyclerView.ItemDecoration {

    private final int mSpace;
    private final Paint mPaint;

    public RecyclerSpace(int space, int color) {
        mSpace = Math.max(0, space);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        int position = parent.getChildAdapterPosition(view);
        if (manager instanceof GridLayoutManager) {
            int spanCount = ((GridLayoutManager) manager).getSpanCount();
            GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            int column = lp.getSpanIndex();
            int spanSize = lp.getSpanSize();
            // 每列平分左右间距, 使各列等宽
            outRect.left = column * mSpace / spanCount;
            outRect.right = mSpace - (column + spanSize) * mSpace / spanCount;
            outRect.bottom = mSpace;
        } else if (manager instanceof StaggeredGridLayoutManager) {
            outRect.set(mSpace / 2, 0, mSpace / 2, mSpace);
        } else if (manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).getOrientation() == LinearLayoutManager.HORIZONTAL) {
            if (position > 0) outRect.left = mSpace;
        } else {
            if (position > 0) outRect.top = mSpace;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mSpace == 0 || mPaint.getColor() == 0) return;
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager == null) return;
        Rect bounds = new Rect();
        Rect offsets = new Rect();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            manager.calculateItemDecorationsForChild(child, offsets);
            bounds.set(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
            if (offsets.left > 0) c.drawRect(bounds.left - offsets.left, bounds.top - offsets.top, bounds.left, bounds.bottom + offsets.bottom, mPaint);
            if (offsets.right > 0) c.drawRect(bounds.right, bounds.top - offsets.top, bounds.right + offsets.right, bounds.bottom + offsets.bottom, mPaint);
            if (offsets.top > 0) c.drawRect(bounds.left, bounds.top - offsets.top, bounds.right, bounds.top, mPaint);
            if (offsets.bottom > 0) c.drawRect(bounds.left, bounds.bottom, bounds.right, bounds.bottom + offsets.bottom, mPaint);
        }
    }
}
