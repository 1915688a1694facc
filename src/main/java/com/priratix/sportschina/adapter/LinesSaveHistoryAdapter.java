/*
 * Shows a history of saved line records, newest first, with start and end times split into date
 * and time cells. addHistoryRecord moves a record to the top, dropping an equal one already in the
 * list. When binding, local records get an action button that reports clicks through the inherited
 * item-view listener; other records show a status label instead.
 */
package com.priratix.sportschina.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.TextView;

import com.priratix.sportschina.R;
import com.priratix.sportschina.holder.UniversalViewHolder;
import com.priratix.sportschina.model.LinesSaveHistoryModel;
import com.priratix.sportschina.utils.NoDoubleClickListener;
import com.priratix.sportschina.view.adapter.UniversalAdapter;

public class LinesSaveHistoryAdapter extends UniversalAdapter<LinesSaveHistoryModel> {

    public LinesSaveHistoryAdapter(Context context, @LayoutRes int layoutId) {
        super(context, layoutId);
    }

    public void addHistoryRecord(LinesSaveHistoryModel record) {
        if (record == null) return;
        // Matching uses the model's equals, and remove drops only the first equal entry. For
        // example, with [A, B, C], adding B gives [B, A, C].
        if (data.contains(record)) {
            data.remove(record);
        }
        data.add(0, record);// 置于首位
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(UniversalViewHolder holder, int position) {
        // Positions beyond the list leave the row untouched.
        if (data.size() > position) {

            TextView actionTv = holder.getTextView(R.id.action_tv);
            // Both optional views are hidden and the old listener is dropped first, because a
            // recycled row may have shown them for another record.
            actionTv.setVisibility(View.GONE);
            actionTv.setOnClickListener(null);

            TextView statusTv = holder.getTextView(R.id.status_tv);
            statusTv.setVisibility(View.GONE);

            final LinesSaveHistoryModel model = data.get(position);

            String[] starttime = model.starttime.split(" ");
            // Only a value that splits into exactly two parts on single spaces is shown; otherwise
            // the date and time cells keep their previous text.
            if (starttime.length == 2) {
                holder.getTextView(R.id.start_date_tv).setText(starttime[0]);
                holder.getTextView(R.id.start_time_tv).setText(starttime[1]);
            }

            String[] endtime = model.endtime.split(" ");
            if (endtime.length == 2) {
                holder.getTextView(R.id.end_date_tv).setText(endtime[0]);
                holder.getTextView(R.id.end_time_tv).setText(endtime[1]);
            }

            holder.getTextView(R.id.update_date_tv).setText(model.createtime);

            if (model.isLocal) {
                actionTv.setVisibility(View.VISIBLE);
                actionTv.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        if (mOnItemViewClickListener != null) {
                            // The model and position are those captured when this row was bound.
                            mOnItemViewClickListener.onClick(v, model, position);
                        }
                    }
                });
            } else {
                statusTv.setVisibility(View.VISIBLE);
            }
        }
    }
}
