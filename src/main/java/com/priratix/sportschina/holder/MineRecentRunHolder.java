/*
 * Shows the most recent run record's title and creation time. The row is clickable only when a
 * record is present.
 */
package com.priratix.sportschina.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priratix.sportschina.R;
import com.priratix.sportschina.model.RecentRunBean;
import com.priratix.sportschina.view.adapter.RunRecyclerViewAdapter;

/**
 * @最近跑步记录
 */

public class MineRecentRunHolder extends RunRecyclerViewAdapter.ViewHolder<RecentRunBean> {

    private LinearLayout record;
    private TextView runTitle;
    private TextView runDate;

    public MineRecentRunHolder(View itemView) {
        super(itemView);
        record = (LinearLayout) itemView.findViewById(R.id.recent_run);
        runTitle = (TextView) itemView.findViewById(R.id.run_title);
        runDate = (TextView) itemView.findViewById(R.id.run_date);

    }

    @Override
    protected void onBindData(RecentRunBean data) {
        super.onBindData(data);

        // The listener is cleared first, so a recycled row bound with null is not clickable. Its
        // title and date are not reset and keep their earlier text.
        record.setOnClickListener(null);

        if (data == null) return;

        record.setOnClickListener(this);

        //1 跑步记录title
        runTitle.setText(data.title);
        //2 跑步日期
        runDate.setText(data.ctime);


    }
}
