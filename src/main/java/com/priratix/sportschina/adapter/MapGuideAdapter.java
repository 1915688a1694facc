/*
 * Shows a row of map navigation entries whose icon and name color switch between normal and
 * selected values according to each model's select flag. setGuideData marks the first entry
 * selected and redraws. Clicking an entry first notifies the listener with its position, then sets
 * the flag on that entry alone and redraws the whole list. The column count given at construction
 * sets iconWidth, which is the screen width minus a margin, shared equally per column.
 */
package com.priratix.sportschina.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priratix.sportschina.R;
import com.priratix.sportschina.model.BottomNavModel;
import com.priratix.sportschina.utils.CommonUtils;

import java.util.List;

/**
 * Desc:地图导航栏
 */

public class MapGuideAdapter extends RecyclerView.Adapter<MapGuideAdapter.GuideHolder> {

    private final Context mContext;
    private final int itemHeight;
    private final int normalColor;
    private final int selectColor;
    private final int iconWidth;
    private List<BottomNavModel> bottomNavModelList;

    private int selectIndex = 1;
    private NavItemClickListener navItemClickListener;

    public MapGuideAdapter(Context context, int span) {

        this.mContext = context;

        int margin = CommonUtils.dip2px(50);
        itemHeight = CommonUtils.dip2px(75);

        selectColor = context.getResources().getColor(R.color.theme_color);
        normalColor = context.getResources().getColor(R.color.color_333333);
        //(屏幕宽度-边距)/列数得到单元格icon大小
        iconWidth = (CommonUtils.getScreenWidth(context) - margin) /span;
    }

    public void setGuideData(List<BottomNavModel> bottomNavModelList) {
        this.bottomNavModelList = bottomNavModelList;
        // Throws on an empty list. It only sets the first flag, so any other entries that already
        // carry select = true stay selected too.
        bottomNavModelList.get(0).select = true;
        notifyDataSetChanged();
    }


    @Override
    public GuideHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the item layout's root layout attributes are not resolved
        // against the RecyclerView.
        View view = View.inflate(mContext, R.layout.item_map_nav, null);
        return new GuideHolder(view);
    }

    @Override
    public void onBindViewHolder(GuideHolder holder, final int position) {
        final BottomNavModel model = bottomNavModelList.get(position);
        // A null entry is skipped entirely, so a reused holder keeps whatever the previous item
        // put in it.
        if (model != null) {
            holder.placeName.setTextColor(model.select ? selectColor : normalColor);
            holder.placeName.setText(model.name);
            holder.placeIcon.setImageResource(model.select ? model.selectRes : model.normalRes);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener runs before the flags change, so it still sees the previous
                    // selection in the models.
                    if (navItemClickListener != null) {
                        navItemClickListener.onItemClickListener(position);
                    }
                    selectIndex = position;
                    resetSelect(selectIndex);
                }
            });


        }

    }

    private void resetSelect(int selectIndex) {
        for (int i = 0; i < bottomNavModelList.size(); i++) {
            // After this loop exactly one entry is selected, or none if the index is outside the
            // list.
            bottomNavModelList.get(i).select = i == selectIndex;
        }
        notifyDataSetChanged();
    }

    public void setNavItemClickListener(NavItemClickListener navItemClickListener) {
        this.navItemClickListener = navItemClickListener;
    }

    @Override
    public int getItemCount() {
        return bottomNavModelList == null ? 0 : bottomNavModelList.size();
    }

    public class GuideHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.place_icon)
        ImageView placeIcon;
        @BindView(R.id.place_name)
        TextView placeName;
        @BindView(R.id.nav_item)
        RelativeLayout navItem;

        public GuideHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the generated GuideHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }

    public interface NavItemClickListener {
        void onItemClickListener(int position);
    }
}
