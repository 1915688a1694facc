package com.priratix.sportschina.activity.way.corps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import basicinfo.utils.SharedPreferencesUtils;

import com.priratix.sportschina.R;
import com.priratix.sportschina.TestServer;
import com.priratix.sportschina.activity.base.MainFragmentActivity;
import com.priratix.sportschina.activity.way.run.RunAccessActivity;
import com.priratix.sportschina.db.SportChinaHelper;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 11, team up: the team waiting room (TEAM_WAITING) and joining a team by its card (TEAM_JOIN). */
@RunWith(RobolectricTestRunner.class)
public class TeamUpTest {
    private static TestServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.start();
    }

    @Before
    public void logIn() {
        SharedPreferencesUtils.getUtils().saveStringValue(Constant.USERKEY, "{\"uid\":\"1\",\"token\":\"t\",\"nick\":\"n\"}");
    }

    private static Intent route(String action, String value) {
        String v = java.util.Base64.getEncoder().encodeToString(value.getBytes()).replace("/", "_");
        return CommonUtils.getIntent(RuntimeEnvironment.getApplication(), "orun://" + action + "/" + v);
    }

    private static String team(int members) {
        StringBuilder list = new StringBuilder("{\"uid\":\"1\",\"nick\":\"n\",\"leader\":1}");
        for (int i = 2; i <= members; i++) {
            list.append(",{\"uid\":\"").append(i).append("\",\"nick\":\"m").append(i).append("\",\"leader\":0}");
        }
        return "{\"team_id\":\"7\",\"name\":\"Wolves\",\"leader\":1,\"in_team\":1,\"my_status\":0,\"limit_num\":3,"
                + "\"current_num\":" + members + ",\"member_list\":[" + list + "]}";
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void leaderOfAFullTeamStartsTheRun() throws Exception {
        server.ok("/member/api/get_team_info", team(3));
        server.ok("/member/api/team_start", "{}");
        // the line's resource, saved when the line detail downloaded it, tells the run's type
        SportChinaHelper.getHelper().saveRunSourceInfo("55", "{\"run_type\":\"0\",\"env_type\":\"0\"}");

        Intent intent = route("TEAM_WAITING", "7|55|99");
        assertEquals(MainFragmentActivity.class.getName(), intent.getComponent().getClassName());
        MainFragmentActivity room = Robolectric.buildActivity(MainFragmentActivity.class, intent).setup().get();
        assertEquals("7", server.await("/member/api/get_team_info").get("team_id"));

        assertEquals("Wolves", text(room, R.id.tv_team_name));
        assertEquals("3/3人", text(room, R.id.tv_team_status));
        assertEquals(room.getString(R.string.start_challenge), text(room, R.id.tv_status_action));

        room.findViewById(R.id.tv_status_action).performClick();
        java.util.Map<String, String> start = server.await("/member/api/team_start");
        assertEquals("55", start.get("lineid"));
        assertEquals("7", start.get("team_id"));

        Intent run = shadowOf(room).getNextStartedActivity();
        assertNotNull("the start opens the run", run);
        assertEquals(RunAccessActivity.class.getName(), run.getComponent().getClassName());
        assertEquals("55|99|0|0|0", run.getStringExtra(Constant.STRING));
        assertEquals("7", run.getStringExtra(Constant.TEAM_ID));
        assertTrue("the waiting room closes", room.isFinishing());
    }

    @Test
    public void teamThatIsNotFullCannotStart() throws Exception {
        server.ok("/member/api/get_team_info", team(2));
        MainFragmentActivity room = Robolectric.buildActivity(MainFragmentActivity.class, route("TEAM_WAITING", "8|55|99")).setup().get();
        server.await("/member/api/get_team_info");
        assertEquals("2/3人", text(room, R.id.tv_team_status));
        int requests = server.forms.size();

        room.findViewById(R.id.tv_status_action).performClick();
        server.await("/member/api/none");

        assertEquals("队伍满员才能开赛!", ShadowToast.getTextOfLatestToast());
        assertEquals("no start request", requests, server.forms.size());
        assertNull(shadowOf(room).getNextStartedActivity());
    }

    @Test
    public void joinATeamFromItsCard() throws Exception {
        server.ok("/member/api/team_info", "{\"team_id\":\"7\",\"title\":\"Wolves\",\"total\":3}");
        server.ok("/member/api/team_join", "{}");
        Intent intent = route("TEAM_JOIN", "7");
        assertEquals(CorpsInfoActivity.class.getName(), intent.getComponent().getClassName());
        CorpsInfoActivity card = Robolectric.buildActivity(CorpsInfoActivity.class, intent).setup().get();
        assertEquals("7", server.await("/member/api/team_info").get("team_id"));
        assertEquals("Wolves", text(card, R.id.corps_name));
        assertEquals("3成员", text(card, R.id.team_member_count));

        card.findViewById(R.id.join_corps).performClick();
        assertEquals("7", server.await("/member/api/team_join").get("team_id"));

        assertEquals("加入成功", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(card).getNextStartedActivity();
        assertEquals(MineCorpsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Activity.RESULT_OK, shadowOf(card).getResultCode());
        assertTrue(card.isFinishing());
    }

    @Test
    public void refusedJoinShowsTheReason() throws Exception {
        server.ok("/member/api/team_info", "{\"team_id\":\"9\",\"title\":\"Full\",\"total\":5}");
        server.refuse("/member/api/team_join", 8001, "队伍已满");
        CorpsInfoActivity card = Robolectric.buildActivity(CorpsInfoActivity.class, route("TEAM_JOIN", "9")).setup().get();
        server.await("/member/api/team_info");

        card.findViewById(R.id.join_corps).performClick();
        server.await("/member/api/team_join");

        Intent result = shadowOf(card).getNextStartedActivity();
        assertEquals(CorpsJoinResultActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(!card.isFinishing());
        CorpsJoinResultActivity page = Robolectric.buildActivity(CorpsJoinResultActivity.class, result).setup().get();
        assertEquals("队伍已满", text(page, R.id.join_corps_desc));
    }
}
