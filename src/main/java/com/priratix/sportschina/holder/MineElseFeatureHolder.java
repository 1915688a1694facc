/*
 * Renders one settings-style feature row from a BtnsModel: icon, name, a badge or description, and
 * a detail arrow. Each bind first resets every view, so a recycled row keeps nothing from its
 * previous item. Null data gives a plain white row with no click. The sport-data and about-us
 * features get rounded top and bottom backgrounds. The icon string is either a numeric drawable id
 * or something Glide loads.
 */
package com.priratix.sportschina.holder;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.priratix.sportschina.R;
import com.priratix.sportschina.factory.FeatureFactory;
import com.priratix.sportschina.model.BtnsModel;
import com.priratix.sportschina.view.adapter.RunRecyclerViewAdapter;

public class MineElseFeatureHolder extends RunRecyclerViewAdapter.ViewHolder<BtnsModel> {
    private RelativeLayout featureAc;
    private ImageView featureIcon;
    private TextView featureName;
    private View alert;
    private ImageView detail;
    private TextView msg;
    private TextView newAlert;


    public MineElseFeatureHolder(View itemView) {
        super(itemView);
        featureAc = (RelativeLayout) itemView.findViewById(R.id.feature);
        featureIcon = (ImageView) itemView.findViewById(R.id.iv_feature);
        featureName = (TextView) itemView.findViewById(R.id.feature_name);
        alert = itemView.findViewById(R.id.alert);
        detail = (ImageView) itemView.findViewById(R.id.detail_iv);
        msg = (TextView) itemView.findViewById(R.id.msg);
        newAlert = (TextView) itemView.findViewById(R.id.new_alert);



    }

    /**
     * Both drawables are loaded once per holder, and the same instances are reused on every bind.
     */
    private Drawable bg_first = getContext().getResources().getDrawable(R.drawable.bg_white_top_solid_12);
    private Drawable bg_end = getContext().getResources().getDrawable(R.drawable.bg_white_bottom_solid_12);
    @Override
    protected void onBindData(BtnsModel data) {
        super.onBindData(data);

        newAlert.setVisibility(View.GONE);
        // The detail arrow is made INVISIBLE, not GONE, so it keeps its space while the other
        // views collapse.
        detail.setVisibility(View.INVISIBLE);
        alert.setVisibility(View.GONE);
        msg.setVisibility(View.GONE);
        featureIcon.setImageResource(0);
        featureAc.setOnClickListener(null);
        featureName.setText(null);
        msg.setText(null);
        itemView.setBackground(null);

        // A null item stops after the reset, leaving a white, unclickable, empty row.
        if (data == null) {
            itemView.setBackgroundColor(Color.WHITE);
            return;
        }

        // The sport-data row takes the top-rounded background and the about-us row takes the
        // bottom-rounded one; every other feature gets a plain white background.
        if (data.fc == FeatureFactory.FEATURE_SPORT_DATA) {//跑步记录
            itemView.setBackground(bg_first);
        }else if (data.fc == FeatureFactory.FEATURE_ABOUT_US){//关于我们
            itemView.setBackground(bg_end);
        } else {
            itemView.setBackgroundColor(Color.WHITE);
        }
        // Example: icon "2131230800" parses as a positive int and is used as a resource id. A
        // non-numeric string fails to parse and goes to Glide. A numeric value of zero or less
        // leaves the icon empty.
        if (!TextUtils.isEmpty(data.icon)) {
            int featureichanId = 0;
            try{
                featureichanId = Integer.valueOf(data.icon);
            }catch (NumberFormatException e) {
                try {
                    Glide.with(featureIcon.getContext())
                            .load(data.icon)
                            .into(featureIcon);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            if (featureichanId > 0) {
                featureIcon.setImageResource(featureichanId);
            }
        }
        featureAc.setOnClickListener(this);
        featureName.setText(data.txt);
        if (!TextUtils.isEmpty(data.tips)) {
            newAlert.setText(data.tips);
            newAlert.setVisibility(View.VISIBLE);
        }
        // The description shows only when no badge is visible. For example, tips "NEW" with desc
        // "x" shows just the badge.
        if (newAlert.getVisibility() != View.VISIBLE && !TextUtils.isEmpty(data.desc)) {
            msg.setText(data.desc);
            msg.setVisibility(View.VISIBLE);
        }
        // Every non-null item shows the detail arrow.
        detail.setVisibility(View.VISIBLE);
    }

}
