package com.priratix.sportschina.adapter;

import android.content.Context;
import android.graphics.Color;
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
import com.priratix.sportschina.model.BaseInfoModel;
import com.priratix.sportschina.model.OrunPointModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 导览: 当前类型下的地点列表(封面、名称、简介), 点击回调位置
 */
public class GuideDataAdapter extends RecyclerView.Adapter<GuideDataAdapter.GuideHolder> {

    private final Context mContext;
    private final List<OrunPointModel> mPointList = new ArrayList<>();
    private OnGuideItemClickListener mOnGuideItemClickListener;

    public GuideDataAdapter(Context context) {
        mContext = context;
    }

    public void setOnGuideItemClickListener(OnGuideItemClickListener listener) {
        mOnGuideItemClickListener = listener;
    }

    public void setPointList(List<OrunPointModel> pointList) {
        mPointList.clear();
        if (pointList != null) {
            mPointList.addAll(pointList);
        }
        notifyDataSetChanged();
    }

    @Override
    public GuideHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER_VERTICAL);
        int padding = dp(12);
        root.setPadding(padding, dp(10), padding, dp(10));
        root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        ImageView cover = new ImageView(mContext);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        root.addView(cover, new LinearLayout.LayoutParams(dp(60), dp(60)));

        LinearLayout texts = new LinearLayout(mContext);
        texts.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams textsLp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        textsLp.leftMargin = dp(10);
        root.addView(texts, textsLp);

        TextView title = new TextView(mContext);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        title.setTextColor(Color.parseColor("#333333"));
        title.setSingleLine(true);
        title.setEllipsize(TextUtils.TruncateAt.END);
        texts.addView(title);

        TextView desc = new TextView(mContext);
        desc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        desc.setTextColor(Color.parseColor("#999999"));
        desc.setMaxLines(2);
        desc.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams descLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        descLp.topMargin = dp(4);
        texts.addView(desc, descLp);

        return new GuideHolder(root, cover, title, desc);
    }

    @Override
    public void onBindViewHolder(GuideHolder holder, int position) {
        OrunPointModel model = mPointList.get(position);
        BaseInfoModel info = model.getBasic_info();
        String title = info != null && !TextUtils.isEmpty(info.getTitle()) ? info.getTitle()
                : (!TextUtils.isEmpty(model.getTitle()) ? model.getTitle() : model.getAlias());
        String desc = info != null && !TextUtils.isEmpty(info.getDesc()) ? info.getDesc() : model.getDesc();
        String cover = info != null && !TextUtils.isEmpty(info.getCover()) ? info.getCover() : model.getPic();
        holder.title.setText(title);
        holder.desc.setText(desc);
        holder.desc.setVisibility(TextUtils.isEmpty(desc) ? View.GONE : View.VISIBLE);
        try {
            Glide.with(mContext).load(cover).placeholder(R.mipmap.ic_new_default_pic)
                    .error(R.mipmap.ic_new_default_pic).centerCrop().into(holder.cover);
        } catch (Exception e) {
            e.printStackTrace();
        }
        final int pos = position;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnGuideItemClickListener != null) {
                    mOnGuideItemClickListener.onGuideClick(pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mPointList.size();
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mContext.getResources().getDisplayMetrics());
    }

    static class GuideHolder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView title;
        final TextView desc;

        GuideHolder(View itemView, ImageView cover, TextView title, TextView desc) {
            super(itemView);
            this.cover = cover;
            this.title = title;
            this.desc = desc;
        }
    }

    /**
     * 地点点击
     */
    public interface OnGuideItemClickListener {
        void onGuideClick(int pos);
    }
}
