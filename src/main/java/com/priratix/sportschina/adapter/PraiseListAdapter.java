/*
 * Lists the users who gave praise, each row showing an avatar loaded with Glide and a nickname.
 * updateData swaps in a new list and refreshes the ListView. getView reuses rows through a Holder
 * stored in the view tag.
 */
package com.priratix.sportschina.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import basicinfo.view.RoundedImageView;

import com.bumptech.glide.Glide;
import com.priratix.sportschina.R;
import com.priratix.sportschina.model.PriseUserModel;
import com.priratix.sportschina.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class PraiseListAdapter extends BaseAdapter {

    /**
     * Starts empty, so the adapter has zero rows before updateData is called; a null list passed
     * to updateData also counts as zero rows in getCount.
     */
    private List<PriseUserModel> mModelList = new ArrayList<>();

    private Context mContext;

    public PraiseListAdapter(Context context) {
        mContext = context;
    }

    class Holder {
        private RoundedImageView userHeaderIv;
        private TextView mNickNameTv;
    }

    @Override
    public int getCount() {
        return mModelList == null ? 0 : mModelList.size();
    }

    @Override
    public Object getItem(int position) {
        return mModelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void updateData(List<PriseUserModel> list) {
        mModelList=list;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        final PriseUserModel model = mModelList.get(position);
        if (convertView == null) {
            holder = new Holder();
            // Inflating against parent with attachToRoot false keeps the layout parameters from
            // the XML without adding the row to the list itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_praise_list, parent, false);
            holder.userHeaderIv = (RoundedImageView) convertView.findViewById(R.id.focus_user_head);
            holder.mNickNameTv = (TextView) convertView.findViewById(R.id.focus_user_nickname);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        Glide.with(mContext)
                .load("" + model.getHeadface())
                .centerCrop()
                .error(R.mipmap.icon_mine_gray)
                .into(holder.userHeaderIv);
        holder.mNickNameTv.setText(CommonUtils.getUnEmptyString(model.getNick()));

        return convertView;
    }
}
