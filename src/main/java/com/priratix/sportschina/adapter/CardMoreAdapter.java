/*
 * Shows a list of OrunInfoModel items as cards in a RecyclerView, each with title, address, serial
 * and time text plus a colored divider. setData replaces the whole list and refreshes every row.
 * onBindViewHolder reads the item at the row's position and, when the item has a run-type style,
 * turns that style's color string into a gradient for the divider. A tap on a row is forwarded,
 * with the row position, to the listener set through setOnItemClickListener.
 */
package com.priratix.sportschina.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priratix.sportschina.R;
import com.priratix.sportschina.ibiz.OnItemViewClickListener;
import com.priratix.sportschina.model.FlagModel;
import com.priratix.sportschina.model.OrunInfoModel;
import com.priratix.sportschina.utils.CommonUtils;

import java.util.List;

public class CardMoreAdapter extends RecyclerView.Adapter<CardMoreAdapter.CardMoreHolder> {
    private Context mContext;
    private int shapeRadius;
    private OnItemViewClickListener<Integer> onItemClickListener;
    private List<OrunInfoModel> orunInfoModelList;

    public CardMoreAdapter(Context context) {
        mContext = context;
        // Corner radius of the divider gradient: 4dp converted to pixels once, when the adapter is
        // built.
        shapeRadius = CommonUtils.dip2px(4.0F);
    }

    @Override
    public CardMoreHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the root layout parameters from the XML are not applied to
        // the row.
        View view = View.inflate(mContext, R.layout.item_card_more, null);
        CardMoreHolder holder = new CardMoreHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(CardMoreHolder holder, final int position) {
        if (orunInfoModelList == null || orunInfoModelList.isEmpty()) {
            return;
        }
        OrunInfoModel orunInfoModel = orunInfoModelList.get(position);
        if (orunInfoModel != null) {
            holder.activeTitle.setText(orunInfoModel.getTitle());
            holder.activeSubTitle.setText(orunInfoModel.getAddress());
            holder.activeId.setText(orunInfoModel.getSn());
            holder.activeTime.setText(orunInfoModel.getAct_time());
            FlagModel flagModel = orunInfoModel.getRun_type_style();
            // Without a style the divider keeps whatever background a recycled row last had.
            if (flagModel != null) {
                holder.divider.setBackground(getGradientDrawable(flagModel.getB_c()));
            }
        }
        // A new click listener is set on every bind, and it captures the position as it was at
        // bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    // The listener receives no view, and gets the row position as both the item
                    // and the index.
                    onItemClickListener.onClick(null, position, position);
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemViewClickListener<Integer> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setData(List<OrunInfoModel> orunInfoModels) {
        this.orunInfoModelList = orunInfoModels;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return orunInfoModelList == null ? 0 : orunInfoModelList.size();
    }

    public class CardMoreHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.divider)
        View divider;
        @BindView(R.id.active_title)
        TextView activeTitle;
        @BindView(R.id.active_sub_title)
        TextView activeSubTitle;
        @BindView(R.id.active_id)
        TextView activeId;
        @BindView(R.id.active_time)
        TextView activeTime;

        public CardMoreHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Parses one color string such as "#FF0000" into an ARGB int. Empty or unparsable input yields
     * -1, which as a color int is opaque white (0xFFFFFFFF).
     */
    private int getColor(String colors) {
        if (TextUtils.isEmpty(colors)) {
            return -1;
        }
        int colorInt = -1;
        try {
            colorInt = Color.parseColor(colors);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return colorInt;
    }

    // Builds a top-to-bottom gradient from a "|"-separated color list, rounded on the left side
    private Drawable getGradientDrawable(String colorJson) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        if (TextUtils.isEmpty(colorJson)) {
            return gradientDrawable;
        }
        // Eight radii, two per corner, clockwise from top-left: only the top-left and bottom-left
        // corners are rounded.
        gradientDrawable.setCornerRadii(new float[]{shapeRadius, shapeRadius,
                0, 0, 0, 0, shapeRadius, shapeRadius});
        gradientDrawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
        // A string with no "|" sets no colors, so the drawable keeps only its radii and
        // orientation. For example, "#FF0000|#0000FF" gives a two-stop gradient running from red
        // at the top to blue at the bottom.
        if (colorJson.indexOf("|") != -1) {
            // split takes a regex, so the pipe must be escaped. An empty middle segment, as in
            // "#FFF||#000", becomes -1 through getColor.
            String[] colors = colorJson.split("\\|");
            int c[] = new int[colors.length];
            for (int i = 0; i < colors.length; i++) {
                c[i] = getColor(colors[i]);
            }
            gradientDrawable.setColors(c);
        }
        return gradientDrawable;
    }
}
