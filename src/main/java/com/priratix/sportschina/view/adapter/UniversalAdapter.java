/*
 * Base RecyclerView adapter that keeps a list of items and inflates every row from the one layout
 * given at construction, wrapping each in a UniversalViewHolder. Subclasses must supply binding.
 * The mutators below add or replace items, then notify the view with either a full refresh or a
 * single insertion at the list's end. The click listener is only stored here for subclasses to
 * use.
 */
package com.priratix.sportschina.view.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.priratix.sportschina.holder.UniversalViewHolder;
import com.priratix.sportschina.ibiz.OnItemViewClickListener;

import java.util.ArrayList;
import java.util.List;

public abstract class UniversalAdapter<T> extends RecyclerView.Adapter<UniversalViewHolder> {

    protected Context mContext;
    protected LayoutInflater mInflater;
    protected OnItemViewClickListener<T> mOnItemViewClickListener;

    private int layoutResource;
    protected List<T> data;

    public UniversalAdapter(Context mContext, @LayoutRes int resLayout) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
        this.layoutResource = resLayout;
        data = new ArrayList<>();
    }

    public void setOnItemViewClickListener(OnItemViewClickListener<T> mOnItemViewClickListener) {
        this.mOnItemViewClickListener = mOnItemViewClickListener;
    }

    public void updateData(List<T> data) {
        // Null or empty input is ignored, so current rows stay; otherwise the caller's list itself
        // becomes the backing list, so later changes to it reach the adapter.
        if (data != null && !data.isEmpty()) {
            this.data = data;
            this.notifyDataSetChanged();

        }
    }

    // Replaces an existing equal item in place
    public void updateData(T entity) {
        if (entity != null) {
            // indexOf uses equals, so only the first equal item is swapped; with no match nothing
            // changes.
            int index = data.indexOf(entity);
            if (index >= 0) {
                data.remove(index);
                data.add(index, entity);
                this.notifyDataSetChanged();
            }
        }
    }

    public void addData(T t) {
        if (t != null) {
            this.data.add(t);
            this.notifyDataSetChanged();
        }
    }

    public void addDistinctItem(T t) {
        // contains uses equals, so an item equal to one already held is skipped.
        if (t != null && !this.data.contains(t)) {
            this.data.add(t);
            // The new item sits at size - 1, e.g. position 4 for a fifth item, so only that row is
            // inserted.
            this.notifyItemInserted(this.data.size() - 1);
        }
    }

    public void addItem(T t) {
        if (t != null) {
            this.data.add(t);
            this.notifyItemInserted(this.data.size() - 1);
        }
    }


    public void addData(List<T> list) {
        if (list != null && !list.isEmpty()) {
            this.data.addAll(list);
            this.notifyDataSetChanged();
        }
    }
    @Override
    public UniversalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false lets RecyclerView attach the row itself while parent still supplies layout
        // params.
        View v = this.mInflater.inflate(this.layoutResource, parent, false);
        return new UniversalViewHolder(v);
    }

    @Override
    public int getItemCount() {
        // A subclass could set data to null; the count is then 0.
        return this.data == null ? 0 : this.data.size();
    }
}
