package com.priratix.sportschina.view.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * One month as a grid of 7 columns (Sunday first) and as many rows as the month needs; the
 * cells come from a {@link CalendarAdapter}. A tapped cell becomes the selected one.
 */
public class CalendarView extends ViewGroup {
    private static final int COLUMNS = 7;

    private final List<CalendarBean> data = new ArrayList<>();
    private CalendarAdapter adapter;
    private OnItemClickListener onItemClickListener;
    private int selectedPosition = -1;
    private int rowHeight;

    public interface OnItemClickListener {
        void onItemClick(View view, int position, CalendarBean data);
    }

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    void setAdapter(CalendarAdapter adapter) {
        this.adapter = adapter;
    }

    /** Shows these days; {@code selected} is the index of the day to select first (or -1). */
    void setData(List<CalendarBean> beans, int selected) {
        data.clear();
        data.addAll(beans);
        selectedPosition = selected;
        bindViews();
    }

    private void bindViews() {
        if (adapter == null) {
            return;
        }
        // reuse the cell views already there
        for (int i = 0; i < data.size(); i++) {
            View convert = i < getChildCount() ? getChildAt(i) : null;
            final View view = adapter.getView(convert, this, data.get(i));
            if (view != convert) {
                if (convert != null) {
                    removeViewAt(i);
                }
                addView(view, i);
            }
            final int position = i;
            view.setSelected(i == selectedPosition);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(position);
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, position, data.get(position));
                    }
                }
            });
        }
        while (getChildCount() > data.size()) {
            removeViewAt(getChildCount() - 1);
        }
        requestLayout();
    }

    private void select(int position) {
        if (selectedPosition >= 0 && selectedPosition < getChildCount()) {
            getChildAt(selectedPosition).setSelected(false);
        }
        selectedPosition = position;
        if (position >= 0 && position < getChildCount()) {
            getChildAt(position).setSelected(true);
        }
    }

    private int rows() {
        return (data.size() + COLUMNS - 1) / COLUMNS;
    }

    /** height of one week row (px) */
    int getRowHeight() {
        return rowHeight;
    }

    /** top (px) of the row holding the selected day, 0 if none */
    int getSelectedRowTop() {
        return selectedPosition < 0 ? 0 : (selectedPosition / COLUMNS) * rowHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cellWidth = width / COLUMNS;
        rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            int childWidthSpec = lp != null && lp.width > 0
                    ? MeasureSpec.makeMeasureSpec(Math.min(lp.width, cellWidth), MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.AT_MOST);
            int childHeightSpec = lp != null && lp.height > 0
                    ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(childWidthSpec, childHeightSpec);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        setMeasuredDimension(width, resolveSize(rowHeight * rows(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cellWidth = (r - l) / COLUMNS;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int column = i % COLUMNS;
            int row = i / COLUMNS;
            int left = column * cellWidth + (cellWidth - child.getMeasuredWidth()) / 2;
            int top = row * rowHeight + (rowHeight - child.getMeasuredHeight()) / 2;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }
}
