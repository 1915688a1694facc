/*
 * Shows a list of CountryModel area names in a RecyclerView and reports taps by position. setData
 * replaces the list and refreshes every row. onBindViewHolder writes the area name into a
 * ButterKnife-bound TextView and attaches a click handler that passes the bound position to the
 * OnItemClickListener, if one is set.
 */
package com.priratix.sportschina.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priratix.sportschina.R;
import com.priratix.sportschina.model.CountryModel;

import java.util.List;

public class CityPickAdapter extends RecyclerView.Adapter<CityPickAdapter.CityHolder> {


    private Context mContext;
    private final LayoutInflater mInflater;
    private OnItemClickListener onItemClickListener;
    private List<CountryModel> cityList;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public CityPickAdapter(Context mContext) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Keeps the caller's list by reference; notifyDataSetChanged rebinds all visible rows.
     */
    public void setData(List<CountryModel> cityList) {
        this.cityList = cityList;
        notifyDataSetChanged();
    }


    @Override
    public CityHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, so the row's XML layout params
        // apply inside the RecyclerView.
        View view = mInflater.inflate(R.layout.item_area, parent, false);
        return new CityHolder(view);
    }


    @Override
    public void onBindViewHolder(final CityHolder holder, final int position) {
        // A null entry still gets the click handler but leaves the recycled row's previous text in
        // place.
        if (cityList != null && !cityList.isEmpty()) {
            CountryModel model = cityList.get(position);
            if (model != null) {
                holder.area.setText(model.getAreaName());
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return cityList == null ? 0 : cityList.size();
    }

    public class CityHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.area)
        TextView area;

        public CityHolder(View v) {
            super(v);
            // ButterKnife fills the area field from R.id.area in this row's view.
            ButterKnife.bind(this, v);
        }
    }
}
