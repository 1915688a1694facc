/*
 * Shows a list of MonitorModel entries as RecyclerView rows and reports row taps to one optional
 * listener. setModels replaces the list and refreshes every row. onCreateViewHolder inflates
 * item_monitor, and MonitorHolder binds its text views. onBindViewHolder fills in name, uid,
 * mobile and a status line from the model's FlagModel. It then attaches a ViewClickListener that
 * carries that row's model and position to itemClickListener.
 */
package com.priratix.sportschina.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priratix.sportschina.R;
import com.priratix.sportschina.ibiz.OnItemViewClickListener;
import com.priratix.sportschina.model.FlagModel;
import com.priratix.sportschina.model.MonitorModel;

import java.util.ArrayList;

public class MonitorAdapter extends RecyclerView.Adapter<MonitorAdapter.MonitorHolder> {

    ArrayList<MonitorModel> models;
    Context mContext;
    OnItemViewClickListener<MonitorModel> itemClickListener;

    public void setItemClickListener(OnItemViewClickListener<MonitorModel> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public MonitorAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * The list is stored by reference, so later changes to it only show after another setModels or
     * notify call.
     */
    public void setModels(ArrayList<MonitorModel> models) {
        this.models = models;
        notifyDataSetChanged();
    }

    @Override
    public MonitorHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MonitorHolder(LayoutInflater.from(mContext).inflate(R.layout.item_monitor, null));
    }

    @Override
    public void onBindViewHolder(MonitorHolder holder, int position) {

        MonitorModel monitorModel = models.get(position);
        holder.itemMonitorNick.setText(monitorModel.getName());
        holder.itemMonitorId.setText(monitorModel.getUid());
        holder.itemMonitorPhone.setText(monitorModel.getMobile());
        FlagModel flag = monitorModel.getFlag();
        if (flag != null) {
            holder.itemMonitorState.setText(flag.getTxt());
            // Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException
            // for a string it cannot parse, so t_c must hold such a color.
            holder.itemMonitorState.setTextColor(Color.parseColor(flag.getT_c()));
            // A status of -1 removes the compound drawables, and any other status puts
            // ic_look_up_more at the right of the state text. A 0 argument means no drawable on
            // that side.
            if (flag.getStatus() == -1) {
                holder.itemMonitorState.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                holder.itemMonitorState.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_look_up_more, 0);
            }

        }

        // A new listener is attached on every bind, so a tap reports the model and position of the
        // current binding, not of an earlier one on this recycled view.
        holder.itemView.setOnClickListener(new ViewClickListener(monitorModel, position));

    }

    @Override
    public int getItemCount() {
        // A null list, as before the first setModels, gives zero rows, so onBindViewHolder is
        // never asked for an index.
        return models == null ? 0 : models.size();
    }

    class MonitorHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.item_monitor_nick)
        TextView itemMonitorNick;
        @BindView(R.id.item_monitor_state)
        TextView itemMonitorState;
        @BindView(R.id.item_monitor_phone)
        TextView itemMonitorPhone;
        @BindView(R.id.item_monitor_id)
        TextView itemMonitorId;

        public MonitorHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

        }
    }


    class ViewClickListener implements View.OnClickListener {

        private MonitorModel model;
        private int position;

        public ViewClickListener(MonitorModel model, int position) {
            this.model = model;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Taps are ignored until setItemClickListener has supplied a non-null listener.
            if (itemClickListener != null) {
                itemClickListener.onClick(v, model, position);
            }
        }
    }
}
