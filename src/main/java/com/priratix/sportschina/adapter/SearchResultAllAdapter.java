/*
 * Shows search results of type All: one header holding a nested, non-scrolling list of line
 * results plus "view more" controls for lines and places, followed by place items. Callers push
 * line data with setHeaderData and visibility flags with showMorePlace and showMoreLine. Each of
 * these calls notifyDataSetChanged, so onBindHeaderViewHolder reads the latest flags on its next
 * bind. Tapping a place opens the Intent built from its schema, and tapping a "view more" control
 * is passed to the registered listener. One shared ItemDecoration spaces the nested line list.
 */
package com.priratix.sportschina.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.priratix.sportschina.R;
import com.priratix.sportschina.model.LineDetailInfoModel;
import com.priratix.sportschina.model.MovementModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.view.imageview.CustomRoundImageView;

import java.util.List;

/**搜索类型为All时 - 运动地点&线路结果列表信息的Adapter*/
public class SearchResultAllAdapter extends HeaderAdapter<MovementModel, SearchResultAllAdapter.HeaderViewHolder, SearchResultAllAdapter.ItemViewHolder>{
    /**
     * Null until setOnPlaceViewMoreListener is called; "view more" taps are ignored while it is
     * null.
     */
    private OnDataViewMoreListener mOnDataViewMoreListener;
    /**
     * Line results for the nested header list; when null or empty, the header's inner list is not
     * given a new adapter.
     */
    private List<LineDetailInfoModel> mLineList;

    /**
     * One shared instance, so the remove-then-add in onBindHeaderViewHolder keeps repeated header
     * binds from stacking extra offsets.
     */
    private final ItemDecoration mItemDecoration = new ItemDecoration();

    /**
     * Flags read only when the header is bound: the two ViewMore flags show the "view more"
     * buttons, and the two empty flags hide the whole place or line column.
     */
    private boolean placeViewMore = false;
    private boolean lineViewMore;
    private boolean emptyPlace, emptyLine;

    public SearchResultAllAdapter(Context context) {
        super(context);
    }

    /**Header for line search*/
    public void setHeaderData(List<LineDetailInfoModel> models){
        this.mLineList = models;
        notifyDataSetChanged();
    }

    /**Update the UI Type for PalceList*/
    public void showMorePlace(boolean isViewMore, boolean isPlaceEmpty){
        this.emptyPlace = isPlaceEmpty;
        this.placeViewMore = isViewMore;
        notifyDataSetChanged();
    }

    public void showMoreLine(boolean isViewMore, boolean isLineEmpty){
        this.lineViewMore = isViewMore;
        this.emptyLine = isLineEmpty;
        notifyDataSetChanged();
    }

    @Override
    public ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View item = mLayoutInflater.inflate(R.layout.item_search_place, null);
        ItemViewHolder itemViewHolder = new ItemViewHolder(item);
        return itemViewHolder;
    }

    @Override
    public void onBindItemViewHolder(ItemViewHolder holder, int position) {
        final MovementModel movementModel = getItemData(position);
        // A null model leaves the recycled holder's views unchanged.
        if (movementModel != null){
            Glide.with(mContext)
                    .load(movementModel.getCover())
                    .asBitmap()
                    .centerCrop()
                    .crossFade()
                    .into(holder.cover);
            holder.title.setText(movementModel.getTitle());
            holder.city.setText(movementModel.getCity());
            holder.distance.setText(movementModel.getDistance());
            // The count is hidden when empty, but text is still set; for example "3" becomes "3条".
            holder.lineCount.setVisibility(TextUtils.isEmpty(movementModel.getLine_nums()) ? View.GONE : View.VISIBLE);
            holder.lineCount.setText(movementModel.getLine_nums()+"条");
            holder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // CommonUtils.getIntent may return null, so the activity is started only for a
                    // non-null Intent.
                    Intent detailIntent = CommonUtils.getIntent(mContext, movementModel.getSchema());
                    if (detailIntent != null) mContext.startActivity(detailIntent);
                }
            });
        }
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        View headerView = mLayoutInflater.inflate(R.layout.header_search_place, null);
        HeaderViewHolder holder = new HeaderViewHolder(headerView);
        return holder;
    }

    @Override
    public void onBindHeaderViewHolder(HeaderViewHolder holder, int position) {
        /**如果当前数据为空则不显示*/
        if (mLineList != null && !mLineList.isEmpty()){
            // Vertical scrolling is disabled so the nested list lays out at full height inside the
            // outer list and does not scroll on its own.
            holder.headerRecyclerView.setLayoutManager(new LinearLayoutManager(mContext){
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });

            // A fresh SearchLineAdapter is created on each header bind, so the current mLineList
            // is always what is shown.
            SearchLineAdapter adapter = new SearchLineAdapter(mContext);
            holder.headerRecyclerView.setAdapter(adapter);
            adapter.setData(mLineList);
            // Removing first makes the add idempotent across rebinds of the same holder.
            holder.headerRecyclerView.removeItemDecoration(mItemDecoration);
            holder.headerRecyclerView.addItemDecoration(mItemDecoration);
        }

        holder.placeViewMore.setVisibility(placeViewMore ? View.VISIBLE : View.GONE);
        holder.lineViewMore.setVisibility(lineViewMore ? View.VISIBLE : View.GONE);
        holder.lineColumn.setVisibility(emptyLine ? View.GONE : View.VISIBLE);
        holder.morePlace.setVisibility(emptyPlace ? View.GONE : View.VISIBLE);

        // Listeners are reassigned on every bind and check mOnDataViewMoreListener at click time,
        // so a listener set after binding still takes effect.
        holder.placeViewMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnDataViewMoreListener != null) mOnDataViewMoreListener.viewMorePlace();
            }
        });

        holder.lineViewMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnDataViewMoreListener != null) mOnDataViewMoreListener.viewMoreLine();
            }
        });
    }

    /**
     * Header views are bound by ButterKnife from the header layout ids.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.headerRecyclerView)
        RecyclerView headerRecyclerView;
        @BindView(R.id.placeViewMore)
        TextView placeViewMore;
        @BindView(R.id.morePlace)
        RelativeLayout morePlace;
        @BindView(R.id.lineViewMore)
        TextView lineViewMore;
        @BindView(R.id.line_column)
        RelativeLayout lineColumn;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Place row views are bound by ButterKnife; item is the clickable row container.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cover)
        CustomRoundImageView cover;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.city)
        TextView city;
        @BindView(R.id.distance)
        TextView distance;
        @BindView(R.id.item)
        LinearLayout item;
        @BindView(R.id.lineCount)
        TextView lineCount;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Callbacks for the two "view more" buttons in the header.
     */
    public interface OnDataViewMoreListener {
        void viewMorePlace();

        void viewMoreLine();
    }

    /**
     * Despite its name, this setter registers the listener for both the place and the line
     * buttons.
     */
    public void setOnPlaceViewMoreListener(OnDataViewMoreListener listener) {
        this.mOnDataViewMoreListener = listener;
    }

    //header内线路列表的间距设置
    class ItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * Converted once from 12 dp to pixels when the decoration is created.
         */
        int padding = CommonUtils.dip2px(12);

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // getChildAdapterPosition returns -1 for a view with no adapter position, which falls
            // into the middle-item branch.
            int cPosition = parent.getChildAdapterPosition(view);
            int totalItem = parent.getAdapter().getItemCount();
            outRect.left = padding;
            outRect.right = padding;

            // Example with padding 36 px: the first item gets top 36 and bottom 18, middle items
            // get 18 and 18, and the last gets 18 and 36, so each gap between items totals 36. A
            // single item matches the first branch, so its bottom is only 18.
            if (cPosition == 0) {
                outRect.top = padding;
                outRect.bottom = padding / 2;
            } else if (cPosition == totalItem - 1) {
                outRect.top = padding / 2;
                outRect.bottom = padding;
            } else {
                outRect.top = padding / 2;
                outRect.bottom = padding / 2;
            }
        }
    }
}
