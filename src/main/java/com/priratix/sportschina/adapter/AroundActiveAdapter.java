/*
 * Feeds a ListView with nearby activities, showing each one's title and its distance with a fixed
 * prefix. getView follows the convertView pattern: a new row is inflated and its TextViews are
 * stored in a holder set as the view's tag, and a recycled row gets its holder back from that tag.
 * A row tap passes its position to the listener registered through setOnActiveItemClickListener.
 */
package com.priratix.sportschina.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.priratix.sportschina.R;
import com.priratix.sportschina.model.AroundActiveModel;

import java.util.ArrayList;

public class AroundActiveAdapter extends BaseAdapter {
    private Context mContext;
    private OnAroundActiveClickListener onAroundActiveClickListener;
    private ArrayList<AroundActiveModel> dataList;

    public interface OnAroundActiveClickListener {
        void onAroundActiveItemClick(int position);
    }

    /**
     * The list is kept by reference, so changes to it show up only after the owning ListView is
     * told to refresh.
     */
    public AroundActiveAdapter(Context context, ArrayList<AroundActiveModel> data) {
        mContext = context;
        dataList = data;
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public AroundActiveModel getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AroundActiveHolder holder;
        if (convertView == null) {
            holder = new AroundActiveHolder();
            // Inflated with no parent, so the layout's root layout parameters are not applied from
            // a parent here.
            convertView = View.inflate(mContext, R.layout.item_around_active, null);
            holder.activeTitle = (TextView) convertView.findViewById(R.id.active_title);
            holder.activeDistance = (TextView) convertView.findViewById(R.id.achievement_txt);
            convertView.setTag(holder);
        } else {
            holder = (AroundActiveHolder) convertView.getTag();
        }
        // Binding goes through getItem, so the row shows dataList.get(position).
        final AroundActiveModel model = getItem(position);
        if (model != null) {
            holder.activeTitle.setText(model.getTitle());
            holder.activeDistance.setText("距您 " + model.getDistance());
            // A fresh click listener is attached on each call, replacing the one a recycled row
            // carried. The listener field is read when the tap happens.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onAroundActiveClickListener != null) {
                        onAroundActiveClickListener.onAroundActiveItemClick(position);
                    }
                }
            });
        }
        return convertView;
    }

    public class AroundActiveHolder {
        Fragment fragment;
        TextView activeTitle, activeDistance;
    }

    public void setOnActiveItemClickListener(OnAroundActiveClickListener clickListener) {
        onAroundActiveClickListener = clickListener;
    }
}
