/*
 * Builds a list of titled groups, each holding a non-scrolling grid of HonerModel cells. For every
 * group row, getView creates a fresh HonerAdapter and passes it that group's data. It also routes
 * taps on that grid to the single OnHonerItemClickListener set on this adapter. Group data arrives
 * through setHonerList, which refreshes the list; a null list shows zero rows.
 */
package com.priratix.sportschina.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.priratix.sportschina.R;
import com.priratix.sportschina.model.HonerListModel;
import com.priratix.sportschina.model.HonerModel;
import com.priratix.sportschina.view.listview.NoScrollGridView;

import java.util.List;

public class HonerListAdapter extends BaseAdapter {


    private List<HonerListModel> honerList;

    private Context context;

    public HonerListAdapter(Context context) {
        this.context = context;
    }

    public void setHonerList(List<HonerListModel> honerList) {
        this.honerList = honerList;
        this.notifyDataSetChanged();
    }

    /**
     * This listener is optional. The grid click handlers read it when a tap happens, so setting it
     * after rows are bound still takes effect for those rows.
     */
    private OnHonerItemClickListener onHonerClickListener;

    public void setOnHonerItemClickListener(OnHonerItemClickListener onHonerClickListener) {
        this.onHonerClickListener = onHonerClickListener;
    }

    @Override
    public int getCount() {
        return honerList == null ? 0 : honerList.size();
    }

    @Override
    public HonerListModel getItem(int position) {
        return honerList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupHolder mHolder = null;
        // With no recycled row, the layout is inflated and its title and grid are cached in a
        // holder tag; a recycled row reuses that holder.
        if (convertView == null) {
            mHolder = new GroupHolder();
            convertView = View.inflate(context, R.layout.item_honer_list, null);
            mHolder.gridView = (NoScrollGridView) convertView.findViewById(R.id.gridView);
            mHolder.HonerTitle = (TextView) convertView.findViewById(R.id.honerTitle);
            convertView.setTag(mHolder);
        } else {
            mHolder = (GroupHolder) convertView.getTag();
        }

        final HonerListModel honerListModel = getItem(position);
        if (honerListModel != null) {
            // A new child adapter is made on every bind, including rebinds of recycled rows, so no
            // grid contents carry over from the group the row showed before.
            final HonerAdapter honerAdapter = new HonerAdapter(context);
            mHolder.HonerTitle.setText(honerListModel.getName());
            mHolder.gridView.setAdapter(honerAdapter);
            honerAdapter.setData(honerListModel.getData());
            honerAdapter.notifyDataSetChanged();
            // The handler captures this row's HonerListModel. The grid position indexes straight
            // into that group's data, because the child adapter uses the same positions; for
            // example, tapping the third cell passes getData().get(2).
            mHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (onHonerClickListener != null) {
                        HonerModel mHonerModel = honerListModel.getData().get(position);
                        onHonerClickListener.onHonerClick(mHonerModel);
                    }

                }
            });

        }
        return convertView;
    }

    public class GroupHolder {
        TextView HonerTitle;
        NoScrollGridView gridView;

    }

    /**
     * Receives the HonerModel behind a tapped grid cell.
     */
    public interface OnHonerItemClickListener {
        void onHonerClick(HonerModel effectModel);
    }
}
