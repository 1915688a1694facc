package com.priratix.sportschina.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.priratix.sportschina.R;
import com.priratix.sportschina.holder.UniversalViewHolder;
import com.priratix.sportschina.model.AgentModel;
import com.priratix.sportschina.view.adapter.UniversalAdapter;

/**
 * 代理线路列表(布局同线路列表 way_item_lines_list)
 */
public class AgentAdapter extends UniversalAdapter<AgentModel> {

    public AgentAdapter(Context context, int layoutRes) {
        super(context, layoutRes);
    }

    @Override
    public void onBindViewHolder(UniversalViewHolder holder, final int position) {
        if (data == null || data.size() <= position) return;
        final AgentModel model = data.get(position);
        TextView tvName = holder.getTextView(R.id.tv_line_name);
        TextView tvType = holder.getTextView(R.id.tv_line_type);
        TextView tvDistance = holder.getTextView(R.id.tv_line_distance);
        TextView tvTop = holder.getTextView(R.id.tv_line_top);

        holder.itemView.setOnClickListener(null);
        tvName.setText(model == null ? null : model.getTitle());
        tvType.setText(model == null ? null : model.getSub_title());
        tvDistance.setText(model == null ? null : model.getDistance());
        tvTop.setVisibility(model != null && model.is_top() == 1 ? View.VISIBLE : View.GONE);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemViewClickListener != null) {
                    mOnItemViewClickListener.onClick(v, model, position);
                }
            }
        });
    }
}
