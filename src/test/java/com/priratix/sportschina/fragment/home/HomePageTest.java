package com.priratix.sportschina.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import backend.Backend;
import backend.Passport;

import basicinfo.utils.BaseUtils;
import basicinfo.utils.SharedPreferencesUtils;

import com.google.gson.JsonObject;
import com.priratix.sportschina.R;
import com.priratix.sportschina.StandIn;
import com.priratix.sportschina.Views;
import com.priratix.sportschina.activity.base.MainFragmentActivity;
import com.priratix.sportschina.activity.home.FoundActivity;
import com.priratix.sportschina.activity.home.HomeActivity;
import com.priratix.sportschina.activity.home.WebActivity;
import com.priratix.sportschina.activity.way.CompleteLineInfoActivity;
import com.priratix.sportschina.activity.way.MapGuideActivity;
import com.priratix.sportschina.activity.way.PayChooseActivity;
import com.priratix.sportschina.activity.way.ThemeActiveListActivity;
import com.priratix.sportschina.activity.way.run.NewLineDetailActivity;
import com.priratix.sportschina.activity.way.run.PlaceActivity;
import com.priratix.sportschina.activity.way.run.RunAccessActivity;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.view.viewpager.VerticalViewPager;

import java.time.Duration;
import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The home page shows the server's menus, the seeded lines nearest first and the unfinished run; each opens the screen its schema names (the router). */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {
    /**
     * The server is shared by every test in the class.
     */
    private static Backend server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandIn.start();
    }

    /**
     * The server outlives each test, so requests recorded earlier are cleared before each one.
     */
    @Before
    public void forgetRequests() {
        server.requests.clear();
    }

    /**
     * The target is checked by class name and the value by the Constant.STRING extra. A null value
     * expects no such extra.
     */
    private static void assertOpens(Class<?> screen, String value, Intent intent) {
        assertNotNull("opens " + screen.getSimpleName(), intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(value, intent.getStringExtra(Constant.STRING));
    }

    @Test
    @Config(qualifiers = "h1600dp") // room below the seeded banner for the feed's rows
    public void homeShowsMenusFeedAndUnfinishedRunAndOpensTheirSchemas() throws Exception {
        // Permissions are granted before the home screen is built, so it runs without asking for
        // them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        JsonObject user = StandIn.signIn(server, "13800000000", "secret1");
        // The saved location is the one the feed measures distance from.
        SharedPreferencesUtils.getUtils().saveStringValue(BaseUtils.LOCATION_KEY, "30.2420,120.1010"); // by 灵隐
        JsonObject run = new JsonObject(); // a run of line 1 the user has started and not finished
        run.addProperty("uid", user.get("uid").getAsInt());
        run.addProperty("line_id", 1);
        run.addProperty("kind", "line");
        run.addProperty("status", "running");
        // The run's id is kept because the unfinished-run link must carry it.
        String fid = server.store.add("runs", run).get("id").getAsString();

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        assertNotNull(StandIn.await(server, "/common/api/get_homepage"));
        Map<String, String> lines = StandIn.await(server, "/place/api/line_list");
        assertEquals("1", lines.get("is_position"));
        // Only two lines are asked for, so the third seeded line must not appear.
        assertEquals("2", lines.get("limit"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        StandIn.await(server, "/sport/api/orun_unfinish_check");
        ShadowActivity shadow = shadowOf(home);
        View root = home.getWindow().getDecorView();

        TextView nearest = Views.text(root, "灵隐寺团队赛");
        assertNotNull("the feed shows the nearest seeded line", nearest);
        assertNotNull("111 m away", Views.text(root, "111m"));
        assertNotNull("and the next nearest", Views.text(root, "西溪湿地寻宝"));
        assertNull("two lines only", Views.text(root, "钱塘江夜跑"));
        // The tap goes to the row holding the title, two levels up.
        Views.tap((View) nearest.getParent().getParent());
        assertOpens(NewLineDetailActivity.class, "3", shadow.getNextStartedActivity());

        Views.tap((View) Views.text(root, "活动").getParent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent places = shadow.getNextStartedActivity();
        assertEquals(MainFragmentActivity.class.getName(), places.getComponent().getClassName());
        MainFragmentActivity list = Robolectric.buildActivity(MainFragmentActivity.class, places).setup().visible().get();
        StandIn.await(server, "/place/api/place_list");
        Views.tap((View) Views.text(list.getWindow().getDecorView(), "灵隐景区").getParent());
        assertOpens(PlaceActivity.class, "3", shadowOf(list).getNextStartedActivity());

        // Each entry is a menu label, the screen it must open, and the expected extra. Only 导览
        // passes one.
        Object[][] menus = {{"专题", ThemeActiveListActivity.class, null}, {"赛事", FoundActivity.class, null},
                {"线路", MainFragmentActivity.class, null}, {"导览", MapGuideActivity.class, "1"}, {"足迹", MainFragmentActivity.class, null}};
        for (int i = 0; i < menus.length; i++) {
            ((RecyclerView) home.findViewById(R.id.home_v4_menus)).scrollToPosition(3 + i); // the user swipes the menu row
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Views.tap((View) Views.text(root, (String) menus[i][0]).getParent());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            assertOpens((Class<?>) menus[i][1], (String) menus[i][2], shadow.getNextStartedActivity());
        }

        // One started run counts as one joined line, even though it is not finished.
        assertEquals("my joined count: the one line run", String.format(home.getString(R.string.all_join), "1"),
                ((TextView) home.findViewById(R.id.view_coor_all)).getText().toString());
        TextView unfinished = home.findViewById(R.id.home_alert);
        assertEquals(View.VISIBLE, unfinished.getVisibility());
        assertEquals("有未完成的比赛：西湖定向赛", unfinished.getText().toString());
        Views.tap(unfinished);
        assertOpens(RunAccessActivity.class, "1|" + fid + "|1|0|0", shadow.getNextStartedActivity());
    }

    @Test
    public void agentsJoinTabListsTheAgencysLines() throws Exception {
        JsonObject user = StandIn.signIn(server, "13800000032", "secret1");
        // agent_id is set after sign-in, so the stored user below is rewritten for the app to see
        // it.
        user.addProperty("agent_id", 8); // an agent of agency 8, which runs line 2
        SharedPreferencesUtils.getUtils().saveStringValue(Constant.USERKEY, Passport.view(user).toString());
        server.store.find("lines", "id", "2").addProperty("agent_id", 8);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Views.tap((View) Views.text(home.findViewById(android.R.id.tabs), "参与").getParent());
        shadowOf(Looper.getMainLooper()).idle();
        View join = home.getSupportFragmentManager().findFragmentByTag("DISCOVERY").getView();
        ((VerticalViewPager) join.findViewById(R.id.vertical_view)).setCurrentItem(1); // the user swipes up to the agency's page
        Views.frames(home.getWindow().getDecorView()); // and the page slides in
        // The first page of the agency's lines starts at 0.
        assertEquals("0", StandIn.await(server, "/place/api/agent_line_list").get("start"));
        Views.tap((View) Views.text(join, "钱塘江夜跑").getParent());
        assertOpens(NewLineDetailActivity.class, "2", shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void linesListShowsNearbyAndHotLines() throws Exception {
        MainFragmentActivity lines = Robolectric.buildActivity(MainFragmentActivity.class,
                CommonUtils.getIntent(RuntimeEnvironment.getApplication(), "orun://ACTIVITY")).setup().visible().get();
        StandIn.await(server, "/place/api/line_list");
        View root = lines.getWindow().getDecorView();
        Views.tap((View) Views.text(root, "灵隐寺团队赛").getParent());
        assertOpens(NewLineDetailActivity.class, "3", shadowOf(lines).getNextStartedActivity());
        Views.tap(Views.text(root, "热门线路"));
        Views.frames(lines.getWindow().getDecorView()); // the hot lines' page slides in
        ViewPager pages = lines.findViewById(R.id.viewpager);
        assertEquals(1, pages.getCurrentItem());
        // The looper's idle calls move only Robolectric's clock, not the wall clock, so a real 850
        // ms wait clears the app's 800 ms gap between screens.
        Thread.sleep(850); // the app starts one screen in 800 ms of the wall clock
        Views.tap((View) Views.text(pages.getChildAt(1), "钱塘江夜跑").getParent());
        assertOpens(NewLineDetailActivity.class, "2", shadowOf(lines).getNextStartedActivity());
    }

    @Test
    public void routerTurnsSchemasIntoScreens() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // A path after the id is passed on joined with "|".
        assertOpens(NewLineDetailActivity.class, "12|x", CommonUtils.getIntent(context, Backend.schema("LINE_INFO", "12") + "/x"));
        assertOpens(CompleteLineInfoActivity.class, "12", CommonUtils.getIntent(context, Backend.schema("orun_signup", "12")));
        assertOpens(PayChooseActivity.class, "3|SN1|9.9|12", CommonUtils.getIntent(context, Backend.schema("CASHIER", "3|SN1|9.9|12")));
        // A plain web link opens the web screen with the whole URL.
        assertOpens(WebActivity.class, "https://example.com/a?b=1", CommonUtils.getIntent(context, "https://example.com/a?b=1"));
        // The toast schema opens no screen and shows its text instead.
        assertNull(CommonUtils.getIntent(context, Backend.schema("__TOAST__", "已报名")));
        assertEquals("已报名", ShadowToast.getTextOfLatestToast());
        // An empty schema opens nothing.
        assertNull(CommonUtils.getIntent(context, ""));
    }
}
