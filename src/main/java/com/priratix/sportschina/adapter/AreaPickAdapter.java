/*
 * Shows a pickable list of country or area names in a RecyclerView. setData swaps the list and
 * refreshes. Each row shows getAreaName and reports its position to the OnItemClickListener when
 * tapped, leaving the caller to look the entry up in its own list.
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

public class AreaPickAdapter extends RecyclerView.Adapter<AreaPickAdapter.AreaHolder> {
    private Context mContext;
    private final LayoutInflater mInflater;
    private List<CountryModel> areaList;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public AreaPickAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Stores the caller's list without copying, so the positions reported to the listener index
     * into that same list.
     */
    public void setData(List<CountryModel> areaList) {
        this.areaList = areaList;
        notifyDataSetChanged();
    }

    @Override
    public AreaHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_area, parent, false);
        return new AreaHolder(view);
    }

    @Override
    public void onBindViewHolder(AreaHolder holder, final int position) {
        // Nothing is bound for a null or empty list, which matches the 0 returned by getItemCount.
        if (areaList != null && !areaList.isEmpty()) {
            CountryModel model = areaList.get(position);
            if (model != null) {
                holder.area.setText(model.getAreaName());
                // The position is captured at bind time, and the listener field is read when the
                // tap happens, so setOnItemClickListener may be called after setData.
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
    }

    @Override
    public int getItemCount() {
        return areaList == null ? 0 : areaList.size();
    }

    public class AreaHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.area)
        TextView area;

        public AreaHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
