/*
 * Shows theme entries as cards with a cover image and a title. The list arrives through
 * setThemeDataList, which replaces it and redraws every row; until then the count is zero. The
 * cover size is fixed from the screen width in the constructor and written onto each holder's
 * image at bind time. A click turns the entry's schema into an Intent through CommonUtils and
 * starts it.
 */
package com.priratix.sportschina.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.priratix.sportschina.R;
import com.priratix.sportschina.model.NewsModel;
import com.priratix.sportschina.utils.CommonUtils;

import java.util.ArrayList;

public class HomeThemeAdapter extends RecyclerView.Adapter<HomeThemeAdapter.ThemeHolder> {

    private Context mContext;

    private ArrayList<NewsModel> themeDataList;
    private final int mCoverWidth;
    private final int mCoverHeight;


    public HomeThemeAdapter(Context context) {
        this.mContext = context;
        // Half of the screen width left after 120dp; with a 1080px screen and 360px for 120dp this
        // is 360px wide and 360 / 1.71, truncated to 210px, high.
        mCoverWidth = (CommonUtils.getScreenWidth(context) - CommonUtils.dip2px(120f)) / 2;
        mCoverHeight = (int) (mCoverWidth / 1.71d);
    }

    /**
     * The list is kept by reference, not copied; notifyDataSetChanged rebinds all rows.
     */
    public void setThemeDataList(ArrayList<NewsModel> themeDataList) {
        this.themeDataList = themeDataList;
        notifyDataSetChanged();
    }

    @Override
    public ThemeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.item_home_theme, null);
        return new ThemeHolder(view);
    }

    @Override
    public void onBindViewHolder(ThemeHolder holder, int position) {
        // No list or an empty one binds nothing.
        if (themeDataList == null || themeDataList.isEmpty()) {
            return;
        }

        // The holder's existing params are changed in place so any other layout attributes are
        // kept.
        ViewGroup.LayoutParams coverLayoutParams = holder.themeCover.getLayoutParams();
        coverLayoutParams.height = mCoverHeight;
        coverLayoutParams.width = mCoverWidth;
        holder.themeCover.setLayoutParams(coverLayoutParams);

        final NewsModel newsModel = themeDataList.get(position);
        // A null entry returns after sizing, leaving whatever title and image the recycled holder
        // last showed.
        if (newsModel == null) {
            return;
        }
        holder.themeTitle.setText(newsModel.getTitle());
        Glide.with(mContext)
                .load(newsModel.getCover())
                .asBitmap()
                .centerCrop()
                .crossFade()
                .into(holder.themeCover);

        // The click starts any non-null Intent, with no component check and no custom transition.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = CommonUtils.getIntent(mContext, newsModel.getSchema());
                if (intent != null) {
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return themeDataList == null ? 0 : themeDataList.size();
    }

    public class ThemeHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.theme_cover)
        ImageView themeCover;
        @BindView(R.id.theme_title)
        TextView themeTitle;

        public ThemeHolder(View view) {
            super(view);
            // Fills the @BindView fields through the generated ThemeHolder binding.
            ButterKnife.bind(this, view);
        }
    }
}
