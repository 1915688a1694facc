package com.priratix.sportschina.view.pickerview;

import android.content.Context;
import android.util.AttributeSet;

import com.priratix.sportschina.view.WheelView;

import java.util.List;

/**
 * Looping wheel: after the last item comes the first again.
 */
public class LoopView extends WheelView {
    private LoopScrollListener loopListener;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setCyclic(true);
    }

    public interface LoopScrollListener {
        void onItemSelect(int item);
    }

    public void setLoopListener(LoopScrollListener loopListener) {
        this.loopListener = loopListener;
    }

    public void setDataList(List<String> list) {
        setItems(list);
    }

    public void setInitPosition(int position) {
        setSelection(position, false);
    }

    @Override
    protected void onItemSelected(int oldIndex, int newIndex) {
        super.onItemSelected(oldIndex, newIndex);
        if (loopListener != null) {
            loopListener.onItemSelect(newIndex);
        }
    }
}
