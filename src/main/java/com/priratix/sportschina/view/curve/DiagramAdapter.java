/*
 * Feeds a horizontal RecyclerView with one DiagramView column per StepModel, bracketed by two
 * blank spacer rows, so each adapter position is the data index plus one. setValue supplies the
 * list and setMaxHeight the scale; both are read during binding. Binding gives each column its own
 * value and its neighbours' values, so adjacent columns draw matching line ends. setSelected moves
 * the selected flag between models and refreshes, and a click on a column reports its model and
 * data index to the registered listener.
 */
package com.priratix.sportschina.view.curve;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.priratix.sportschina.R;
import com.priratix.sportschina.ibiz.OnItemViewClickListener;
import com.priratix.sportschina.model.StepModel;

import java.util.ArrayList;

/**
 * 今日统计 Adapter
 */

public class DiagramAdapter extends RecyclerView.Adapter<DiagramAdapter.ViewHolder> {

    /**
     * Holds the DiagramView of a data column; the plain spacer views have no R.id.item_dv, so for
     * them mDiagramView stays null and the width step is skipped.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        DiagramView mDiagramView;

        public ViewHolder(View itemView) {
            super(itemView);
            if (itemView != null) {
                mDiagramView = (DiagramView) itemView.findViewById(R.id.item_dv);
            }
            if (mDiagramView != null) {
                // The column is one pixel wider than a seventh of the screen; that seventh comes
                // from integer division, e.g. a 1080 px screen gives 154, so the column is 155.
                mDiagramView.getLayoutParams().width = width + 1;
                mDiagramView.requestLayout();
            }
        }
    }

    /**
     * One seventh of the screen width in pixels, set in the constructor before any holder reads
     * it.
     */
    int width = 0;

    private View headerView;
    private View footView;

    ArrayList<StepModel> stepModels;//今日统计的值
    int maxHeight = 0;//MAX的值

    /**
     * Data index, not adapter position, of the model last marked selected; it starts at 0, so the
     * first setSelected call clears the flag on model 0.
     */
    int lastSelected;//记录上次选中的, 如果这一次 和上次选中一样就不刷新了

    OnItemViewClickListener<StepModel> itemViewClickListener;

    public DiagramAdapter(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        width = metrics.widthPixels / 7;
        // Header and footer are each three columns wide and share this one params object; with the
        // list at its start, the first data column is the fourth of seven, the middle of the
        // screen, and likewise the last column at the end.
        ViewGroup.LayoutParams layoutParams = new RecyclerView.LayoutParams(width * 3, ViewGroup.LayoutParams.MATCH_PARENT);
        //头布局
        headerView = new View(context);
        headerView.setLayoutParams(layoutParams);
        //尾部局
        footView = new View(context);
        footView.setLayoutParams(layoutParams);
    }

    public void setItemViewClickListener(OnItemViewClickListener<StepModel> itemViewClickListener) {
        this.itemViewClickListener = itemViewClickListener;
    }

    public void setValue(ArrayList<StepModel> stepModels) {
        this.stepModels = stepModels;
        notifyDataSetChanged();
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case 0://头布局
                view = headerView;
                break;
            case 1://中间条目
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dailydata, null);
                break;
            case 2://尾部局
                view = footView;
                break;
        }
        return new ViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header and the last position the footer; with an empty list the count
        // is 2, so position 1 is the footer and no data row exists.
        if (position == 0)
            return 0;
        else if (position == getItemCount() - 1)
            return 2;
        else
            return 1;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setIsRecyclable(false);
        if (position == 0 || position == getItemCount() - 1) return;

        // Adapter position 3 maps to data index 2, whose neighbours are indices 1 and 3.
        int index = position - 1;
        int preV = index - 1;
        int nextV = index + 1;
        // The scale is pushed on every bind, and setMaxHeight triggers no refresh itself, so a new
        // scale reaches only columns bound after it.
        holder.mDiagramView.setMaxHeight(maxHeight);
        //下面赋值时, 都去减了 1, 是因为第一个++ 多了一个竖直布局
        StepModel dateModel = stepModels.get(index);
        holder.mDiagramView.setDate(dateModel);
        // The first column has no left neighbour and the last none on the right; each overload of
        // draws receives only the values its item type draws.
        if (index == 0) {
            //第一个用2个值 position 0是没有的
            holder.mDiagramView.draws(dateModel.getStep(), stepModels.get(nextV).getStep(), 0);
        } else if (index == stepModels.size() - 1) {
            //最后一个用2个值, position getItemCount()-1是没有的
            holder.mDiagramView.draws(stepModels.get(preV).getStep(), dateModel.getStep(), 2, true);
        } else {
            holder.mDiagramView.draws(stepModels.get(preV).getStep(), dateModel.getStep(), stepModels.get(nextV).getStep(), 1);
        }
        // A new listener per bind captures the data index and model, so the callback gets the data
        // index rather than the adapter position.
        holder.itemView.setOnClickListener(new ItemClickListener(index, dateModel));
    }

    /**
     * Takes a data index; position < getItemCount() - 2 is the same as position < size. An index
     * outside that range skips the flag changes but still refreshes the whole list.
     */
    public void setSelected(int position) {
        //后边的2个是left padding right padding
        if (position < getItemCount() - 2 && position >= 0) {
            if (position == lastSelected) {//如果选中的和上次一样就不刷新
                return;
            }
            stepModels.get(position).setSelected(true);
            stepModels.get(lastSelected).setSelected(false);
            lastSelected = position;
        }
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        // Two extra rows for the spacers, but no rows at all until a list has been set.
        return stepModels == null ? 0 : stepModels.size() + 2;
    }


    class ItemClickListener implements View.OnClickListener {
        int index;
        StepModel model;

        public ItemClickListener(int index, StepModel model) {
            this.index = index;
            this.model = model;
        }

        @Override
        public void onClick(View v) {
            if (itemViewClickListener != null) {
                itemViewClickListener.onClick(v, model, index);
            }
        }
    }
}
