/*
 * Assigns each list row kind a distinct integer, and builds the ViewType that binds that integer
 * to a layout resource and a holder class. The integers come from a private counter incremented
 * once per constant during class initialization, so they run from 0 to 15 in declaration order.
 * RecyclerItemFactory tags data with the same constants, and the type number is the only link
 * between an item and its layout and holder. Each create method returns a new ViewType on every
 * call.
 */
package com.priratix.sportschina.factory;

import com.priratix.sportschina.R;
import com.priratix.sportschina.adapter.LineRecommendAdapter;
import com.priratix.sportschina.adapter.WalletAdapter;
import com.priratix.sportschina.holder.FindMainAdHolder;
import com.priratix.sportschina.holder.FindMainCircleRecHolder;
import com.priratix.sportschina.holder.FindMainItemColumnHolder;
import com.priratix.sportschina.holder.FindMainNavHolder;
import com.priratix.sportschina.holder.FindMainNewsHolder;
import com.priratix.sportschina.holder.MineBannerHolder;
import com.priratix.sportschina.holder.MineElseFeatureHolder;
import com.priratix.sportschina.holder.MineHeaderHolder;
import com.priratix.sportschina.holder.MineMainFeatureHolder;
import com.priratix.sportschina.holder.MineRecentRunHolder;
import com.priratix.sportschina.holder.RunTaskProHolder;
import com.priratix.sportschina.holder.RunTaskProItemColumnHolder;
import com.priratix.sportschina.view.adapter.RunRecyclerViewAdapter.ViewType;
import com.priratix.sportschina.view.dialog.RunTeamRankDialog;

public class ViewTypeFactory {
    /**
     * Each constant below reads this counter and then increments it. After class initialization it
     * holds 16, one past the last value handed out, and nothing else in the class changes it.
     */
    private static int sCursor = 0;
    /**
     * This constant gets 0 and the next gets 1, so VIEW_TYPE_WALLET_HEADER is 2 and
     * VIEW_TYPE_RUN_TASK_PRO is 15. The values come from an expression rather than literals, so
     * they are not compile-time constants and cannot be switch case labels. Inserting or
     * reordering a line renumbers every constant after it.
     */
    public final static int VIEW_TYPE_FIND_MAIN_ITEM_COLUMN = ViewTypeFactory.sCursor++;
    public final static int VIEW_TYPE_RUN_TEAM_SCORE_RANK = ViewTypeFactory.sCursor++;

    public final static int VIEW_TYPE_WALLET_HEADER = ViewTypeFactory.sCursor++;
    public final static int VIEW_TYPE_WALLET_RECORD = ViewTypeFactory.sCursor++;
    public final static int VIEW_TYPE_LINE_RECOMMEND = ViewTypeFactory.sCursor++;
    public final static int VIEW_TYPE_FIND_MAIN_NAV = ViewTypeFactory.sCursor++;
    public final static int VIEW_TYPE_FIND_MAIN_NEWS = ViewTypeFactory.sCursor++;
    public final static int VIEW_TYPE_FIND_MAIN_AD = ViewTypeFactory.sCursor++;
    public final static int VIEW_TYPE_FIND_MAIN_CIRCLE_REC = ViewTypeFactory.sCursor++;
    public final static int VIEW_TYPE_MINE_HEADER = ViewTypeFactory.sCursor++;
    public final static int VIEW_TYPE_MINE_MAIN_FEATURE = ViewTypeFactory.sCursor++;
    public final static int VIEW_TYPE_MINE_RECENT_RUN = ViewTypeFactory.sCursor++;
    public final static int VIEW_TYPE_MINE_BANNER = ViewTypeFactory.sCursor++;
    public final static int VIEW_TYPE_MINE_ELSE_FEATURE = ViewTypeFactory.sCursor++;
    public final static int VIEW_TYPE_RUN_TASK_ITEM_COLUMN = ViewTypeFactory.sCursor++;
    public final static int VIEW_TYPE_RUN_TASK_PRO = ViewTypeFactory.sCursor++;

    /**
     * Shares item_column with createRunTaskItemColumn. Their type numbers, 0 and 14, and their
     * holder classes differ, so rows of the two kinds stay distinct even though they inflate the
     * same layout.
     */
    public static ViewType createItemColumn() {
        return new ViewType(VIEW_TYPE_FIND_MAIN_ITEM_COLUMN,
                R.layout.item_column, FindMainItemColumnHolder.class);
    }

    /**
     * The holder is a nested class of RunTeamRankDialog, so this view type depends on that dialog
     * class being loadable.
     */
    public static ViewType createRunTeamScoreRank() {
        return new ViewType(VIEW_TYPE_RUN_TEAM_SCORE_RANK,
                R.layout.item_team_score_rank, RunTeamRankDialog.TeamScoreHolder.class);
    }

    public static ViewType createWalletHeader() {
        return new ViewType(VIEW_TYPE_WALLET_HEADER,
                R.layout.item_wallet_header, WalletAdapter.WalletHeaderHolder.class );
    }

    public static ViewType createWalletRecord() {
        return new ViewType(VIEW_TYPE_WALLET_RECORD,
                R.layout.item_wallet_record, WalletAdapter.WalletRecordHolder.class );
    }

    public static ViewType createLineRecommend() {
        return new ViewType(VIEW_TYPE_LINE_RECOMMEND,
                R.layout.way_item_line_detail_line_recommend, LineRecommendAdapter.LineRecommendHolder.class );
    }

    public static ViewType createFindMainNav() {
        return new ViewType(VIEW_TYPE_FIND_MAIN_NAV,
                R.layout.find_item_find_main_nav, FindMainNavHolder.class );
    }

    public static ViewType createFindMainNews() {
        return new ViewType(VIEW_TYPE_FIND_MAIN_NEWS,
                R.layout.find_item_find_main_news, FindMainNewsHolder.class );
    }
    public static ViewType createFindMainAd() {
        return new ViewType(VIEW_TYPE_FIND_MAIN_AD,
                R.layout.find_item_find_main_ad, FindMainAdHolder.class );
    }
    /**
     * Uses the item_circle_list layout and pairs with
     * RecyclerItemFactory.createFindMainCircleRecItem despite the shorter name.
     */
    public static ViewType createFindCircleRec() {
        return new ViewType(VIEW_TYPE_FIND_MAIN_CIRCLE_REC,
                R.layout.item_circle_list, FindMainCircleRecHolder.class );
    }

    public static ViewType createMineHeader() {
        return new ViewType(VIEW_TYPE_MINE_HEADER,
                R.layout.mine_item_mine_header, MineHeaderHolder.class );
    }
    public static ViewType createMineMainFeature() {
        return new ViewType(VIEW_TYPE_MINE_MAIN_FEATURE,
                R.layout.mine_item_mine_main_feature, MineMainFeatureHolder.class );
    }
    public static ViewType createMineRecentRun() {
        return new ViewType(VIEW_TYPE_MINE_RECENT_RUN,
                R.layout.mine_item_mine_recent_run, MineRecentRunHolder.class );
    }
    public static ViewType createMineBanner() {
        return new ViewType(VIEW_TYPE_MINE_BANNER,
                R.layout.mine_item_mine_banner, MineBannerHolder.class );
    }
    public static ViewType createMineElseFeature() {
        return new ViewType(VIEW_TYPE_MINE_ELSE_FEATURE,
                R.layout.mine_item_mine_else_feature, MineElseFeatureHolder.class );
    }

    /**
     * Pairs with RecyclerItemFactory.createRunTaskProColumnItem. It reuses item_column with its
     * own holder, RunTaskProItemColumnHolder.
     */
    public static ViewType createRunTaskItemColumn() {
        return new ViewType(VIEW_TYPE_RUN_TASK_ITEM_COLUMN,
                R.layout.item_column, RunTaskProItemColumnHolder.class);
    }

    public static ViewType createRunTaskPro() {
        return new ViewType(VIEW_TYPE_RUN_TASK_PRO,
                R.layout.run_item_task_pro, RunTaskProHolder.class);
    }
}
