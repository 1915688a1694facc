/*
 * Lists NearLevel names as selectable text items and reports which one is chosen. Every item's
 * text view gets one shared layout size that is fixed in the constructor. setValue swaps the list
 * and redraws. Each bind sets the name, marks the text as selected only at selectPosition and
 * attaches a handler holding the level and position. A click first tells the optional listener,
 * then moves the selection there and redraws all rows.
 */
package com.priratix.sportschina.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priratix.sportschina.R;
import com.priratix.sportschina.ibiz.OnItemViewClickListener;
import com.priratix.sportschina.model.NearLevel;

import java.util.ArrayList;

public class TrainAdapter extends RecyclerView.Adapter<TrainAdapter.TViewHolder> {
    Context context;
    private OnItemViewClickListener<NearLevel> itemClickListener;

    private ArrayList<NearLevel> value;
    /**
     * Position shown as selected; 0 means the first item stays marked until a click.
     */
    private int selectPosition = 0;
    LinearLayout.LayoutParams layoutParams;

    public TrainAdapter(Context context, int with, int height) {
        // One centred params object of the given width and height is reused by every holder's text
        // view.
        layoutParams = new LinearLayout.LayoutParams(with, height);
        layoutParams.gravity = Gravity.CENTER;
    }

    public void setValue(ArrayList<NearLevel> value) {
        this.value = value;
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnItemViewClickListener<NearLevel> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public TViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_train, null);
        return new TViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(TViewHolder holder, int position) {
        NearLevel level = this.value.get(position);
        holder.textView.setText(level.getName());
        holder.itemView.setOnClickListener(new ItemClickListener(level, position));

        // The selected state is set again on every bind, so a recycled view never keeps an old
        // selected state.
        if (selectPosition == position) {
            holder.textView.setSelected(true);
        } else {
            holder.textView.setSelected(false);
        }
    }

    @Override
    public int getItemCount() {
        return value == null ? 0 : value.size();
    }

    class TViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_train_text)
        TextView textView;

        public TViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            textView.setLayoutParams(layoutParams);
        }
    }

    class ItemClickListener implements View.OnClickListener {
        NearLevel level;
        int p;

        public ItemClickListener(NearLevel level, int p) {
            this.level = level;
            this.p = p;
        }

        @Override
        public void onClick(View view) {
            if (itemClickListener != null) {
                itemClickListener.onClick(null, level, p);
            }

            // The listener runs before the selection moves, so during that call selectPosition
            // still holds the previous choice.
            selectPosition = p;
            notifyDataSetChanged();
        }
    }
}
