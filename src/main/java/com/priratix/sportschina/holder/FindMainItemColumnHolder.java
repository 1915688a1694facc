/*
 * Shows a section title in a list row by putting the bound text into the column_name TextView.
 */
package com.priratix.sportschina.holder;

import android.view.View;
import android.widget.TextView;

import com.priratix.sportschina.R;
import com.priratix.sportschina.view.adapter.RunRecyclerViewAdapter;

/**
 * @item的标题
 */

public class FindMainItemColumnHolder extends RunRecyclerViewAdapter.ViewHolder<CharSequence> {
    private TextView column;

    public FindMainItemColumnHolder(View itemView) {
        super(itemView);
        column = (TextView) itemView.findViewById(R.id.column_name);
    }

    @Override
    protected void onBindData(CharSequence data) {
        super.onBindData(data);
        // A null value shows an empty label.
        column.setText(data);
    }
}
