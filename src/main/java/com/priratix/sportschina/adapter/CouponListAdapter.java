/*
 * Shows coupons as cards in a RecyclerView. Each card gets a logo image, a title, expiry text and
 * a colored background, plus either a price or a used or expired stamp depending on status.
 * updateData swaps in a new list and refreshes every row, onCreateViewHolder inflates
 * item_gift_box, and GiftListHolder binds its views through ButterKnife. onBindViewHolder resets
 * the optional views on each bind before applying the coupon's state. Tapping a card that has a
 * target opens the intent built from its schema.
 */
package com.priratix.sportschina.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.priratix.sportschina.R;
import com.priratix.sportschina.model.CouponModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.utils.DrawableUtil;

import java.util.ArrayList;
import java.util.List;

public class CouponListAdapter extends RecyclerView.Adapter<CouponListAdapter.GiftListHolder> {
    /**
     * Eight radius values: the first four are CommonUtils.dip2px(5) and the last four 0. They are
     * computed once in the constructor and reused as both arguments of
     * DrawableUtil.getCornerDrawable for every card.
     */
    private final float[] mGiftTitleBgR;
    private Context mContext;
    /**
     * Starts empty, so getItemCount is 0 before the first updateData. updateData replaces this
     * reference rather than copying into it.
     */
    private List<CouponModel> mCouponModels = new ArrayList<>();

    public CouponListAdapter(Context mContext) {
        this.mContext = mContext;
        int corner = CommonUtils.dip2px(5);
        mGiftTitleBgR = new float[]{corner, corner, corner, corner, 0, 0, 0, 0};
    }

    @Override
    public GiftListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflate = LayoutInflater.from(mContext);
        View view = inflate.inflate(R.layout.item_gift_box, parent, false);
        return new GiftListHolder(view);
    }

    @Override
    public void onBindViewHolder(GiftListHolder holder, int position) {
        final CouponModel couponModel = mCouponModels.get(position);
        int status = couponModel.getStatus();
        String price = couponModel.getPrice();

        // Every optional view is hidden first because recycled holders keep the visibility set for
        // their previous coupon; the switch below shows only what this status needs.
        holder.giftTagLabel.setVisibility(View.GONE);
        holder.giftStatus.setVisibility(View.GONE);
        holder.giftMoney.setVisibility(View.GONE);
        holder.giftMoneyTag.setVisibility(View.GONE);
        holder.dashLine.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        Glide.with(mContext)
                .load(couponModel.getThumb())
                .crossFade(200)
                .into(holder.symbolLogo);

        holder.giftPeriodOfValidity.setText(couponModel.getExp_time());

        // The coupon's style must be non-null, and both b_c and t_c must be strings
        // Color.parseColor accepts, such as "#FF8800", or binding this row throws.
        holder.itemView.setBackground(DrawableUtil.getCornerDrawable(mGiftTitleBgR, mGiftTitleBgR, Color.parseColor(couponModel.getStyle().getB_c()), Paint.Style.FILL));
        holder.giftTitle.setTextColor(Color.parseColor(couponModel.getStyle().getT_c()));

        holder.giftTitle.setText(couponModel.getTitle());
        // Status 0 shows the price, 1 shows the used stamp and -1 the expired stamp; any other
        // value leaves price and stamp hidden.
        switch (status) {
            case 0:
                if (!TextUtils.isEmpty(price)) {
                    holder.giftMoney.setVisibility(View.VISIBLE);
                    holder.giftMoneyTag.setVisibility(View.VISIBLE);
                    StringBuilder numberPrice = new StringBuilder();
                    // Only the characters '0' to '9' are kept, so a price of "¥20" shows as "20".
                    // A price with no digits still shows the money tag, with blank money text.
                    for (int i = 0; i < price.length(); i++) {
                        if (price.charAt(i) >= '0' && price.charAt(i) <= '9') {
                            numberPrice.append(price.charAt(i));
                        }
                    }
                    holder.giftMoney.setText(numberPrice);
                }
                break;
            case 1:
                holder.giftStatus.setVisibility(View.VISIBLE);
                holder.giftStatus.setImageResource(R.mipmap.icon_used);
                break;
            case -1:
                holder.giftStatus.setVisibility(View.VISIBLE);
                holder.giftStatus.setImageResource(R.mipmap.icon_beyound_time);
                break;
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cards whose target is null ignore taps. Otherwise the activity comes from the
                // schema, and the coupon title is passed under Constant.TITLE.
                if (couponModel.getTarget() != null) {
                    Intent intent = CommonUtils.getIntent(mContext, couponModel.getSchema());
                    intent.putExtra(Constant.TITLE, couponModel.getTitle());
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // updateData can store null, and this check keeps the count at 0 in that case.
        return mCouponModels == null ? 0 : mCouponModels.size();
    }

    /**
     * Keeps the caller's list itself, not a copy, and rebinds all rows.
     */
    public void updateData(List<CouponModel> couponModels) {
        mCouponModels = couponModels;
        notifyDataSetChanged();
    }

    class GiftListHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tag_label)
        ImageView giftTagLabel;
        @BindView(R.id.gift_title_tv)
        TextView giftTitle;
        @BindView(R.id.money_tv)
        TextView giftMoney;
        @BindView(R.id.money_tag)
        TextView giftMoneyTag;
        @BindView(R.id.period_of_validity_tv)
        TextView giftPeriodOfValidity;
        @BindView(R.id.dash_line)
        ImageView dashLine;
        @BindView(R.id.symbol_logo)
        ImageView symbolLogo;
        @BindView(R.id.gift_status_iv)
        ImageView giftStatus;

        GiftListHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
