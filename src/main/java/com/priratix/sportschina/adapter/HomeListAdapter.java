/*
 * A ListView adapter for a home feed that turns each HomeModel into one of two row layouts. Type
 * 11 becomes a theme row: a horizontal strip built with HomeThemeAdapter, plus a tap target that
 * opens NearSportActivity. Every other type becomes a recommend row, whose nested RecyclerView
 * gets an adapter and layout manager chosen by the model's type code. getView inflates or reuses a
 * row, keeps its view holder as a tag under a key for that view type, and passes the holder and
 * the model to a bind method. The constructor builds the two item decorations and a 10dp footer
 * view once, and all rows share them.
 */
package com.priratix.sportschina.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.way.run.NearSportActivity;
import com.priratix.sportschina.model.HomeModel;
import com.priratix.sportschina.model.NewsModel;
import com.priratix.sportschina.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeListAdapter extends BaseAdapter {
    private Context mContext;
    private List<HomeModel> homeModelList;
    /**
     * These are the values getItemViewType returns. They must stay within 0..getViewTypeCount()-1,
     * because ListView uses them to pick which recycled row it hands back.
     */
    private static final int TYPE_THEME = 0;
    private static final int TYPE_RECOMMEND = 1;
    /**
     * This instance is shared by every theme row's horizontal strip. It is removed before it is
     * added, so a reused RecyclerView never holds it twice.
     */
    private RecyclerItemDecoration mRecyclerItemDecoration;
    /**
     * This instance is shared by every type-12 recommend row and is attached the same
     * remove-then-add way.
     */
    private final DefaultItemDecoration defaultItemDecoration;
    /**
     * A plain bar in color_line, 10dp high. It gets RecyclerView.LayoutParams because it is passed
     * to each HomeSecondAdapter built for type-10 rows, so they all receive this same View object.
     */
    private final View footView;


    public HomeListAdapter(Context context, List<HomeModel> list) {
        this.mContext = context;
        this.homeModelList = list;
        mRecyclerItemDecoration = new RecyclerItemDecoration();
        defaultItemDecoration = new DefaultItemDecoration();
        footView = new View(context);
        footView.setBackgroundColor(context.getResources().getColor(R.color.color_line));
        footView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dip2px(10)));
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can exist before data arrives. getItem and
        // getItemViewType still index the list directly.
        return homeModelList == null ? 0 : homeModelList.size();
    }

    @Override
    public HomeModel getItem(int i) {
        return homeModelList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is only the position, so it does not follow an item when the list is replaced
        // through setValue.
        return i;
    }

    @Override
    public int getViewTypeCount() {
        // This must equal the number of distinct values getItemViewType can return, which is 0 and
        // 1.
        return 2;
    }

    @Override
    public int getItemViewType(int i) {
        // Code 11 maps to theme. Any other code, known or not, reaches default, where type != 11
        // always holds, so the method only ever returns 0 or 1. Example: type 6 returns
        // TYPE_RECOMMEND.
        int type = homeModelList.get(i).getType();
        switch (type) {
            case 11:
                return TYPE_THEME;
            default:
                if (type != 11) {
                    return TYPE_RECOMMEND;
                }
                return -1;
        }
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // Since the type is 0 or 1, exactly one of the two holders becomes non-null below. The
        // bind call for that type then receives it.
        int type = getItemViewType(i);
        ThemeHolder themeHolder = null;
        RecommendHolder recommendHolder = null;
        //判断view是否为空,如果为空,就新建对象
        if (convertView == null) {
            switch (type) {
                case TYPE_THEME:
                    themeHolder = new ThemeHolder();
                    convertView = View.inflate(mContext, R.layout.item_home_type_theme, null);

                    themeHolder.columnTitle = (TextView) convertView.findViewById(R.id.column_title);
                    themeHolder.showMore = (TextView) convertView.findViewById(R.id.show_more);
                    themeHolder.recyclerView = (RecyclerView) convertView.findViewById(R.id.recyclerView);
                    themeHolder.viewNearCompetition = (LinearLayout) convertView.findViewById(R.id.view_near_competition);
                    themeHolder.competitionDesc = (TextView) convertView.findViewById(R.id.competition_desc);
                    themeHolder.scanNear = (ImageView) convertView.findViewById(R.id.scan_near);
                    // The holder is stored with setTag(int, Object) under a key for its own type,
                    // and the reuse branch reads it back with the same key. ListView only offers a
                    // convertView built for the same view type, so that key is present.
                    convertView.setTag(R.id.home_type_theme, themeHolder);
                    break;
                case TYPE_RECOMMEND:
                    recommendHolder = new RecommendHolder();
                    convertView = View.inflate(mContext, R.layout.item_home_type_recommend, null);
                    recommendHolder.columnTitle = (TextView) convertView.findViewById(R.id.column_title);
                    recommendHolder.showMore = (TextView) convertView.findViewById(R.id.show_more);
                    recommendHolder.recyclerView = (RecyclerView) convertView.findViewById(R.id.recyclerView);
                    recommendHolder.titleColumn = (RelativeLayout) convertView.findViewById(R.id.title_column);
                    convertView.setTag(R.id.home_type_recommend, recommendHolder);
                    break;

            }

        } else {
            switch (type) {
                case TYPE_THEME:
                    themeHolder = (ThemeHolder) convertView.getTag(R.id.home_type_theme);
                    break;
                case TYPE_RECOMMEND:
                    recommendHolder = (RecommendHolder) convertView.getTag(R.id.home_type_recommend);

                    break;
            }
        }
        // getItem does not check bounds. This null check only skips null entries in the list; the
        // row then keeps whatever it showed before.
        final HomeModel homeModel = getItem(i);
        if (homeModel != null) {

            switch (type) {
                case TYPE_THEME:
                    bindThemeData(themeHolder, homeModel);
                    break;
                case TYPE_RECOMMEND:
                    bindRecommendData(recommendHolder,homeModel);
                    break;
            }
        }

        return convertView;
    }

    /**
     * Sets the shared header first, then dispatches on the model's type code to fill the nested
     * list. A value of 1 in show_title or show_more means visible; any other value means GONE.
     * Codes not handled here, such as 7, leave the nested RecyclerView's adapter and visibility as
     * a previous binding left them.
     */
    private void bindRecommendData(RecommendHolder holder, final HomeModel homeModel) {
        if (holder != null) {
            holder.columnTitle.setText(homeModel.getTitle());
            // Both calls set the same text, so the second has no further effect.
            holder.columnTitle.setText(homeModel.getTitle());
            holder.showMore.setText(homeModel.getMore_title());
            holder.columnTitle.setVisibility(homeModel.getShow_title() == 1 ? View.VISIBLE : View.GONE);
            holder.showMore.setVisibility(homeModel.getShow_more() == 1 ? View.VISIBLE : View.GONE);
            // This must be reset on every bind because showSecondLayout hides titleColumn. Without
            // the reset, a row reused after a type-2 item would stay headerless.
            holder.titleColumn.setVisibility(View.VISIBLE);
            // The listener is replaced on each bind so that it captures this row's model. When
            // CommonUtils.getIntent returns null, a tap does nothing.
            holder.showMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = CommonUtils.getIntent(mContext, homeModel.getSchema());
                    if (intent != null) {
                        mContext.startActivity(intent);
                    }
                }
            });
            int type = homeModel.getType();
            switch (type) {
                case 1:
                    showFirstLayout(holder, homeModel);
                    break;
                case 2:
                    showSecondLayout(holder, homeModel);
                    break;
                case 3:
                    showThreeLayout(holder, homeModel);
                    break;
                case 4:
                    showFourLayout(holder, homeModel);
                    break;
                case 5:
                    showFiveLayout(holder, homeModel);
                    break;
                case 6:
                    showSixLayout(holder, homeModel);
                    break;
                case 12:
                    bindDefaultData(holder, homeModel);
                    break;
                default:
                    // This nested switch only adds the cases 9, 10 and 91. Any other code falls
                    // through without touching the nested list.
                    switch (type) {
                        case 9:
                            showNineLayout(holder, homeModel);
                            break;
                        case 10:
                            showTenLayout(holder, homeModel);
                            break;
                        case 91:
                            showNineOneLayout(holder, homeModel);
                            break;
                        default:
                            break;
                    }

                    break;
            }
        }
    }

    /**
     * Type 12 shows a vertical list that cannot scroll vertically itself, with auto-measure on.
     * Each bind creates a fresh HomeDefaultAdapter, attaches it, and only then gives it the
     * model's infos and notifies it.
     */
    private void bindDefaultData(RecommendHolder holder, final HomeModel homeModel) {
        if (holder != null) {
            LinearLayoutManager gridLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false){
                @Override
                public boolean canScrollVertically() {
                    //禁止RecyclerView的上下滑动
                    return false;
                }
            };
            ArrayList<NewsModel> arrayList = homeModel.getInfos();
            HomeDefaultAdapter defaultAdapter = new HomeDefaultAdapter(mContext);
            holder.recyclerView.setVisibility(View.VISIBLE);
            holder.recyclerView.setLayoutManager(gridLayoutManager);
            gridLayoutManager.setItemPrefetchEnabled(true);
            gridLayoutManager.setRecycleChildrenOnDetach(true);
            gridLayoutManager.setAutoMeasureEnabled(true);
            holder.recyclerView.setAdapter(defaultAdapter);
            // Removing before adding keeps the shared decoration from stacking on a RecyclerView
            // that was already bound as type 12 once. Stacked copies would double the 20dp gap.
            holder.recyclerView.removeItemDecoration(defaultItemDecoration);
            holder.recyclerView.addItemDecoration(defaultItemDecoration);
            defaultAdapter.setDataList(arrayList);
            defaultAdapter.notifyDataSetChanged();

        }
    }

    /**
     * Fills the theme header like the recommend header, but titleColumn is never touched here. The
     * horizontal strip gets a new HomeThemeAdapter with the model's infos on every bind.
     */
    private void bindThemeData(ThemeHolder holder, final HomeModel homeModel) {
        final LinearLayoutManager gridLayoutManager = new LinearLayoutManager(mContext);
        gridLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.columnTitle.setText(homeModel.getTitle());
        holder.columnTitle.setText(homeModel.getTitle());
        holder.showMore.setText(homeModel.getMore_title());
        holder.columnTitle.setVisibility(homeModel.getShow_title() == 1 ? View.VISIBLE : View.GONE);
        holder.showMore.setVisibility(homeModel.getShow_more() == 1 ? View.VISIBLE : View.GONE);

        HomeThemeAdapter homeThemeAdapter = new HomeThemeAdapter(mContext);
        holder.recyclerView.setLayoutManager(gridLayoutManager);
        // This is the same remove-then-add step as for the default decoration, so the 15dp and 5dp
        // offsets are applied only once per strip.
        holder.recyclerView.removeItemDecoration(mRecyclerItemDecoration);
        holder.recyclerView.addItemDecoration(mRecyclerItemDecoration);
        holder.recyclerView.setAdapter(homeThemeAdapter);
        homeThemeAdapter.setThemeDataList(homeModel.getInfos());
        holder.showMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = CommonUtils.getIntent(mContext, homeModel.getSchema());
                if (intent != null) {
                    mContext.startActivity(intent);
                }
            }
        });
        // This tap target ignores the model and always opens NearSportActivity.
        holder.viewNearCompetition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, NearSportActivity.class));
            }
        });
    }

    /**
     * Like the other show methods, this builds a new layout manager and adapter on every bind, so
     * a reused row rebuilds its nested list from the current model's infos.
     */
    private void showFirstLayout(RecommendHolder holder, HomeModel groupItems) {

        holder.recyclerView.setVisibility(View.VISIBLE);
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(mContext);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        holder.recyclerView.setLayoutManager(gridLayoutManager);
        HomeTypeOneAdapter homeTypeOneAdapter = new HomeTypeOneAdapter(mContext, groupItems.getInfos());
        holder.recyclerView.setAdapter(homeTypeOneAdapter);
    }

    private void showSecondLayout(RecommendHolder holder, HomeModel groupItems) {

        // Only type 2 hides the title bar, which is why bindRecommendData makes it visible again
        // before dispatching.
        holder.titleColumn.setVisibility(View.GONE);
        holder.recyclerView.setVisibility(View.VISIBLE);
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(mContext);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        holder.recyclerView.setLayoutManager(gridLayoutManager);
        HomeTypeSecondAdapter homeTypeOneAdapter = new HomeTypeSecondAdapter(mContext, groupItems.getInfos());
        holder.recyclerView.setAdapter(homeTypeOneAdapter);
    }

    private void showThreeLayout(RecommendHolder holder, HomeModel groupItems) {

        holder.recyclerView.setVisibility(View.VISIBLE);
        // A GridLayoutManager with one span and horizontal orientation lays the items out as a
        // single horizontally scrolling row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 1);
        gridLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.recyclerView.setLayoutManager(gridLayoutManager);
        // Types 3 and 4 share this adapter, and the model's type code (3 or 4) is passed along
        // with the infos.
        RecyclerViewAdapter recyclerViewAdapter = new RecyclerViewAdapter(mContext, groupItems.getInfos(), groupItems.getType());
        holder.recyclerView.setAdapter(recyclerViewAdapter);
    }

    private void showFourLayout(RecommendHolder holder, HomeModel groupItems) {
        holder.recyclerView.setVisibility(View.VISIBLE);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 1);
        gridLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.recyclerView.setLayoutManager(gridLayoutManager);
        RecyclerViewAdapter recyclerViewAdapter = new RecyclerViewAdapter(mContext, groupItems.getInfos(), groupItems.getType());
        holder.recyclerView.setAdapter(recyclerViewAdapter);
    }

    private void showFiveLayout(RecommendHolder holder, HomeModel groupItems) {

        // Type 5 shows only the header; the nested list is hidden and given no adapter.
        holder.recyclerView.setVisibility(View.GONE);
    }

    private void showSixLayout(RecommendHolder holder, HomeModel groupItems) {
        holder.recyclerView.setVisibility(View.VISIBLE);
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(mContext);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        holder.recyclerView.setLayoutManager(gridLayoutManager);
        NewsAdapter commonAdapter = new NewsAdapter(mContext, groupItems.getInfos());
        holder.recyclerView.setAdapter(commonAdapter);

    }

    private void showNineLayout(RecommendHolder holder, HomeModel groupItems) {
        holder.recyclerView.setVisibility(View.VISIBLE);
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(mContext);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        holder.recyclerView.setLayoutManager(gridLayoutManager);
        CompetitionApplyAdapter commonAdapter = new CompetitionApplyAdapter(mContext, groupItems.getInfos());
        holder.recyclerView.setAdapter(commonAdapter);
    }

    private void showTenLayout(RecommendHolder holder, HomeModel groupItems) {
        holder.recyclerView.setVisibility(View.VISIBLE);
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(mContext);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        holder.recyclerView.setLayoutManager(gridLayoutManager);
        // Every type-10 row passes the same footView instance built in the constructor.
        HomeSecondAdapter commonAdapter = new HomeSecondAdapter(mContext, groupItems.getInfos(), footView);
        holder.recyclerView.setAdapter(commonAdapter);
    }

    private void showNineOneLayout(RecommendHolder holder, HomeModel groupItems) {
        holder.recyclerView.setVisibility(View.VISIBLE);
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(mContext);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        holder.recyclerView.setLayoutManager(gridLayoutManager);
        HomeSportAdapter commonAdapter = new HomeSportAdapter(mContext, groupItems.getInfos());
        holder.recyclerView.setAdapter(commonAdapter);
    }


    /**
     * This only swaps the reference. The ListView shows the new list after the caller calls
     * notifyDataSetChanged.
     */
    public void setValue(List<HomeModel> filterList) {
        this.homeModelList = filterList;
    }

    /**
     * This holds the views of item_home_type_theme, found once per inflated row and reused through
     * the tag.
     */
    public class ThemeHolder {
        TextView columnTitle;
        TextView showMore;
        RecyclerView recyclerView;
        LinearLayout viewNearCompetition;
        TextView competitionDesc;
        ImageView scanNear;
    }


    /**
     * This holds the views of item_home_type_recommend. titleColumn wraps the header, so type 2
     * can hide the title and the "more" link together.
     */
    public class RecommendHolder {
        TextView columnTitle;
        TextView showMore;
        RecyclerView recyclerView;
        RelativeLayout titleColumn;
    }

    /**
     * This spaces a horizontal strip: 15dp on the outer edges, 5dp on each side of inner items (a
     * 10dp gap between neighbours), and 15dp below every item. Example with 3 items: position 0
     * gets left 15 and right 5, position 1 gets 5 and 5, position 2 gets 5 and 15.
     */
    class RecyclerItemDecoration extends RecyclerView.ItemDecoration {
        int leftRightPadding = CommonUtils.dip2px(15);
        int dividerPadding = CommonUtils.dip2px(5);

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State

                state) {
            // getChildAdapterPosition returns -1 for a view without a position, which gets the
            // inner 5dp offsets. The exception is an empty adapter, where lastPosition is also -1
            // and the last-item branch applies.
            int position = parent.getChildAdapterPosition(view);
            int lastPosition = parent.getAdapter().getItemCount() - 1;
            //间隔
            outRect.top = 0;
            outRect.bottom = leftRightPadding;
            // With a single item, position 0 is also the last position. This branch is checked
            // first, so that item gets left 15dp and right 5dp.
            if (position == 0) {
                outRect.left = leftRightPadding;
                outRect.right = dividerPadding;
            } else if (position == lastPosition) {
                outRect.left = dividerPadding;
                outRect.right = leftRightPadding;
            } else {
                outRect.left = dividerPadding;
                outRect.right = dividerPadding;
            }


        }
    }

    /**
     * This spaces a vertical list: the first item gets no offset, and each later item gets 2 ×
     * 10dp = 20dp above it. Example: items 0, 1 and 2 get top offsets of 0, 20dp and 20dp, and no
     * side or bottom offsets.
     */
    class DefaultItemDecoration extends RecyclerView.ItemDecoration {
        int dividerPadding = CommonUtils.dip2px(10);

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State
                state) {
            int position = parent.getChildAdapterPosition(view);
            //间隔
            outRect.left = 0;
            outRect.right = 0;
            if (position == 0) {
                outRect.top = 0;
                outRect.bottom = 0;
            } else {
                outRect.top = 2 * dividerPadding;
                outRect.bottom = 0;
            }


        }
    }
}
