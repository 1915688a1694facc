package com.priratix.sportschina.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TabWidget;
import android.widget.TextView;

import backend.Backend;
import backend.Store;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.priratix.sportschina.R;
import com.priratix.sportschina.StandIn;
import com.priratix.sportschina.Views;
import com.priratix.sportschina.activity.base.MainFragmentActivity;
import com.priratix.sportschina.activity.circle.TagsListActivity;
import com.priratix.sportschina.activity.home.HomeActivity;
import com.priratix.sportschina.activity.home.WalletActivity;
import com.priratix.sportschina.activity.home.WebActivity;
import com.priratix.sportschina.activity.setting.FeedBackActivity;
import com.priratix.sportschina.activity.shop.MineGifPackageActivity;
import com.priratix.sportschina.activity.shop.MyGoldActivity;
import com.priratix.sportschina.activity.setting.SettingActivity;
import com.priratix.sportschina.activity.take.TakeHomeActivity;
import com.priratix.sportschina.activity.user.AddressActivity;
import com.priratix.sportschina.activity.user.ApplyActivity;
import com.priratix.sportschina.activity.user.CardMoreActivity;
import com.priratix.sportschina.activity.user.CoinActivity;
import com.priratix.sportschina.activity.user.CollectActivity;
import com.priratix.sportschina.activity.user.EditUserInfoActivity;
import com.priratix.sportschina.activity.user.MessageActivity;
import com.priratix.sportschina.activity.user.OrderActivity;
import com.priratix.sportschina.activity.user.SportHistoryActivity;
import com.priratix.sportschina.activity.way.corps.MineCorpsActivity;
import com.priratix.sportschina.activity.way.footmark.FootMarkListActivity;
import com.priratix.sportschina.activity.way.score.MineActiveListActivity;
import com.priratix.sportschina.activity.way.score.ShowResultsActivity;
import com.priratix.sportschina.utils.Constant;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** The 我的 tab: its header shows the signed-in user; each entry opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
    private static Backend server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandIn.start();
    }

    /** Taps the view and returns the screen it started (the app starts one screen in 800 ms of the wall clock). */
    private static String tap(ShadowActivity home, View view) throws InterruptedException {
        // 850 ms leaves 50 ms over the 800 ms window, so every tap, including the first, counts as
        // a new start.
        Thread.sleep(850);
        Views.tap(view);
        Intent started = home.getNextStartedActivity();
        assertNotNull("a tap starts a screen", started);
        return started.getComponent().getClassName();
    }

    @Test
    @Config(qualifiers = "h1600dp") // room for every row
    public void mineTabShowsTheUserAndOpensEachEntry() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        JsonObject user = StandIn.signIn(server, "13800000031", "secret1");
        JsonObject run = new JsonObject(); // the user's last run of line 1, finished
        run.addProperty("uid", user.get("uid").getAsInt());
        run.addProperty("line_id", 1);
        run.addProperty("kind", "line");
        run.addProperty("status", "finished");
        // end_time is now, so this is the newest line run.
        run.addProperty("end_time", System.currentTimeMillis());
        // 1800000 ms is 30 minutes, which the result screen shows as 00:30:00.
        run.addProperty("total_time", 1800000);
        run.add("clocks", new JsonArray());
        // The store gives the row its id on add; the result check reads that id back from this
        // same object.
        server.store.add("runs", run);
        JsonObject training = new JsonObject(); // and a training run after it, which has no result to open
        training.addProperty("uid", user.get("uid").getAsInt());
        training.addProperty("line_id", 0);
        training.addProperty("kind", "training");
        training.addProperty("status", "finished");
        training.addProperty("end_time", System.currentTimeMillis());
        // Added after the line run, so the result entry must pass over it and still open the line
        // run.
        server.store.add("runs", training);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the home page settles on its default tab
        TabWidget tabs = home.findViewById(android.R.id.tabs);
        // The tab text's parent is the tab view that takes the tap.
        Views.tap((View) Views.text(tabs, "我的").getParent());
        StandIn.await(server, "/member/api/profile");
        // MY is the tag of the 我的 tab's fragment.
        View mine = home.getSupportFragmentManager().findFragmentByTag("MY").getView();
        ShadowActivity shadow = shadowOf(home);

        TextView nick = mine.findViewById(R.id.nick_name);
        assertEquals(user.get("nick").getAsString(), nick.getText().toString());
        // The nickname's parent row, not the text itself, opens the profile editor.
        assertEquals(EditUserInfoActivity.class.getName(), tap(shadow, (View) nick.getParent()));
        assertEquals(SettingActivity.class.getName(), tap(shadow, mine.findViewById(R.id.setting)));
        assertEquals(MessageActivity.class.getName(), tap(shadow, mine.findViewById(R.id.message)));
        assertEquals(MineActiveListActivity.class.getName(), tap(shadow, mine.findViewById(R.id.record)));
        assertEquals(FootMarkListActivity.class.getName(), tap(shadow, mine.findViewById(R.id.track)));
        assertEquals(WalletActivity.class.getName(), tap(shadow, mine.findViewById(R.id.wallet)));
        // Same 850 ms wait as tap(), done inline because this intent is needed for its extra, not
        // only its class.
        Thread.sleep(850);
        Views.tap((View) Views.text(mine, "西湖定向赛").getParent());
        Intent result = shadow.getNextStartedActivity();
        // The entry carries the run's store id, not the line id.
        assertEquals("the last line run's result", Store.str(run, "id"), result.getStringExtra(Constant.STRING));
        ShowResultsActivity show = Robolectric.buildActivity(ShowResultsActivity.class, result).setup().get();
        StandIn.await(server, "/sport/api/my_orun_detail");
        assertEquals("00:30:00", ((TextView) show.findViewById(R.id.show_all_time)).getText().toString());
        assertEquals("the banner's daily sign-in", MyGoldActivity.class.getName(), tap(shadow, mine.findViewById(R.id.banner_iv)));
        // Each label is paired with its expected screen. 商城, 订单 and 关于我们 all open WebActivity, so
        // only the class is checked for them.
        Object[][] entries = {{"运动数据", SportHistoryActivity.class}, {"商城", WebActivity.class}, {"订单", WebActivity.class},
                {"我的订单", OrderActivity.class}, {"我的钱包", CoinActivity.class},
                {"收货地址", AddressActivity.class}, {"我的队伍", MineCorpsActivity.class}, {"报名信息", ApplyActivity.class},
                {"卡券", CardMoreActivity.class}, {"我的礼包", MineGifPackageActivity.class}, {"我的线路", TakeHomeActivity.class},
                {"动态", MainFragmentActivity.class}, {"相册", TagsListActivity.class},
                {"收藏", CollectActivity.class}, {"问题反馈", FeedBackActivity.class}, {"关于我们", WebActivity.class}};
        for (Object[] entry : entries) {
            // Rows are found by their label; the label's parent is the tappable row.
            TextView name = Views.text(mine, (String) entry[0]);
            assertNotNull(entry[0] + " is listed", name);
            // The label is the assertion message, naming the entry that failed.
            assertEquals((String) entry[0], ((Class<?>) entry[1]).getName(), tap(shadow, (View) name.getParent()));
        }
    }
}
