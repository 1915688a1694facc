/*
 * Builds BtnsModel entries for a feature list. Each entry pairs a unique id with a string code, a
 * Chinese label and a target. The target is an activity class name, or for shop and order a URL
 * read from settings. Only About Us also carries an HTML string. The ids come from the static
 * counter sCursor.
 */
package com.priratix.sportschina.factory;

import com.priratix.sportschina.activity.base.MainFragmentActivity;
import com.priratix.sportschina.activity.circle.TagsListActivity;
import com.priratix.sportschina.activity.home.WebActivity;
import com.priratix.sportschina.activity.setting.FeedBackActivity;
import com.priratix.sportschina.activity.user.ApplyActivity;
import com.priratix.sportschina.activity.user.CollectActivity;
import com.priratix.sportschina.activity.user.SportHistoryActivity;
import com.priratix.sportschina.model.BtnsModel;
import com.priratix.sportschina.utils.CommonUtils;

/**
 * 我的功能列表工厂
 */

public class FeatureFactory {

    /**
     * Static fields initialise in textual order, so each sCursor++ below takes the next value.
     * FEATURE_SPORT_DATA = 70, FEATURE_APPLY_MSG = 71, and so on up to FEATURE_ABOUT_US = 78,
     * which leaves sCursor at 79. Inserting or reordering constants shifts every id after the
     * change.
     */
    private static int sCursor = 70;


    /**
     * 运动数据
     */
    public static final int FEATURE_SPORT_DATA = sCursor++;
    /**
     * 报名信息
     */
    public static final int FEATURE_APPLY_MSG = sCursor++;

    /**
     * 圈子
     */

    public static final int FEATURE_CIRCLE = sCursor++;

    /**
     * 相册
     */
    public static final int FEATURE_ALBUM = sCursor++;

    /**
     * 收藏
     */
    public static final int FEATURE_COLLECT = sCursor++;

    /**
     * 商城
     */
    public static final int FEATURE_SHOP = sCursor++;

    /**
     * 我的订单
     */
    public static final int FEATURE_ORDER = sCursor++;

    /**
     * 问题反馈
     */
    public static final int FEATURE_FEEDBACK = sCursor++;

    /**
     * 关于我们
     */
    public static final int FEATURE_ABOUT_US = sCursor++;

    /**
     * Each factory call builds a new BtnsModel rather than reusing a shared one. Here the fourth
     * argument is SportHistoryActivity's class name and the last two are null.
     */
    public static BtnsModel createSportDataF(){
        return new BtnsModel(FEATURE_SPORT_DATA,
                "2131558499",
                "运动数据",
                SportHistoryActivity.class.getName(),
                null,
                null);
    }

    public static BtnsModel createApplyMsgF(){
        return new BtnsModel(FEATURE_APPLY_MSG,
                "2131558497",
                "报名信息",
                ApplyActivity.class.getName(),
                null,
                null);
    }


    public static BtnsModel createCircleF(){
        return new BtnsModel(FEATURE_CIRCLE,
                "2131558491",
                "动态",
                MainFragmentActivity.class.getName(),
                null,
                null);
    }


    public static BtnsModel createAlbumF(){
        return new BtnsModel(FEATURE_ALBUM,
                "2131558490",
                "相册",
                TagsListActivity.class.getName(),
                null,
                null);
    }


    public static BtnsModel createCollectF(){
        return new BtnsModel(FEATURE_COLLECT,
               "2131558492" ,
                "收藏",
                CollectActivity.class.getName(),
                null,
                null);
    }

    /**
     * Unlike the activity entries, the target is whatever CommonUtils.getSettingOneInfo returns
     * for "shop_url". It is read on every call, so a changed setting shows up the next time the
     * entry is built.
     */
    public static BtnsModel createShopF(){


        return new BtnsModel(FEATURE_SHOP,
               "2131558498" ,
                "商城",
               CommonUtils.getSettingOneInfo("shop_url"),
                null,
                null);
    }

    /**
     * Built like the shop entry, but it reads the "order_url" setting.
     */
    public static BtnsModel createOrderF(){


        return new BtnsModel(FEATURE_ORDER,
                "2131558496" ,
                "订单",
                CommonUtils.getSettingOneInfo("order_url"),
                null,
                null);
    }

    public static BtnsModel createFeedbackF(){
        return new BtnsModel(FEATURE_FEEDBACK,
                "2131558493",
                "问题反馈",
                FeedBackActivity.class.getName(),
                null,
                null);
    }

    /**
     * The only entry whose last argument is non-null: htmlStr is passed through as given,
     * alongside WebActivity's class name.
     */
    public static BtnsModel createAboutUsF(String htmlStr){
        return new BtnsModel(FEATURE_ABOUT_US,
                "2131558487",
                "关于我们",
                WebActivity.class.getName(),
                null,
                htmlStr);
    }

}
