/*
 * Fills the rows of a list widget with footprint records, recycling row views through a holder
 * kept in each row's tag. setFootMarkList hands over the list, and getView then shows a 1-based
 * number, an upload-state label, a Glide-loaded cover, coordinates rounded to two decimals, a
 * time, a description and an address. setModel later swaps a not-yet-uploaded entry for an updated
 * copy, matched by its attach value, and refreshes the rows.
 */
package com.priratix.sportschina.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.priratix.sportschina.R;
import com.priratix.sportschina.model.FootMarkModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.TimeUtils;
import com.priratix.sportschina.view.imageview.SquaredImageView;

import java.text.DecimalFormat;
import java.util.List;

public class FootMarkListAdapter extends BaseAdapter {

    private Context mContext;
    private final float[] mDrawableRadius;
    private final int mColor;
    private final int mDrawableColor;

    /**
     * Held by reference, not copied, so setModel writes into the caller's list. It stays null
     * until setFootMarkList is called, and getCount reports that as zero rows.
     */
    private List<FootMarkModel> footMarkModelList;

    /**
     * Created on the first formatLatLng call and reused for every coordinate after that.
     */
    private DecimalFormat mDecimalFormat;

    public FootMarkListAdapter(Context context) {
        mContext = context;
        int radius = CommonUtils.dip2px(5f);
        mColor = mContext.getResources().getColor(R.color.theme_color);
        mDrawableRadius = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
        mDrawableColor = mContext.getResources().getColor(R.color.color_c1c1c1);
    }

    public void setFootMarkList(List<FootMarkModel> footMarkModelList) {
        this.footMarkModelList = footMarkModelList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return footMarkModelList == null ? 0 : footMarkModelList.size();
    }

    @Override
    public FootMarkModel getItem(int position) {
        return footMarkModelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position,
                        View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Child views are inflated and looked up only for a fresh row. A recycled row already
        // carries its holder in the tag, so findViewById is not repeated while scrolling.
        if (convertView==null){
            holder=new ViewHolder();
            convertView= View.inflate(mContext, R.layout.item_foot_mark_list,null);
            holder.footMarkState = (TextView) convertView.findViewById(R.id.foot_mark_state);
            holder.footMarkMoreAction = (ImageView) convertView.findViewById(R.id.foot_mark_more_action);
            holder.footMarkCover = (SquaredImageView) convertView.findViewById(R.id.foot_mark_cover);
            holder.footMarkType = (ImageView) convertView.findViewById(R.id.foot_mark_type);
            holder.footMarkContent = (TextView) convertView.findViewById(R.id.foot_mark_content);
            holder.footMarkLatLng = (TextView) convertView.findViewById(R.id.foot_mark_latLng);
            holder.footMarkTime = (TextView) convertView.findViewById(R.id.foot_mark_time);
            holder.footMarkLocation = (TextView) convertView.findViewById(R.id.foot_mark_location);
            holder.footMarkNum= (TextView) convertView.findViewById(R.id.foot_mark_num);
            convertView.setTag(holder);
        }else {
            holder= (ViewHolder) convertView.getTag();
        }

        FootMarkModel footMarkModel = getItem(position);
        if (footMarkModel != null) {

            // Row numbers are 1-based: position 0 shows 1 and position 4 shows 5.
            holder.footMarkNum.setText(position+1+"");

            //本地脚印未上传时显示状态
            holder.footMarkState.setText(footMarkModel.getState()==-1? "未上传":"");

                //封面
            Glide.with(mContext).load(footMarkModel.getAttach()).asBitmap().centerCrop().into(holder.footMarkCover);

                //类型为"1"时显示类型图标
                holder.footMarkType.setVisibility((footMarkModel.getType().equals("1"))?View.VISIBLE:View.GONE);

                //纬度/经度
                holder.footMarkLatLng.setText(buildLatLng(footMarkModel.getLatitude(), footMarkModel.getLongitude()));

                // State 1 shows the stored ctime text as it is. Any other state, including the
                // not-uploaded state -1, shows current_time formatted by buildTime with a
                // year-month-day hour:minute pattern.
                if (footMarkModel.getState()==1){
                    //保存时间
                    holder.footMarkTime.setText(footMarkModel.getCtime());
                }else {
                    //当前时间
                    holder.footMarkTime.setText(buildTime(footMarkModel.getCurrent_time()));
                }
            //脚印内容说明
                if (TextUtils.isEmpty(footMarkModel.getDescription())){
                    // An empty or null description falls back to a numbered default, so position 2
                    // shows the prefix followed by 3.
                    holder.footMarkContent.setText("足迹-"+(position+1));
                }else {
                    holder.footMarkContent.setText(footMarkModel.getDescription());
                }

                if (TextUtils.isEmpty(footMarkModel.getAddr())){
                    // A placeholder is always written so that a recycled row never keeps the
                    // address of the item it showed before.
                    holder.footMarkLocation.setText("无");
                }else {
                    holder.footMarkLocation.setText(footMarkModel.getAddr());
                }
        }
        return convertView;
    }

    private String buildTime(long current_time) {
        return TimeUtils.timeFormat(current_time,"yyyy-MM-dd HH:mm");
    }

    /**
     * Replaces the matching entry in place and refreshes the rows. A null list, a null model or no
     * match leaves everything unchanged and skips the refresh.
     */
    public void setModel(FootMarkModel footMarkModel) {
        if (footMarkModelList == null || footMarkModel == null) return;
        int rowIndex=-1;
        for (int i=0;i<footMarkModelList.size();i++){
            FootMarkModel  tempMode=footMarkModelList.get(i);
            // Only entries still in state -1 are candidates. The loop stops at the first entry
            // with an equal attach, so later duplicates stay untouched.
            if (tempMode.getState()==-1&&tempMode.getAttach().equals(footMarkModel.getAttach())){
                rowIndex=i;
                break;
            }
        }

        if (rowIndex>-1){
            footMarkModelList.set(rowIndex,footMarkModel);
            notifyDataSetChanged();
        }
    }

    static class ViewHolder {
        TextView footMarkState;
        ImageView footMarkMoreAction;
        SquaredImageView footMarkCover;
        ImageView footMarkType;
        TextView footMarkContent;
        TextView footMarkLatLng;
        TextView footMarkTime;
        TextView footMarkLocation;
        TextView footMarkNum;
    }

    public interface onItemClickListener {
        void onMoreAction();
    }

    /**
     * The pattern always keeps exactly two decimals, so 39.9042 becomes 39.90 and 116.4074 becomes
     * 116.41.
     */
    private String formatLatLng(double latLng) {
        if (mDecimalFormat == null) {
            mDecimalFormat = new DecimalFormat("0.00");
        }
        return mDecimalFormat.format(latLng);
    }

    /**
     * Parses both strings as doubles and joins the rounded values with a slash, so 39.9042 and
     * 116.4074 give 39.90/116.41. A null or non-numeric value makes the parse throw, and the
     * caught exception leaves the result as an empty string.
     */
    private String buildLatLng(String latitude, String longitude) {
        String latLng = "";
        try {
            latLng = new StringBuffer().append(formatLatLng(Double.parseDouble(latitude))).append("/").append(formatLatLng(Double.parseDouble(longitude))).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return latLng;
    }
}
