/*
 * Supplies grid cells for a list of HonerModel items, each showing a name and a square cover image
 * loaded with Glide. A caller hands a list to setData, which stores it and triggers a redraw.
 * getCount treats a null list as empty, while getItem needs a list to have been set. Each cell
 * keeps its child views in a holder stored in the view's tag, and shows either the cover or the
 * gray cover depending on whether getAcquire returns 1.
 */
package com.priratix.sportschina.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.priratix.sportschina.R;
import com.priratix.sportschina.model.HonerModel;
import com.priratix.sportschina.view.imageview.SquaredImageView;

import java.util.List;

public class HonerAdapter extends BaseAdapter {
    private List<HonerModel> honerModelList;
    private Context mContext;

    /**
     * Both text colors are resolved from resources once, in the constructor, so getView does not
     * look them up for every cell.
     */
    private final int mUnAcquire;
    private final int mAcquire;

    public HonerAdapter(Context mContext) {
        this.mContext = mContext;
        mUnAcquire = mContext.getResources().getColor(R.color.color_a0a6ab);
        mAcquire = mContext.getResources().getColor(R.color.color_4a4a4a);
    }

    /**
     * Keeps the caller's list reference and asks the grid to redraw.
     */
    public void setData(List<HonerModel> honerList) {
        this.honerModelList = honerList;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return honerModelList == null ? 0 : honerModelList.size();
    }

    @Override
    public HonerModel getItem(int position) {
        return honerModelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        HonerHolder mHolder = null;
        // A null convertView means there is no recycled cell, so the layout is inflated and its
        // child views are cached in a new holder kept as the view's tag; otherwise the tag already
        // holds the holder from an earlier inflation.
        if (convertView == null) {
            mHolder = new HonerHolder();
            convertView = View.inflate(mContext, R.layout.item_honer, null);
            mHolder.honerName = (TextView) convertView.findViewById(R.id.honerName);
            mHolder.squareImageView = (SquaredImageView) convertView.findViewById(R.id.squareImageView);

            convertView.setTag(mHolder);
        } else {
            mHolder = (HonerHolder) convertView.getTag();
        }
        HonerModel mHonerModel = this.getItem(position);
        if (mHolder != null) {
            String coverUrl;
            // Only an acquire value of exactly 1 selects the normal cover; any other value, such
            // as 0, uses the gray cover URL.
            if (mHonerModel.getAcquire() == 1) {
                coverUrl = mHonerModel.getCover();
                mHolder.honerName.setTextColor(mAcquire);
            } else {
                coverUrl = mHonerModel.getGray_cover();
                mHolder.honerName.setTextColor(mAcquire);
            }
            // Glide decodes the URL as a bitmap and center-crops it to fill the square view, so
            // covers of any shape fill the cell.
            Glide.with(mContext).load(coverUrl).asBitmap().centerCrop().into(mHolder.squareImageView);
            mHolder.honerName.setText(mHonerModel.getName());
        }
        return convertView;
    }

    public class HonerHolder {
        SquaredImageView squareImageView;
        TextView honerName;
    }
}
