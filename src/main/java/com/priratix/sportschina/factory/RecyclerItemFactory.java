/*
 * Wraps arbitrary data in RunRecyclerViewAdapter.RecyclerItem objects, each tagged with one of the
 * view-type numbers defined in ViewTypeFactory. That number is what links an item to the ViewType
 * ViewTypeFactory builds with the same constant, which names the layout and holder class. Every
 * method is a single constructor call that keeps the data's generic type, so the item is typed by
 * whatever is passed in.
 */
package com.priratix.sportschina.factory;

import com.priratix.sportschina.view.adapter.RunRecyclerViewAdapter;

import static com.priratix.sportschina.factory.ViewTypeFactory.*;

public class RecyclerItemFactory {
    /**
     * Tagged with type 0. Its layout, item_column, is also used by createRunTaskProColumnItem, but
     * the two carry different numbers and so bind to different holders.
     */
    public static <T> RunRecyclerViewAdapter.RecyclerItem<T> createItemColumnItem(T data) {
        return new RunRecyclerViewAdapter.RecyclerItem<>(VIEW_TYPE_FIND_MAIN_ITEM_COLUMN, data);
    }

    /**
     * Matches createRunTeamScoreRank, whose holder class is nested inside RunTeamRankDialog.
     */
    public static <T> RunRecyclerViewAdapter.RecyclerItem<T> createRunTeamScoreRankItem(T data) {
        return new RunRecyclerViewAdapter.RecyclerItem<>(VIEW_TYPE_RUN_TEAM_SCORE_RANK, data);
    }

    /**
     * Wallet header and wallet record items carry different numbers, 2 and 3, so each is bound to
     * its own layout and holder.
     */
    public static <T> RunRecyclerViewAdapter.RecyclerItem<T> createWalletHeaderItem(T data) {
        return new RunRecyclerViewAdapter.RecyclerItem<>(VIEW_TYPE_WALLET_HEADER, data);
    }

    public static <T> RunRecyclerViewAdapter.RecyclerItem<T> createWalletRecordItem(T data) {
        return new RunRecyclerViewAdapter.RecyclerItem<>(VIEW_TYPE_WALLET_RECORD, data);
    }

    public static <T> RunRecyclerViewAdapter.RecyclerItem<T> createLineRecommendItem(T data) {
        return new RunRecyclerViewAdapter.RecyclerItem<>(VIEW_TYPE_LINE_RECOMMEND, data);
    }
    public static <T> RunRecyclerViewAdapter.RecyclerItem<T> createFindMainNavItem(T data) {
        return new RunRecyclerViewAdapter.RecyclerItem<>(VIEW_TYPE_FIND_MAIN_NAV, data);
    }
    public static <T> RunRecyclerViewAdapter.RecyclerItem<T> createFindMainNewsItem(T data) {
        return new RunRecyclerViewAdapter.RecyclerItem<>(VIEW_TYPE_FIND_MAIN_NEWS, data);
    }
    public static <T> RunRecyclerViewAdapter.RecyclerItem<T> createFindMainAdItem(T data) {
        return new RunRecyclerViewAdapter.RecyclerItem<>(VIEW_TYPE_FIND_MAIN_AD, data);
    }
    /**
     * Its ViewTypeFactory counterpart is named createFindCircleRec, not a name mirroring this one.
     */
    public static <T> RunRecyclerViewAdapter.RecyclerItem<T> createFindMainCircleRecItem(T data) {
        return new RunRecyclerViewAdapter.RecyclerItem<>(VIEW_TYPE_FIND_MAIN_CIRCLE_REC, data);
    }
    public static <T> RunRecyclerViewAdapter.RecyclerItem<T> createMineHeaderItem(T data) {
        return new RunRecyclerViewAdapter.RecyclerItem<>(VIEW_TYPE_MINE_HEADER, data);
    }
    public static <T> RunRecyclerViewAdapter.RecyclerItem<T> createMineMainFeatureItem(T data) {
        return new RunRecyclerViewAdapter.RecyclerItem<>(VIEW_TYPE_MINE_MAIN_FEATURE, data);
    }
    public static <T> RunRecyclerViewAdapter.RecyclerItem<T> createMineRecentRunItem(T data) {
        return new RunRecyclerViewAdapter.RecyclerItem<>(VIEW_TYPE_MINE_RECENT_RUN, data);
    }
    public static <T> RunRecyclerViewAdapter.RecyclerItem<T> createMineBannerItem(T data) {
        return new RunRecyclerViewAdapter.RecyclerItem<>(VIEW_TYPE_MINE_BANNER, data);
    }
    public static <T> RunRecyclerViewAdapter.RecyclerItem<T> createMineElseFeatureItem(T data) {
        return new RunRecyclerViewAdapter.RecyclerItem<>(VIEW_TYPE_MINE_ELSE_FEATURE, data);
    }
    /**
     * Uses VIEW_TYPE_RUN_TASK_ITEM_COLUMN, number 14, and pairs with
     * ViewTypeFactory.createRunTaskItemColumn.
     */
    public static <T> RunRecyclerViewAdapter.RecyclerItem<T> createRunTaskProColumnItem(T data) {
        return new RunRecyclerViewAdapter.RecyclerItem<>(VIEW_TYPE_RUN_TASK_ITEM_COLUMN, data);
    }

    public static <T> RunRecyclerViewAdapter.RecyclerItem<T> createRunTaskProItem(T data) {
        return new RunRecyclerViewAdapter.RecyclerItem<>(VIEW_TYPE_RUN_TASK_PRO, data);
    }
}
