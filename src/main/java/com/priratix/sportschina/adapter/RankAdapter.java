/*
 * Lists ranking rows showing rank number, total time, nickname and avatar, from a list that
 * setData replaces whole. Rows use one view type. RankHolder gets its views through the binding
 * class and uses a condensed font for rank and score. Two helpers build, for callers, a white
 * drawable rounded on one side and a styled text span.
 */
package com.priratix.sportschina.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import basicinfo.view.RoundedImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.priratix.sportschina.R;
import com.priratix.sportschina.model.ScoreRankModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.DrawableUtil;

import java.util.ArrayList;
import java.util.List;

public class RankAdapter extends RecyclerView.Adapter<RankAdapter.RankHolder>{
    private Context mContext;
    private static final int ITEM_NORMAL = 1;
    /**
     * Starts empty; setData may replace it with null, which getItemCount treats as zero rows.
     */
    private List<ScoreRankModel> dataList = new ArrayList<>();
    private final int shapeRadius;
    public RankAdapter(Context context) {
        mContext = context;
        // 4dp is converted to pixels once for use by getShapeDrawable.
        shapeRadius = CommonUtils.dip2px(4);
    }

    public void setData(List<ScoreRankModel> data){
        // Keeps the caller's list by reference and redraws every row.
        dataList = data;
        notifyDataSetChanged();
    }

    @Override
    public RankHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = View.inflate(mContext, R.layout.item_rank, null);
        return new RankHolder(convertView);
    }

    @Override
    public void onBindViewHolder(RankHolder holder, int position) {
        // A missing list or a null entry leaves the row's views as the recycled holder last had
        // them.
        if (dataList == null || dataList.isEmpty()) return;
        ScoreRankModel model = dataList.get(position);
        if(model==null)return;
        // Prefixing an empty string turns the rank number into text; passing an int to setText
        // would be read as a string resource id.
        holder.rankNumber.setText(""+model.getRank());
        holder.userScore.setText(model.getTotal_time());
        holder.userName.setText(model.getNick());
        Glide.with(mContext)
                .load(model.getHeadface())
                .asBitmap()
                .placeholder(R.mipmap.icon_empty_profile)
                .centerCrop()
                .into(holder.userIcon);
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * Radii are given as eight values. When top is true the first four are set to shapeRadius and
     * the rest to zero; otherwise it is the reverse. Both shapes are filled white.
     */
    public Drawable getShapeDrawable(boolean top) {
        return DrawableUtil.getCornerDrawable(
                top ? new float[]{shapeRadius, shapeRadius, shapeRadius, shapeRadius, 0, 0, 0, 0} :
                        new float[]{0, 0, 0, 0, shapeRadius, shapeRadius, shapeRadius, shapeRadius},
                (Color.WHITE));
    }


    @Override
    public int getItemViewType(int position) {
        return ITEM_NORMAL;
    }

    /**
     * Sizes the range [begin, end) in dp (the true flag), colors it and makes it bold italic. For
     * "12 min" with begin 0 and end 2, only "12" is styled.
     */
    public SpannableString setTextSize(String str,int begin,int end,int textSize,int textColor) {
        SpannableString ss = new SpannableString(str);
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(textSize, true);
        ss.setSpan(ass, begin, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        StyleSpan styleSpan = new StyleSpan(android.graphics.Typeface.BOLD_ITALIC);
        ForegroundColorSpan COLOR = new ForegroundColorSpan(textColor);
        ss.setSpan(COLOR, begin, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(styleSpan, begin, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    public class RankHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rank_number)
        TextView rankNumber;
        @BindView(R.id.userIcon)
        RoundedImageView userIcon;
        @BindView(R.id.userScore)
        TextView userScore;
        @BindView(R.id.userName)
        TextView userName;
        @BindView(R.id.rank_container)
        RelativeLayout rankContainer;
        public RankHolder(View view) {
            super(view);
            // Binding must come first, since the typeface lines below use the bound fields.
            ButterKnife.bind(this, view);
            // The font file is read from the app's assets for each new holder.
            Typeface type = Typeface.createFromAsset(view.getContext().getAssets(), "font/CFDin-Condensed.ttf");
            userScore.setTypeface(type);
            rankNumber.setTypeface(type);
        }
    }
}
