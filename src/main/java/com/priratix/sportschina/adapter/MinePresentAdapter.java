package com.priratix.sportschina.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.priratix.sportschina.R;
import com.priratix.sportschina.model.CouponModel;
import com.priratix.sportschina.model.FlagModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的礼包列表: 卡片显示图标、标题、副标题、有效期、面值和状态(已使用/已过期置灰)
 */
public class MinePresentAdapter extends RecyclerView.Adapter<MinePresentAdapter.PresentHolder> {

    private final Context mContext;
    private final List<CouponModel> mCouponModels = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public MinePresentAdapter(Context context) {
        mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setMinePresentData(List<CouponModel> couponModels) {
        mCouponModels.clear();
        if (couponModels != null) {
            mCouponModels.addAll(couponModels);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return position == mCouponModels.size() ? 1 : 0;
    }

    @Override
    public PresentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            TextView history = text(14, "#999999");
            history.setGravity(Gravity.CENTER);
            history.setPadding(dp(12), dp(16), dp(12), dp(16));
            history.setText("查看历史礼包");
            history.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new PresentHolder(history, null, null, null, null, null, null);
        }
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER_VERTICAL);
        root.setPadding(dp(12), dp(12), dp(12), dp(12));
        root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        ImageView thumb = new ImageView(mContext);
        thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        root.addView(thumb, new LinearLayout.LayoutParams(dp(56), dp(56)));

        LinearLayout texts = new LinearLayout(mContext);
        texts.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams textsLp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        textsLp.leftMargin = dp(12);
        root.addView(texts, textsLp);

        TextView title = text(16, "#333333");
        title.setSingleLine(true);
        title.setEllipsize(TextUtils.TruncateAt.END);
        texts.addView(title);
        TextView subTitle = text(12, "#666666");
        subTitle.setSingleLine(true);
        subTitle.setEllipsize(TextUtils.TruncateAt.END);
        texts.addView(subTitle);
        TextView expTime = text(11, "#999999");
        texts.addView(expTime);

        LinearLayout right = new LinearLayout(mContext);
        right.setOrientation(LinearLayout.VERTICAL);
        right.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams rightLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        rightLp.leftMargin = dp(8);
        root.addView(right, rightLp);
        TextView price = text(20, "#FA5858");
        right.addView(price);
        TextView status = text(12, "#999999");
        right.addView(status);

        return new PresentHolder(root, thumb, title, subTitle, expTime, price, status);
    }

    @Override
    public void onBindViewHolder(PresentHolder holder, final int position) {
        if (position == mCouponModels.size()) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onViewHistory();
                    }
                }
            });
            return;
        }
        CouponModel model = mCouponModels.get(position);
        holder.title.setText(model.getTitle());
        holder.subTitle.setText(model.getSub_title());
        holder.subTitle.setVisibility(TextUtils.isEmpty(model.getSub_title()) ? View.GONE : View.VISIBLE);
        holder.expTime.setText(model.getExp_time());
        holder.expTime.setVisibility(TextUtils.isEmpty(model.getExp_time()) ? View.GONE : View.VISIBLE);
        holder.price.setText(model.getPrice());
        holder.price.setVisibility(TextUtils.isEmpty(model.getPrice()) ? View.GONE : View.VISIBLE);

        int bgColor = Color.WHITE;
        int titleColor = Color.parseColor("#333333");
        FlagModel style = model.getStyle();
        if (style != null) {
            bgColor = parseColor(style.getB_c(), bgColor);
            titleColor = parseColor(style.getT_c(), titleColor);
        }
        String statusText = null;
        boolean gray = false;
        switch (model.getStatus()) {
            case 1:
                statusText = "已使用";
                gray = true;
                break;
            case -1:
                statusText = "已过期";
                gray = true;
                break;
            default:
                break;
        }
        holder.status.setText(statusText);
        holder.status.setVisibility(statusText == null ? View.GONE : View.VISIBLE);
        holder.title.setTextColor(gray ? Color.parseColor("#999999") : titleColor);
        GradientDrawable background = new GradientDrawable();
        background.setColor(gray ? Color.parseColor("#F0F2F5") : bgColor);
        background.setCornerRadius(dp(5));
        holder.itemView.setBackground(background);
        holder.itemView.setAlpha(gray ? 0.7f : 1f);

        try {
            Glide.with(mContext).load(model.getThumb()).placeholder(R.mipmap.ic_new_default_pic)
                    .error(R.mipmap.ic_new_default_pic).into(holder.thumb);
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mCouponModels.size() + 1;
    }

    private TextView text(float sp, String color) {
        TextView textView = new TextView(mContext);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        textView.setTextColor(Color.parseColor(color));
        return textView;
    }

    private static int parseColor(String color, int defColor) {
        if (TextUtils.isEmpty(color)) return defColor;
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return defColor;
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mContext.getResources().getDisplayMetrics());
    }

    static class PresentHolder extends RecyclerView.ViewHolder {
        final ImageView thumb;
        final TextView title;
        final TextView subTitle;
        final TextView expTime;
        final TextView price;
        final TextView status;

        PresentHolder(View itemView, ImageView thumb, TextView title, TextView subTitle, TextView expTime,
                      TextView price, TextView status) {
            super(itemView);
            this.thumb = thumb;
            this.title = title;
            this.subTitle = subTitle;
            this.expTime = expTime;
            this.price = price;
            this.status = status;
        }
    }

    /**
     * 礼包点击
     */
    public interface OnItemClickListener {
        void onItemClick(int pos);

        void onViewHistory();
    }
}
