/*
 * Turns an Intent into a Fragment. parseIntent reads the Constant.ROUTING string extra.
 * parseRouting compares it against each fragment's routing constant in turn and builds a new
 * instance for the first match. parseIntent then gives the Intent's extras to that fragment as its
 * arguments. A null Intent or an unmatched routing yields null.
 */
package com.priratix.sportschina.factory;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.priratix.sportschina.fragment.ConsoleMainFragment;
import com.priratix.sportschina.fragment.FormTeamFragment;
import com.priratix.sportschina.fragment.GameFragment;
import com.priratix.sportschina.fragment.LatestCircleFragment;
import com.priratix.sportschina.fragment.LineSettingFragment;
import com.priratix.sportschina.fragment.LocationMapFragment;
import com.priratix.sportschina.fragment.TeamJoinedMemFragment;
import com.priratix.sportschina.fragment.home.LinesFragment;
import com.priratix.sportschina.fragment.home.TrackFragment;
import com.priratix.sportschina.fragment.home.TrainFragment;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.utils.LogUtils;

public class FragmentFactory {

    public static final String TAG = "FragmentFactory";

    /**
     * 解析Intent转为Fragment
     *
     * @param intent 携带路由及参数的Intent
     */
    public static Fragment parseIntent(Intent intent) {
        // Callers must handle null, which comes back both for a null Intent here and for any
        // routing that parseRouting does not recognise.
        if (intent == null) {
            return null;
        }
        String routing = intent.getStringExtra(Constant.ROUTING);
        Fragment fragment = parseRouting(routing);
        if (fragment == null) {
            return null;
        }
        LogUtils.logE(TAG, "fragment________" + fragment.getClass().getName());
        //将activity的参数传给Fragment
        fragment.setArguments(intent.getExtras());
        return fragment;
    }

    /**
     * A chain of TextUtils.equals checks, which tolerate a null routing without throwing. The
     * first matching constant wins, and each branch creates a fresh fragment. Two routes are read
     * through Companion getters (get_ROUTING, get_ROUTE) rather than static fields.
     */
    private static Fragment parseRouting(String routing) {

        //圈子
        if (TextUtils.equals(routing, LatestCircleFragment._ROUTING)) {
            // LatestCircleFragment is the only fragment built with explicit arguments, 0 and null.
            return LatestCircleFragment.newInstance(0, null);
        }
        //圈子赛事
        else if (TextUtils.equals(routing, GameFragment._ROUTING)) {
            return GameFragment.newInstance();
        }
        //我的主页
        else if (TextUtils.equals(routing, ConsoleMainFragment._ROUTING)) {
            return ConsoleMainFragment.newInstance();
        }
        //跑步模式选择
        else if (TextUtils.equals(routing, LineSettingFragment._ROUTING)) {
            return LineSettingFragment.newInstance();
        }
        //组队页面
        else if (TextUtils.equals(routing, FormTeamFragment._ROUTING)) {
            return FormTeamFragment.newInstance();
        }
        //加入团队页面
        else if (TextUtils.equals(routing, TeamJoinedMemFragment.Companion.get_ROUTING())) {
            return TeamJoinedMemFragment.Companion.newInstance();
        }
        //训练营
        else if (TextUtils.equals(routing, TrainFragment._ROUTING)) {
            return TrainFragment.newInstance();
        }
        //挖矿中心
        else if (TextUtils.equals(routing, TrackFragment._ROUTING)) {
            return TrackFragment.newInstance();
        }
        //我的路线
        else if (TextUtils.equals(routing, LinesFragment.Companion.get_ROUTE())) {
            return LinesFragment.Companion.newInstance();
        }
        //地图定位
        else if (TextUtils.equals(routing, LocationMapFragment._ROUTING)) {
            return LocationMapFragment.newInstance();
        }


        // A routing that matches no constant ends here, and parseIntent then returns null as well.
        return null;
    }
}
