/*
 * Builds the home feed. Each HomeModel given to setModels becomes one row with an optional title
 * bar (title on the left, a "more" link on the right), a separator line and a nested RecyclerView.
 * onBindViewHolder reads the model's type and gives the nested list a layout manager and child
 * adapter chosen for that type, filled with the model's infos. Tapping the "more" link turns the
 * model's more schema into an Intent through CommonUtils and opens it with a slide transition. The
 * constructor's context feeds the child adapters and navigation, and it must be an Activity for
 * the transition cast in the click handler.
 */
package com.priratix.sportschina.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priratix.sportschina.R;
import com.priratix.sportschina.model.HomeModel;
import com.priratix.sportschina.utils.CommonUtils;

import java.util.ArrayList;

public class HomeRecyclerAdapter extends RecyclerView.Adapter<HomeRecyclerAdapter.HomeHolder> {

    /**
     * View type constants returned by getItemViewType; only position 0 reports TYPE_HEADER,
     * whatever the model holds.
     */
    private int TYPE_HEADER = 0;
    private int TYPE_ITEM = 1;
    private Context mContext;
    /**
     * Built once in the constructor and handed to the child adapter of every type-10 row.
     */
    private View footView;
    private View mHeaderView;
    /**
     * Rows in display order; the adapter position indexes this list directly, and null counts as
     * empty.
     */
    private ArrayList<HomeModel> models;


    public HomeRecyclerAdapter(Context context) {
        this.mContext = context;
        // A full-width strip in the line colour, 10dp tall, converted to pixels by
        // CommonUtils.dip2px.
        footView = new View(context);
        footView.setBackgroundColor(context.getResources().getColor(R.color.color_line));
        footView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dip2px(10)));
    }

    private void setHeaderView(View headerView){
        mHeaderView = headerView;
    }

    @Override
    public HomeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Position 0 takes the header view only when one has been set. Otherwise it inflates the
        // same row layout as every other position, so the first row binds like any other.
        if (viewType == TYPE_HEADER && mHeaderView != null ){
            view = mHeaderView;
        }else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home, null);
        }


        // A holder built on the header view may find none of the row child views; binding returns
        // early for that position, so they are never touched.
        HomeHolder homeHolder = new HomeHolder(view);
        return homeHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on position, not on the model, so holders of type TYPE_ITEM are
        // recycled across models of any content type.
        return position == 0 ? TYPE_HEADER : TYPE_ITEM ;
    }

    @Override
    public void onBindViewHolder(HomeHolder holder, int position) {
        // With a header present, position 0 has nothing to bind. Models is still indexed by the
        // raw position, so models.get(0) is not shown in that case.
        if (position == 0 && mHeaderView != null){
            return;
        }
        HomeModel homeModel = models.get(position);
        // The title bar is hidden only when both flags are 0. Any other combination shows it, and
        // each text appears only when its own flag is exactly 1. For example, show_title 2 with
        // show_more 0 gives a visible but empty bar.
        if (homeModel.getShow_title() == 0 && homeModel.getShow_more() == 0) {
            holder.titleLayout.setVisibility(View.GONE);
        } else {
            holder.titleLayout.setVisibility(View.VISIBLE);
            if (homeModel.getShow_title() == 1) {
                holder.leftView.setText(homeModel.getTitle());
                holder.leftView.setVisibility(View.VISIBLE);
            } else {
                holder.leftView.setVisibility(View.GONE);
            }
            if (homeModel.getShow_more() == 1) {
                holder.rightView.setVisibility(View.VISIBLE);
                holder.rightView.setText(homeModel.getMore_title());
            } else {
                holder.rightView.setVisibility(View.GONE);
            }
        }

        // The first row hides its separator line; every later row shows it.
        if (position == 0){
            holder.lineView.setVisibility(View.GONE);
        } else {
            holder.lineView.setVisibility(View.VISIBLE);
        }


        //列其他右侧其他点击事件
        OnInfoClickListener onInfoClickListener = new OnInfoClickListener(homeModel, mContext);
        // A new listener is set on every bind and replaces the one from the holder's previous
        // model, so a recycled holder always opens the schema of the model it currently shows.
        holder.rightView.setOnClickListener(onInfoClickListener);
        // Types 1 to 6 go through the outer switch, and 9, 10 and 91 through the nested one. For
        // any other type the nested RecyclerView is left as it was, so a recycled holder keeps the
        // visibility, layout manager and adapter from its last bind.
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
            default:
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

    /**
     * Every show method builds a fresh layout manager and child adapter on each bind instead of
     * reusing the holder's current ones. Type 1 uses a vertical list backed by HomeTypeOneAdapter.
     */
    private void showFirstLayout(HomeHolder holder, HomeModel groupItems) {

        holder.recyclerView.setVisibility(View.VISIBLE);
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(mContext);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        holder.recyclerView.setLayoutManager(gridLayoutManager);
        HomeTypeOneAdapter homeTypeOneAdapter = new HomeTypeOneAdapter(mContext, groupItems.getInfos());
        holder.recyclerView.setAdapter(homeTypeOneAdapter);
    }

    /**
     * Type 2 uses the same vertical list, backed by HomeTypeSecondAdapter.
     */
    private void showSecondLayout(HomeHolder holder, HomeModel groupItems) {

        holder.recyclerView.setVisibility(View.VISIBLE);
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(mContext);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        holder.recyclerView.setLayoutManager(gridLayoutManager);
        HomeTypeSecondAdapter homeTypeOneAdapter = new HomeTypeSecondAdapter(mContext, groupItems.getInfos());
        holder.recyclerView.setAdapter(homeTypeOneAdapter);
    }

    private void showThreeLayout(HomeHolder holder, HomeModel groupItems) {

        holder.recyclerView.setVisibility(View.VISIBLE);
        // One span in horizontal orientation lays the infos out as a single horizontally scrolling
        // row. The model type is passed on because types 3 and 4 share RecyclerViewAdapter.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 1);
        gridLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.recyclerView.setLayoutManager(gridLayoutManager);
        RecyclerViewAdapter recyclerViewAdapter = new RecyclerViewAdapter(mContext, groupItems.getInfos(), groupItems.getType());
        holder.recyclerView.setAdapter(recyclerViewAdapter);
    }

    private void showFourLayout(HomeHolder holder, HomeModel groupItems) {

        holder.recyclerView.setVisibility(View.VISIBLE);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 1);
        gridLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.recyclerView.setLayoutManager(gridLayoutManager);
        RecyclerViewAdapter recyclerViewAdapter = new RecyclerViewAdapter(mContext, groupItems.getInfos(), groupItems.getType());
        holder.recyclerView.setAdapter(recyclerViewAdapter);
    }

    /**
     * Type 5 shows only the title bar and separator. The nested list is hidden but keeps whatever
     * adapter it last had.
     */
    private void showFiveLayout(HomeHolder holder, HomeModel groupItems) {

        holder.recyclerView.setVisibility(View.GONE);
    }

    /**
     * Type 6 shows its infos as a vertical list through NewsAdapter.
     */
    private void showSixLayout(HomeHolder holder, HomeModel groupItems) {
        holder.recyclerView.setVisibility(View.VISIBLE);
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(mContext);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        holder.recyclerView.setLayoutManager(gridLayoutManager);
        NewsAdapter commonAdapter = new NewsAdapter(mContext, groupItems.getInfos());
        holder.recyclerView.setAdapter(commonAdapter);

    }

    private void showNineLayout(HomeHolder holder, HomeModel groupItems) {
        holder.recyclerView.setVisibility(View.VISIBLE);
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(mContext);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        holder.recyclerView.setLayoutManager(gridLayoutManager);
        CompetitionApplyAdapter commonAdapter = new CompetitionApplyAdapter(mContext, groupItems.getInfos());
        holder.recyclerView.setAdapter(commonAdapter);
    }

    private void showTenLayout(HomeHolder holder, HomeModel groupItems) {
        holder.recyclerView.setVisibility(View.VISIBLE);
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(mContext);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        holder.recyclerView.setLayoutManager(gridLayoutManager);
        // Every type-10 row passes this same footView instance to its HomeSecondAdapter.
        HomeSecondAdapter commonAdapter = new HomeSecondAdapter(mContext, groupItems.getInfos(), footView);
        holder.recyclerView.setAdapter(commonAdapter);
    }

    /**
     * Type 91 is a vertical list through HomeSportAdapter. It is reached only through the nested
     * switch's default branch of the outer one.
     */
    private void showNineOneLayout(HomeHolder holder, HomeModel groupItems) {
        holder.recyclerView.setVisibility(View.VISIBLE);
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(mContext);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        holder.recyclerView.setLayoutManager(gridLayoutManager);
        HomeSportAdapter commonAdapter = new HomeSportAdapter(mContext, groupItems.getInfos());
        holder.recyclerView.setAdapter(commonAdapter);
    }

    @Override
    public int getItemCount() {
        // A null model list reports zero rows, so the RecyclerView stays empty until setModels
        // supplies data.
        return models == null ? 0 : models.size();
    }


    /**
     * Caches the row's child views at creation, so binding only sets text, visibility, listeners
     * and adapters.
     */
    class HomeHolder extends RecyclerView.ViewHolder {
        RelativeLayout titleLayout;
        TextView leftView;
        TextView rightView;
        View lineView;
        RecyclerView recyclerView;


        public HomeHolder(View view) {
            super(view);
            titleLayout = (RelativeLayout) view.findViewById(R.id.item_home_group_title_layout);
            leftView = (TextView) view.findViewById(R.id.item_home_group_title);
            rightView = (TextView) view.findViewById(R.id.item_home_right);
            lineView = (View) view.findViewById(R.id.item_home_group_line);
            // This single nested list serves every model type; only its layout manager and adapter
            // change per bind.
            recyclerView = (RecyclerView) view.findViewById(R.id.item_home_child_type_3);

        }
    }

    /**
     * 点击跳转
     */
    class OnInfoClickListener implements View.OnClickListener {

        private HomeModel homeModel;
        private Context context;

        public OnInfoClickListener(HomeModel homeModel, Context context) {
            this.homeModel = homeModel;
            this.context = context;
        }

        @Override
        public void onClick(View v) {
            // The Intent comes from the model's more schema through CommonUtils.getIntent.
            // Navigation happens only when the result is non-null and names an explicit component;
            // otherwise the tap does nothing.
            Intent intent = CommonUtils.getIntent(context, homeModel.getMore_schema());
            if (intent != null && intent.getComponent() != null) {
                // After starting the activity, the adapter's context is cast to Activity to set
                // the slide transition. A non-Activity context would therefore throw a
                // ClassCastException on any tap that navigates.
                context.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            }
        }
    }

    /**
     * Stores the list reference as given, without copying it or notifying the RecyclerView, so the
     * caller must request a refresh after replacing or changing it.
     */
    public void setModels(ArrayList<HomeModel> models) {
        this.models = models;
    }
}
