/*
 * Row of three shortcut labels (record, track, wallet). The bound data is ignored; binding only
 * makes the holder the click listener for all three, so the base class tells them apart by view.
 */
package com.priratix.sportschina.holder;

import android.view.View;
import android.widget.TextView;

import com.priratix.sportschina.R;
import com.priratix.sportschina.view.adapter.RunRecyclerViewAdapter;

public class MineMainFeatureHolder extends RunRecyclerViewAdapter.ViewHolder {

    private TextView record;
    private TextView track;
    private TextView wallet;

    public MineMainFeatureHolder(View itemView) {
        super(itemView);
        record = (TextView) itemView.findViewById(R.id.record);
        track = (TextView) itemView.findViewById(R.id.track);
        wallet = (TextView) itemView.findViewById(R.id.wallet);

    }

    @Override
    protected void onBindData(Object data) {
        super.onBindData(data);

        // Setting the listeners again on every bind is harmless because each call replaces the
        // previous listener.
        record.setOnClickListener(this);
        track.setOnClickListener(this);
        wallet.setOnClickListener(this);

    }
}
