/*
 * Shows a list of apply records in a RecyclerView, one row per MyApplyModel, with title,
 * description and a type/package line. setData swaps in the list and refreshes the view.
 * onBindViewHolder fills each holder, breaks the type line in two when it would overflow the
 * precomputed width, and passes row clicks by position to the listener from
 * setOnItemClickListener. setPayState and setTextColor are helpers that style a bordered button
 * and colour a span of text.
 */
package com.priratix.sportschina.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priratix.sportschina.R;
import com.priratix.sportschina.model.FlagModel;
import com.priratix.sportschina.model.MyApplyModel;
import com.priratix.sportschina.view.textview.TextViewBorder;

import java.util.List;

public class MyApplyAdapter extends RecyclerView.Adapter<MyApplyAdapter.MyApplyHolder> {

    private int width;
    private OnItemClickListener itemClickListener;
    private List<MyApplyModel> applyList;
    private LayoutInflater mInflater;
    private Context mContext;

    public MyApplyAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Usable text width is the screen width minus 30dp. On a 1080px screen at density 3 this
        // is 1080 - 90 = 990px, the limit that toWidth compares against.
        width = (int) (dm.widthPixels - (30 * dm.density));
    }

    public void setData(List<MyApplyModel> date) {
        this.applyList = date;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public MyApplyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = mInflater.inflate(R.layout.item_my_apply, null);
        return new MyApplyHolder(inflate);
    }

    @Override
    public void onBindViewHolder(MyApplyHolder holder, final int position) {
        // A null entry leaves the recycled row showing whatever it last displayed, including its
        // old click listener.
        MyApplyModel applyModel = applyList.get(position);
        if (applyModel != null) {
            holder.itemApplyDate.setText(applyModel.getDesc());
            holder.itemApplyTitle.setText(applyModel.getTitle());
            String result = applyModel.getType() + "    " + applyModel.getPackageX();
            // 一行放不下时换行显示
            if (toWidth(result, holder.itemApplyType.getTextSize())) {
                result = applyModel.getType() + "\n" + applyModel.getPackageX();
            }
            holder.itemApplyType.setText(result);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position);
                    }
                }
            });
        }
    }

    /**
     * Measures the string with a fresh Paint at the TextView's text size. True means it is wider
     * than width, so the caller swaps the four-space separator for a line break.
     */
    private boolean toWidth(String contactTel, float textSize) {
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        int measureText = (int) paint.measureText(contactTel);
        return measureText > width;
    }

    public static SpannableString setTextColor(String text, int start, int end, int color) {
        SpannableString ssb = new SpannableString(text);
        // The colour covers indexes start up to end. SPAN_INCLUSIVE_EXCLUSIVE means text later
        // inserted at start takes the colour, while text inserted at end does not.
        ssb.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    /**
     * 设置按钮文字颜色,边框颜色
     */
    public void setPayState(TextViewBorder signUp, FlagModel signMsg) {
        if (signMsg == null) {
            return;
        }
        // A colour is applied only when the string is longer than six characters. A
        // seven-character value such as "#FF0000" is parsed, while a shorter or empty one keeps
        // the current colour.
        if (signMsg.getT_c().length() > 6) {//文字颜色
            signUp.setTextColor(Color.parseColor(signMsg.getT_c()));
        }
        if (signMsg.getB_c().length() > 6) {//边框颜色
            signUp.setBorderColor(Color.parseColor(signMsg.getB_c()));
        }
        //内容
        signUp.setText(signMsg.getTxt());
    }

    @Override
    public int getItemCount() {
        // With no data set yet the list is null, so the adapter reports zero rows.
        return applyList == null ? 0 : applyList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public class MyApplyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_apply_title)
        TextView itemApplyTitle;
        @BindView(R.id.item_apply_date)
        TextView itemApplyDate;
        @BindView(R.id.item_apply_type)
        TextView itemApplyType;

        public MyApplyHolder(View view) {
            super(view);
            // ButterKnife fills the three @BindView fields here through the generated binding
            // class.
            ButterKnife.bind(this, view);
        }
    }
}
