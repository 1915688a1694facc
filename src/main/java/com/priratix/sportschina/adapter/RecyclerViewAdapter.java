/*
 * Shows news entries as fixed-size cards. Each card's cover is either a solid color or a loaded
 * image, with title texts, an optional corner label and a tap that opens the entry's schema. The
 * constructor computes one LayoutParams from the style and the screen width. onBindViewHolder
 * applies it to each card and then fills the views from the NewsModel at that position. Color
 * strings that fail to parse are caught and printed.
 */
package com.priratix.sportschina.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import basicinfo.view.CornerLabelView;

import com.bumptech.glide.Glide;
import com.priratix.sportschina.R;
import com.priratix.sportschina.model.FlagModel;
import com.priratix.sportschina.model.NewsModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.ImageTarget;

import java.util.ArrayList;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {
    private ArrayList<NewsModel> infoModels;
    private Context mContext;
    private RecyclerView.LayoutParams layoutParams;


    public RecyclerViewAdapter(Context context, ArrayList<NewsModel> list, int style) {
        this.mContext = context;
        this.infoModels = list;
        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        int itemWidth = 0;
        double aspectRatio = 0;
        // Style 4 gives two cards across: on a 1080px screen at density 3, (1080-90)/2 = 495 wide
        // and 495/1.67 ≈ 296 tall.
        if (style == 4) {
            itemWidth = (int) ((displayMetrics.widthPixels - displayMetrics.density * 30) / 2);
            aspectRatio = 1.67;
        } else {
            // Other styles give a wide card: 1080*0.67 truncates to 723, and the height 723/2
            // truncates to 361.
            itemWidth = (int) (displayMetrics.widthPixels * 0.67);
            aspectRatio = 2;
        }
        layoutParams = new RecyclerView.LayoutParams(itemWidth, (int) (itemWidth / aspectRatio));
        // 10dp of margin on every side, which is 30px at density 3.
        int horizontalMargin = (int) (10 * displayMetrics.density);
        layoutParams.leftMargin = horizontalMargin;
        layoutParams.rightMargin = horizontalMargin;
        int verticalMargin = (int) (displayMetrics.density * 10);
        layoutParams.bottomMargin = verticalMargin;
        layoutParams.topMargin = verticalMargin;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_flag, null);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Every card is given the same LayoutParams instance, so changing it resizes all of them.
        holder.rootView.setLayoutParams(layoutParams);
        NewsModel model = infoModels.get(position);
        //这里判断封面是颜色还是图片
        if (model.getCover().startsWith("#")) {
            try {
                // If the color fails to parse, the recycled holder keeps the background it already
                // had.
                ColorDrawable colorDrawable = new ColorDrawable();
                colorDrawable.setColor(Color.parseColor(model.getCover()));
                holder.itemFlagBg.setImageDrawable(colorDrawable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // The image is loaded through ImageTarget, which wraps the background view.
            Glide.with(holder.itemFlagBg.getContext()).load(model.getCover()).into(new ImageTarget(holder.itemFlagBg));
        }
        holder.itemFlagTitle.setText(model.getTitle());
        holder.itemFlagSubtitle.setText(model.getSub_title());
        holder.itemFlagSubDes.setText(model.getSub_desc());
        holder.itemFlagDes.setText(model.getDesc());
        // The gradient overlay is hidden only when the title, subtitle and description are all
        // empty; the sub description is not checked.
        if (TextUtils.isEmpty(model.getTitle()) && TextUtils.isEmpty(model.getSub_title()) && TextUtils.isEmpty(model.getDesc())) {
            holder.gradientBg.setVisibility(View.GONE);
        } else {
            holder.gradientBg.setVisibility(View.VISIBLE);
        }

        FlagModel flag = model.getFlag();
        if (flag != null) {
            holder.itemFlagFlag.setVisibility(View.VISIBLE);
            holder.itemFlagFlag.setText1(flag.getTxt());
            // If either label color fails to parse, the label keeps its new text, its colors stay
            // as before, and the triangle is still applied.
            try {
                holder.itemFlagFlag.setText1Color(Color.parseColor(flag.getT_c()));
                holder.itemFlagFlag.setFillColor(Color.parseColor(flag.getB_c()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.itemFlagFlag.triangle(true);
        } else {
            // Hidden so that a label from a recycled binding does not show.
            holder.itemFlagFlag.setVisibility(View.GONE);
        }
        holder.rootView.setOnClickListener(new OnViewClickListener(model));
    }

    @Override
    public int getItemCount() {
        return infoModels == null ? 0 : infoModels.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rootView;

        ImageView itemFlagBg;
        ImageView gradientBg;
        TextView itemFlagTitle;
        TextView itemFlagSubtitle;
        TextView itemFlagSubDes;
        CornerLabelView itemFlagFlag;
        TextView itemFlagDes;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = (RelativeLayout) itemView.findViewById(R.id.item_flag_layout);
            itemFlagBg = (ImageView) itemView.findViewById(R.id.item_flag_bg);
            gradientBg = (ImageView) itemView.findViewById(R.id.item_flag_gradient);
            itemFlagTitle = (TextView) itemView.findViewById(R.id.item_flag_title);
            itemFlagSubtitle = (TextView) itemView.findViewById(R.id.item_flag_subtitle);
            itemFlagSubDes = (TextView) itemView.findViewById(R.id.item_flag_sub_des);
            itemFlagFlag = (CornerLabelView) itemView.findViewById(R.id.item_flag_flag);
            itemFlagDes = (TextView) itemView.findViewById(R.id.item_flag_des);
        }
    }

    class OnViewClickListener implements View.OnClickListener {
        NewsModel model;

        public OnViewClickListener(NewsModel model) {
            this.model = model;
        }

        @Override
        public void onClick(View v) {
            Intent intent = CommonUtils.getIntent(mContext, model.getMore_schema());
            // An activity is started only when the schema resolves to an intent that names a
            // component.
            if (intent != null && intent.getComponent() != null) {
                mContext.startActivity(intent);
            }
        }
    }

    /**
     * Callback shape that carries the tapped NewsModel.
     */
    public interface OnHomeClickListener {
        void onViewClick(NewsModel model);
    }
}
