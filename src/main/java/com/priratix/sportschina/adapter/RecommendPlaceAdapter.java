/*
 * Shows RecommendPlaceModel entries as rounded cover images with titles, reusing inflated rows
 * through a holder stored in each row's tag. The constructor computes one cover height from the
 * screen width. getView applies that height to each newly inflated row, sets the title and loads
 * the cover with Glide. Tapping the cover starts the activity built from the entry's schema.
 */
package com.priratix.sportschina.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.priratix.sportschina.R;
import com.priratix.sportschina.model.RecommendPlaceModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.view.imageview.CustomRoundImageView;

import java.util.ArrayList;
import java.util.List;

public class RecommendPlaceAdapter extends BaseAdapter {

    private Context mContext;
    private final int mCoverHeight;
    /**
     * Holds the caller's list as passed, and getCount treats null as empty.
     */
    private List<RecommendPlaceModel> dataList;

    public RecommendPlaceAdapter(Context context, ArrayList<RecommendPlaceModel> recoms) {
        super();
        this.mContext = context;
        this.dataList = recoms;
        // Subtracts 45dp in pixels from the screen width and halves the rest for a column width.
        // The height is that width divided by 1.57; for example, with a 1080px screen and 135px,
        // (1080-135)/2 = 472 and 472/1.57 gives 300.
        int scale = CommonUtils.dip2px(45.0F);
        int width = (CommonUtils.getScreenWidth(context) - scale) / 2;
        mCoverHeight = (int) (width / 1.57);
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public RecommendPlaceModel getItem(int position) {
        // Throws for an index outside the list or a null list.
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id follows the position and not the entry.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecommendPlaceHolder holder = null;
        // The cover height is set only when a row is first inflated, and recycled rows keep it.
        if (convertView == null) {
            holder = new RecommendPlaceHolder();
            convertView = View.inflate(mContext, R.layout.item_recommend_place, null);
            holder.activeCover = (CustomRoundImageView) convertView.findViewById(R.id.active_cover);
            holder.activeTitle = (TextView) convertView.findViewById(R.id.active_title);
            holder.activeCover.getLayoutParams().height = mCoverHeight;
            // Requests a new layout so the changed height takes effect.
            holder.activeCover.requestLayout();
            convertView.setTag(holder);
        } else {
            holder = (RecommendPlaceHolder) convertView.getTag();
        }
        final RecommendPlaceModel recommendPlaceModel = getItem(position);
        // A null entry skips binding, so the row keeps whatever it showed before.
        if (recommendPlaceModel != null) {
            holder.activeTitle.setText(recommendPlaceModel.getTitle());
            Glide.with(mContext).load(recommendPlaceModel.getCover()).asBitmap().centerCrop().crossFade().into(holder.activeCover);
            // Each bind replaces the recycled view's listener, so a tap uses this position's
            // model.
            holder.activeCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = CommonUtils.getIntent(mContext, recommendPlaceModel.getSchema());
                    // Nothing is started when no intent is returned for the schema.
                    if (intent != null) {
                        mContext.startActivity(intent);
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * Held in the row's tag so a recycled row skips findViewById.
     */
    public class RecommendPlaceHolder {
        CustomRoundImageView activeCover;
        TextView activeTitle;
    }

    private OnRecommendPlaceClickListener onRecommendPlaceItemClickListener;

    public void setOnRecommendPlaceClickListener(OnRecommendPlaceClickListener onRecommendPlaceItemClickListener) {
        this.onRecommendPlaceItemClickListener = onRecommendPlaceItemClickListener;
    }

    public interface OnRecommendPlaceClickListener {
        void onPlaceItemClick(int placeId);
    }
}
