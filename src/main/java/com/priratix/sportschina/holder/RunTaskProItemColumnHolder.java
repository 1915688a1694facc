/*
 * Reuses the column_name title layout but restyles it in the constructor as 16sp text in the
 * default typeface and a fixed color. Each bind only sets the text.
 */
package com.priratix.sportschina.holder;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.priratix.sportschina.R;
import com.priratix.sportschina.view.adapter.RunRecyclerViewAdapter;

/**
 * @item占行
 */

public class RunTaskProItemColumnHolder extends RunRecyclerViewAdapter.ViewHolder<CharSequence> {
    private TextView column;

    public RunTaskProItemColumnHolder(View itemView) {
        super(itemView);
        column = (TextView) itemView.findViewById(R.id.column_name);
        // setTextSize with one argument uses sp units.
        column.setTextSize(16);
        column.setTypeface(Typeface.DEFAULT);
        column.setTextColor(getResources().getColor(R.color.color_333333));
    }

    @Override
    protected void onBindData(CharSequence data) {
        super.onBindData(data);
        column.setText(data);
    }
}
