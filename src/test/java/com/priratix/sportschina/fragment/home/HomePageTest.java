package com.priratix.sportschina.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import basicinfo.utils.Base64;
import basicinfo.utils.SharedPreferencesUtils;

import com.priratix.sportschina.R;
import com.priratix.sportschina.TestServer;
import com.priratix.sportschina.activity.home.HomeActivity;
import com.priratix.sportschina.activity.home.WebActivity;
import com.priratix.sportschina.activity.way.CompleteLineInfoActivity;
import com.priratix.sportschina.activity.way.PayChooseActivity;
import com.priratix.sportschina.activity.way.run.NewLineDetailActivity;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;

import java.time.Duration;
import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Job 6: the home page shows the server's menus, feed and unfinished run; each opens the screen its schema names (the router). */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {
    private static TestServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.start();
    }

    @Before
    public void forgetRequests() {
        server.forms.clear();
    }

    /** A schema as the server writes one: orun://ACTION/base64(value) with '/' as '_'. */
    static String schema(String action, String value) {
        return "orun://" + action + "/" + Base64.encode(value.getBytes()).replace("/", "_");
    }

    static TextView text(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void assertOpens(Class<?> screen, String value, Intent intent) {
        assertNotNull("opens " + screen.getSimpleName(), intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(value, intent.getStringExtra(Constant.STRING));
    }

    @Test
    public void homeShowsMenusFeedAndUnfinishedRunAndOpensTheirSchemas() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        SharedPreferencesUtils.getUtils().saveStringValue(Constant.USERKEY, "{\"uid\":\"1\",\"token\":\"t\",\"nick\":\"n\"}");
        server.ok("/common/api/get_homepage", "{\"nav\":[{\"title\":\"线路\",\"type\":\"0\",\"schema\":\"" + schema("ORUN_INFO", "7") + "\"}],"
                + "\"my_data\":{\"nums\":\"3\"},\"focus\":[]}");
        server.ok("/place/api/line_list", "[{\"title\":\"西湖定向\",\"sub_title\":\"5 km\",\"distance\":\"1.2km\",\"schema\":\""
                + schema("ORUN_INFO", "12") + "\"}]");
        server.ok("/sport/api/orun_unfinish_check", "{\"title\":\"有未完成的比赛\",\"schema\":\"" + schema("ORUN_INFO", "9") + "\"}");

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        assertNotNull(server.await("/common/api/get_homepage"));
        Map<String, String> lines = server.await("/place/api/line_list");
        assertEquals("1", lines.get("is_position"));
        assertEquals("2", lines.get("limit"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        server.await("/sport/api/orun_unfinish_check");
        ShadowActivity shadow = shadowOf(home);
        View root = home.getWindow().getDecorView();

        TextView row = text(root, "西湖定向");
        assertNotNull("the feed shows the line", row);
        assertNotNull(text(root, "1.2km"));
        ((View) row.getParent().getParent()).performClick();
        assertOpens(NewLineDetailActivity.class, "12", shadow.getNextStartedActivity());

        ((View) text(root, "线路").getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertOpens(NewLineDetailActivity.class, "7", shadow.getNextStartedActivity());

        assertTrue("my joined count shows", ((TextView) home.findViewById(R.id.view_coor_all)).getText().toString().contains("3"));
        TextView unfinished = home.findViewById(R.id.home_alert);
        assertEquals(View.VISIBLE, unfinished.getVisibility());
        assertEquals("有未完成的比赛", unfinished.getText().toString());
        unfinished.performClick();
        assertOpens(NewLineDetailActivity.class, "9", shadow.getNextStartedActivity());
    }

    @Test
    public void routerTurnsSchemasIntoScreens() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        assertOpens(NewLineDetailActivity.class, "12|x", CommonUtils.getIntent(context, schema("LINE_INFO", "12") + "/x"));
        assertOpens(CompleteLineInfoActivity.class, "12", CommonUtils.getIntent(context, schema("orun_signup", "12")));
        assertOpens(PayChooseActivity.class, "3|SN1|9.9|12", CommonUtils.getIntent(context, schema("CASHIER", "3|SN1|9.9|12")));
        assertOpens(WebActivity.class, "https://example.com/a?b=1", CommonUtils.getIntent(context, "https://example.com/a?b=1"));
        assertNull(CommonUtils.getIntent(context, schema("__TOAST__", "已报名")));
        assertEquals("已报名", ShadowToast.getTextOfLatestToast());
        assertNull(CommonUtils.getIntent(context, ""));
    }
}
