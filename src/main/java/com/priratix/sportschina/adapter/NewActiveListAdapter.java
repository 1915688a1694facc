/*
 * Feeds a list widget with activity rows built from LinesModel entries. getView inflates a new row
 * or reuses an old one, keeping its child views in a NewActiveHolder stored as the row's tag. It
 * then fills the title, subtitle, tips, team-or-individual label and price, and styles the sign-up
 * button from the model's flag. Row clicks are passed by position to the listener set through
 * setOnActiveItemClickListener.
 */
package com.priratix.sportschina.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priratix.sportschina.R;
import com.priratix.sportschina.model.FlagModel;
import com.priratix.sportschina.model.LinesModel;
import com.priratix.sportschina.utils.CommonUtils;

import java.util.List;

public class NewActiveListAdapter extends BaseAdapter {

    private Context mContext;
    private List<LinesModel> data;
    /**
     * Corner radius in pixels for the button background: 3dp, converted once at construction.
     */
    private final int mRadius;
    private OnActiveItemClickListener onActiveItemClickListener;

    public NewActiveListAdapter(Context context, List<LinesModel> data) {
        mContext = context;
        this.data = data;
        mRadius = CommonUtils.dip2px(3);
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public LinesModel getItem(int i) {
        // There is no bounds or null check here. getCount returns 0 for a null list, so the widget
        // asks for no rows then.
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        NewActiveHolder holder;
        // A null view means there is nothing to reuse. The row is inflated and its children are
        // looked up once and kept on the holder in the tag, so later reuse skips findViewById.
        if (view == null) {
            holder = new NewActiveHolder();
            view = View.inflate(mContext, R.layout.item_new_active_list, null);
            holder.activePrice = view.findViewById(R.id.active_price);
            holder.activeSignUp = view.findViewById(R.id.active_sign_up);
            holder.activeTitle = view.findViewById(R.id.active_title);
            holder.activeState = view.findViewById(R.id.active_state);
            holder.activeType = view.findViewById(R.id.active_type);
            holder.groupType = view.findViewById(R.id.group_type);
            holder.applyCount = view.findViewById(R.id.apply_count);
            view.setTag(holder);
        } else {
            holder = (NewActiveHolder) view.getTag();
        }
        // Clears any listener left from an earlier position, so a reused row whose model is null
        // does not click through to the old item.
        view.setOnClickListener(null);
        LinesModel model = getItem(position);
        if (model != null) {
            holder.activeTitle.setText(model.getTitle());
            holder.activeType.setText(model.getSub_title());
            holder.applyCount.setText(model.getTips());
            // An is_team value of "1" shows the team label; any other value shows the individual
            // label.
            if (model.getIs_team().equals("1")) {
                holder.groupType.setText("团队");
            } else {
                holder.groupType.setText("个人");
            }
            // The price, prefixed with a yuan sign, shows only when pay_type is "1"; otherwise the
            // view is removed from the layout.
            if (model.getPay_type().equals("1")) {
                holder.activePrice.setText("¥ " + model.getPrice());
                holder.activePrice.setVisibility(View.VISIBLE);
            } else {
                holder.activePrice.setVisibility(View.GONE);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onActiveItemClickListener != null) {
                        onActiveItemClickListener.onActiveItemClick(position);
                    }
                }
            });
            // setButtonStyle returns early on a null flag, so a reused row then keeps its previous
            // button text and colours.
            setButtonStyle(holder, model.getFlag());
        }
        return view;
    }

    /**
     * 生成按钮的圆角背景
     */
    private Drawable getGradientDrawable(String color) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        // A null or empty colour gives a bare drawable with no fill and no rounded corners.
        if (TextUtils.isEmpty(color)) {
            return gradientDrawable;
        }
        // The array holds an x and a y radius for each of the four corners, eight values in all.
        gradientDrawable.setCornerRadii(new float[]{mRadius, mRadius, mRadius, mRadius, mRadius, mRadius, mRadius, mRadius});//给四个圆角设置大小
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
        gradientDrawable.setColor(CommonUtils.parseColor(color));
        return gradientDrawable;
    }

    public void setButtonStyle(NewActiveHolder holder, FlagModel flag) {
        if (flag == null) {
            return;
        }
        holder.activeSignUp.setText(flag.getTxt());
        // The text colour is always parsed from the flag's t_c, while the background colour comes
        // from b_c through getGradientDrawable.
        holder.activeSignUp.setTextColor(CommonUtils.parseColor(flag.getT_c()));
        holder.activeSignUp.setBackgroundDrawable(getGradientDrawable(flag.getB_c()));
    }

    public void setOnActiveItemClickListener(OnActiveItemClickListener onActiveItemClickListener) {
        this.onActiveItemClickListener = onActiveItemClickListener;
    }

    public interface OnActiveItemClickListener {
        void onActiveItemClick(int pos);
    }

    public class NewActiveHolder {
        TextView groupType, activeType, activeTitle, activePrice, activeState, activeSignUp, applyCount;
        RelativeLayout desc;
    }
}
