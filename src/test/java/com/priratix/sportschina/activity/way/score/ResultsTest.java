package com.priratix.sportschina.activity.way.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.priratix.sportschina.R;
import com.priratix.sportschina.TestServer;
import com.priratix.sportschina.activity.way.HonerActivity;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;

import java.util.Map;

import basicinfo.utils.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job 15: my runs list → the result screen → rank; the medal wall. */
@RunWith(RobolectricTestRunner.class)
public class ResultsTest {
    private static TestServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.start();
    }

    @Before
    public void logIn() {
        SharedPreferencesUtils.getUtils().saveStringValue(Constant.USERKEY, "{\"uid\":\"1\",\"token\":\"t\",\"nick\":\"n\"}");
    }

    @Test
    public void myRunOpensItsResultWithScoreAndRank() throws Exception {
        String schema = "orun://MY_ORUN/" + java.util.Base64.getEncoder().encodeToString("f77".getBytes("UTF-8")).replace("/", "_");
        server.ok("/sport/api/my_orun", "[{\"id\":\"f77\",\"name\":\"West Lake Run\",\"month\":\"2024-05\",\"order_status\":12,"
                + "\"run_type\":\"积分赛\",\"join_type\":\"个人\",\"point_num\":8,\"total_time\":\"85分\",\"schema\":\"" + schema + "\"}]");
        MineActiveListActivity list = Robolectric.buildActivity(MineActiveListActivity.class,
                CommonUtils.getIntent(RuntimeEnvironment.getApplication(), "orun://MY_ORUN")).setup().visible().get();
        assertEquals("24", server.await("/sport/api/my_orun").get("mn"));

        ExpandableListView runs = ((PullToRefreshExpandableListView) list.findViewById(R.id.expendListView)).getRefreshableView();
        assertTrue("the run is listed", shows(list.getWindow().getDecorView(), "West Lake Run"));
        View row = runs.getExpandableListAdapter().getChildView(0, 0, false, null, runs);
        runs.performItemClick(row, runs.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)), 0);

        Intent result = shadowOf(list).getNextStartedActivity();
        assertNotNull("tapping a finished run opens its result", result);
        assertEquals(ShowResultsActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("f77", result.getStringExtra(Constant.STRING));
        assertEquals("1", result.getStringExtra("run_type"));

        server.ok("/sport/api/my_orun_detail", "{\"result_info\":{\"status\":\"1\",\"run_type\":\"1\",\"total_score\":\"85\",\"costtime\":\"00:41:10\"},"
                + "\"form_info\":{\"lineid\":\"L9\",\"show_rank\":1,\"show_share\":1},\"shareinfo\":{}}");
        server.ok("/member/api/line_award", "[]");
        ShowResultsActivity show = Robolectric.buildActivity(ShowResultsActivity.class, result).setup().visible().get();
        Map<String, String> asked = server.await("/sport/api/my_orun_detail");
        assertEquals("f77", asked.get("id"));
        assertEquals("0", asked.get("request_from"));
        assertEquals("f77", server.await("/member/api/line_award").get("fid"));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals("85", ((TextView) show.findViewById(R.id.show_all_time)).getText().toString());
        assertTrue("the score list shows the time", shows(show.findViewById(R.id.show_score_list), "00:41:10"));

        View rank = show.findViewById(R.id.show_result_rank);
        assertEquals(View.VISIBLE, rank.getVisibility());
        rank.performClick();
        Intent ranking = shadowOf(show).getNextStartedActivity();
        assertEquals(RankActivity.class.getName(), ranking.getComponent().getClassName());
        assertEquals("L9", ranking.getStringExtra(Constant.STRING));
    }

    @Test
    public void noRunsShowsTheEmptyView() throws Exception {
        server.ok("/sport/api/my_orun", "[]");
        MineActiveListActivity list = Robolectric.buildActivity(MineActiveListActivity.class).setup().get();
        server.await("/sport/api/my_orun");
        assertEquals(View.VISIBLE, list.findViewById(R.id.mine_orun_empty).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.content_fl).getVisibility());
    }

    @Test
    public void medalWallListsMedalsAndReceivesOne() throws Exception {
        server.ok("/member/api/medal_wall", "{\"title\":\"Runner\",\"acquire_num\":\"3\",\"total_num\":\"10\",\"medal_wall_cover\":\"\"}");
        server.ok("/member/api/medal_list", "[{\"name\":\"City medals\",\"data\":[{\"medalid\":\"m5\",\"name\":\"Hangzhou\","
                + "\"allow_acquire\":1,\"acquire\":0,\"desc\":\"Run in Hangzhou\"}]}]");
        HonerActivity honer = Robolectric.buildActivity(HonerActivity.class,
                CommonUtils.getIntent(RuntimeEnvironment.getApplication(), "orun://MEDAL")).setup().visible().get();
        server.await("/member/api/medal_wall");
        server.await("/member/api/medal_list");
        assertEquals("Runner", ((TextView) honer.findViewById(R.id.title)).getText().toString());
        assertEquals("已获得 3/10", ((TextView) honer.findViewById(R.id.honerCount)).getText().toString());

        ListView groups = honer.findViewById(R.id.expendListView);
        View group = groups.getAdapter().getView(0, null, groups);
        assertTrue("the medal group is listed", shows(group, "City medals"));
        GridView medals = group.findViewById(R.id.gridView);
        medals.performItemClick(null, 0, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("the medal opens in a dialog", dialog.isShowing());
        TextView receive = dialog.findViewById(R.id.shareHoner);
        assertEquals("领取勋章", receive.getText().toString());

        server.ok("/member/api/medal_get", "{\"medalid\":\"m5\",\"name\":\"Hangzhou\",\"allow_acquire\":1,\"acquire\":1,\"acquire_time\":\"2024-05-01\"}");
        receive.performClick();
        assertEquals("m5", server.await("/member/api/medal_get").get("mid"));
        assertEquals("分享", receive.getText().toString());
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
