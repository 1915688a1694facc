/*
 * Shows course points as selectable text labels, giving unnamed points a start, end or numbered
 * label and shortening long labels with formatName. The selection lives in each OrunPointModel's
 * select flag. A click, when a listener is set, makes resetOptions mark only that point, redraws
 * the list and then reports the position.
 */
package com.priratix.sportschina.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.priratix.sportschina.R;
import com.priratix.sportschina.model.OrunPointModel;

import java.util.List;

public class PointListAdapter extends BaseAdapter {
    private Context mContext;
    private List<OrunPointModel> mOrunPointModels;
    /**
     * Stays -1 until the first handled click, then holds the clicked position.
     */
    private int selectIndex=-1;
    private int MAX_LENGTH=7;

    public PointListAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<OrunPointModel> mOrunPointModels) {
        this.mOrunPointModels = mOrunPointModels;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mOrunPointModels == null ? 0 : mOrunPointModels.size();
    }

    @Override
    public OrunPointModel getItem(int position) {
        return mOrunPointModels.get(position);
    }

    /**
     * 限制文字最大显示长度
     */
    public String formatName(String alias, int maxLength) {
        // Keeps the first two and last three characters around an ellipsis, so "ABCDEFGHIJ" with
        // maxLength 7 becomes "AB...HIJ"; shorter labels pass unchanged.
        int aliasLength = alias.length();
        if (alias.length() > maxLength) {
            alias = alias.substring(0, 2) + "..." + alias.substring(aliasLength - 3, aliasLength);
        }
        return alias;
    }

    /**
     * reset options
     */
    private void resetOptions(int index) {
        // Writes every flag, so exactly the point at index is selected; an index outside the list
        // clears all of them.
        for (int i = 0; i < mOrunPointModels.size(); i++) {
            if (i == index) {
                mOrunPointModels.get(i).setSelect(true);
            } else {
                mOrunPointModels.get(i).setSelect(false);
            }
        }
    }

    class Holder {
        TextView itemView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A recycled row already carries its Holder as a tag, so the TextView lookup runs only
        // when a row is first inflated.
        if (convertView == null) {
            holder = new Holder();
            convertView = View.inflate(mContext, R.layout.item_point_list, null);
            holder.itemView = (TextView) convertView.findViewById(R.id.point);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        if (mOrunPointModels == null || mOrunPointModels.isEmpty()) {
            return convertView;
        } else {
            OrunPointModel orunPointModel = mOrunPointModels.get(position);
            if (orunPointModel != null) {
                // Both branches are needed because a recycled row keeps the selected state of the
                // point it showed before.
                if (orunPointModel.isSelect()) {
                    holder.itemView.setSelected(true);
                } else {
                    holder.itemView.setSelected(false);
                }
                String alias;
                if(TextUtils.isEmpty(orunPointModel.getAlias())){
                    // Position 0 is checked before the last position, so a single unnamed point is
                    // labelled as the start; a middle point at position 3 gets "3号点标".
                    if (position == 0) {
                        alias = "起点";
                    } else if (position == mOrunPointModels.size() - 1) {
                        alias = "终点";
                    } else {
                        alias = position+"号点标";
                    }
                }else{
                    alias=orunPointModel.getAlias();
                }
                holder.itemView.setText(formatName(alias, MAX_LENGTH));
                // Selection changes only when a listener is set, and the flags are updated and the
                // list redrawn before the callback, so the listener sees the new selection already
                // applied.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        /**在知道点击的条目下，设置或修改值*/

                        if (mOnItemClick != null) {
                            selectIndex=position;
                            resetOptions(position);
                            notifyDataSetChanged();
                            mOnItemClick.onItemClick(position);
                        }
                    }
                });
            }
        }
        return convertView;
    }

    /**
     * 定义回调的接口
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * 回调
     */
    private OnItemClickListener mOnItemClick = null;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClick = listener;
    }
}
