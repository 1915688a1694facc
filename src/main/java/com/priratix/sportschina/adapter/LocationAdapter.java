/*
 * Lists map place search results in a RecyclerView, with position 0 drawn as a "don't show place"
 * row and every later position drawn as a place row showing the POI's title and snippet.
 * updateData swaps in the list together with the currently chosen coordinate string and title,
 * then redraws everything. A place row shows its button only when that POI's "longitude,latitude"
 * string and title both match the current choice. The first row shows its button when no choice is
 * set. A click on either kind of row passes the position and the PoiItem at that index to the
 * registered listener.
 */
package com.priratix.sportschina.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.priratix.sportschina.R;

import java.util.ArrayList;

public class LocationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private ArrayList<PoiItem> pois = new ArrayList<PoiItem>();
    /**
     * Held as "longitude,latitude", the same order onBindViewHolder builds from each POI, so the
     * strings can be compared directly.
     */
    private String current; //当前选择位置,经纬度

    private String title;  //当前选择位置标题
    private OnItemClickListener mOnItemClickListener;

    public LocationAdapter(Context mContext) {
        this.mContext = mContext;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Type 0 is returned by getItemViewType only for position 0, so exactly one default row is
        // ever created per list.
        if (viewType == 0) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_circle_location_default, parent, false);
            return new DefaultHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_circle_location_normal, parent, false);
            return new LocationHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Fetched for every position, including 0, so the list must hold an item at index 0 even
        // though the default row never shows its fields; that item is what the default row's click
        // reports.
        final PoiItem poisBean = pois.get(position);
        if (holder instanceof LocationHolder) {
            LocationHolder vh = (LocationHolder) holder;

            vh.mCityTv.setText(poisBean.getTitle());
            vh.mPlaceTv.setText(poisBean.getSnippet());

            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClickListener != null)
                        mOnItemClickListener.onClick(position, poisBean);
                }
            });

            LatLonPoint latLonPoint = poisBean.getLatLonPoint();
            // For longitude 116.4 and latitude 39.9 this gives "116.4,39.9"; a match needs the
            // same text, so a differently formatted number in current won't match.
            String slc = latLonPoint.getLongitude() + "," + latLonPoint.getLatitude();
            // Requiring the title too keeps two POIs at the same point from both being marked.
            if (slc.equals(current) && TextUtils.equals(title, poisBean.getTitle()))
                vh.mDefaultBt.setVisibility(View.VISIBLE);
            else
                vh.mDefaultBt.setVisibility(View.GONE);

        }

        if (holder instanceof DefaultHolder) {
            DefaultHolder vh = (DefaultHolder) holder;
            // An unset choice (null or empty) or "0,0" counts as "no place chosen", so the default
            // row shows its button; INVISIBLE keeps its space in the layout, unlike the GONE used
            // on place rows.
            if(!TextUtils.isEmpty(current) && !"0,0".equals(current))
                vh.mDefaultBt.setVisibility(View.INVISIBLE);
            else
                vh.mDefaultBt.setVisibility(View.VISIBLE);
            vh.mDefaultTv.setText(mContext.getResources().getString(R.string.no_show_place));

            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClickListener != null)
                        mOnItemClickListener.onClick(position, poisBean);
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onClick(int position, PoiItem poisBean);
    }

    /**
     * Null is rejected here, so clearing the listener this way throws instead.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("listener can't be null");
        }
        mOnItemClickListener = listener;
    }

    /**
     * Stores the caller's list itself; a null list is accepted and shows zero rows through
     * getItemCount.
     */
    public void updateData(ArrayList<PoiItem> pois, String current, String title) {
        this.pois = pois;
        this.current = current;
        this.title = title;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return pois == null ? 0 : pois.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }


    class LocationHolder extends RecyclerView.ViewHolder {

        private TextView mCityTv;
        private TextView mPlaceTv;
        private Button mDefaultBt;

        public LocationHolder(View view) {
            super(view);
            mCityTv = (TextView) view.findViewById(R.id.city_tv);
            mPlaceTv = (TextView) view.findViewById(R.id.place_tv);
            mDefaultBt = (Button) view.findViewById(R.id.item_button);
        }
    }

    class DefaultHolder extends RecyclerView.ViewHolder {

        private TextView mDefaultTv;
        private Button mDefaultBt;

        public DefaultHolder(View view) {
            super(view);
            mDefaultTv = (TextView) view.findViewById(R.id.default_tv);
            mDefaultBt = (Button) view.findViewById(R.id.item_location_button);
        }
    }
}
