package com.priratix.sportschina.activity.way.run;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import backend.Backend;
import backend.Passport;
import backend.Runs;
import backend.Store;

import basicinfo.view.CommonTitle;

import com.google.gson.JsonObject;
import com.priratix.sportschina.R;
import com.priratix.sportschina.StandIn;
import com.priratix.sportschina.Views;
import com.priratix.sportschina.activity.base.MainFragmentActivity;
import com.priratix.sportschina.activity.login.LoginActivity;
import com.priratix.sportschina.activity.way.CompleteLineInfoActivity;
import com.priratix.sportschina.activity.way.score.RankActivity;
import com.priratix.sportschina.fragment.ConsoleMainFragment;
import com.priratix.sportschina.utils.Constant;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The line detail shows the seeded line, its button, download and rank as the caller's state and the line's period
 * make them; the button asks orun_check and goes where the caller's state leads; the line's staff get the console.
 */
@RunWith(RobolectricTestRunner.class)
public class LineDetailTest {
    private static Backend backend;

    @BeforeClass
    public static void startServer() throws Exception {
        backend = StandIn.start();
    }

    @Before
    public void forgetRequests() {
        backend.requests.clear();
        // lineWithACodeAsksForItFirst sets need_code and anEndedLineShutsItsButton sets a closed
        // period. Without this reset the outcome would depend on test order.
        backend.store.find("lines", "id", 1).addProperty("need_code", 0);
        backend.store.find("lines", "id", 1).addProperty("active_time", "2026-01-01 - 2099-12-31");
    }

    private static NewLineDetailActivity openLine(String id) throws Exception {
        Intent intent = new Intent().putExtra(Constant.STRING, id);
        NewLineDetailActivity detail = Robolectric.buildActivity(NewLineDetailActivity.class, intent).setup().visible().get();
        // The detail request carries the id of the line that was opened.
        assertEquals(id, StandIn.await(backend, "/place/api/orun_detail").get("id"));
        return detail;
    }

    /** What the action button reads (it draws its text). */
    private static String action(NewLineDetailActivity detail) {
        // The action view draws its text instead of holding a TextView, so the text is read from
        // its private curText field.
        return ReflectionHelpers.getField(detail.findViewById(R.id.iv_action_status), "curText");
    }

    /** The title's download button. */
    private static View download(NewLineDetailActivity detail) {
        return ((CommonTitle) detail.findViewById(R.id.ct_title)).getRightTwoImageView();
    }

    /** The caller's runs of the line on the server. */
    private static List<JsonObject> runs(JsonObject user, String lineId) {
        List<JsonObject> runs = backend.store.where("runs", "uid", Store.str(user, "uid"));
        // Keeps only the runs of the given line. Ids are compared as text because Store.str reads
        // the field as a string.
        runs.removeIf(run -> !lineId.equals(Store.str(run, "line_id")));
        return runs;
    }

    @Test
    public void paidLineSendsANewRunnerToSignUp() throws Exception {
        // Each test signs in its own number, so runs and orders made by other tests never belong
        // to the caller.
        StandIn.signIn(backend, "13900000001", "pw");
        NewLineDetailActivity detail = openLine("2");
        assertEquals("no one has a result on the line yet", View.GONE, detail.findViewById(R.id.tv_rank).getVisibility());
        assertEquals("立即报名", action(detail));
        assertEquals("nothing to download before paying", View.GONE, download(detail).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.line_web_con).getVisibility());
        assertEquals("钱塘江夜跑", ((TextView) detail.findViewById(R.id.line_title)).getText().toString());
        assertTrue("the line's two points", ((TextView) detail.findViewById(R.id.race_point_count)).getText().toString().startsWith("2"));

        Views.tap(detail.findViewById(R.id.iv_action_status));
        assertEquals("2", StandIn.await(backend, "/sport/api/orun_check").get("id"));

        ShadowActivity.IntentForResult next = shadowOf(detail).getNextStartedActivityForResult();
        assertNotNull(next);
        assertEquals(CompleteLineInfoActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals("2", next.intent.getStringExtra(Constant.STRING));
        // Type 1 is the flag this button passes to the sign-up screen.
        assertEquals(1, next.intent.getIntExtra(Constant.TYPE, 0));
    }

    @Test
    public void freeLineOpensARunAndFetchesItsResource() throws Exception {
        JsonObject user = StandIn.signIn(backend, "13900000002", "pw");
        NewLineDetailActivity detail = openLine("1");

        Views.tap(detail.findViewById(R.id.iv_action_status));
        StandIn.await(backend, "/sport/api/orun_check");
        List<JsonObject> runs = runs(user, "1");
        assertEquals(1, runs.size());
        assertEquals("running", Store.str(runs.get(0), "status"));
        // The line is free, so checking it opens a run at once with status "running".
        assertEquals("the run screen needs the line's resource first", "1", StandIn.await(backend, "/sport/api/orun_resource").get("id"));
    }

    @Test
    public void lineWithACodeAsksForItFirst() throws Exception {
        JsonObject user = StandIn.signIn(backend, "13900000003", "pw");
        backend.store.find("lines", "id", 1).addProperty("need_code", 1);
        NewLineDetailActivity detail = openLine("1");

        Views.tap(detail.findViewById(R.id.iv_action_status));
        StandIn.await(backend, "/sport/api/orun_check");
        assertTrue("no run without the code", runs(user, "1").isEmpty());
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("请输入活动口令", ((TextView) ask.findViewById(R.id.error_msg)).getText().toString());

        backend.requests.clear();
        ((EditText) ask.findViewById(R.id.command_input_et)).setText("xh2026");
        Views.tap(Views.text(ask.getWindow().getDecorView(), "验证"));
        Map<String, String> check = StandIn.await(backend, "/sport/api/orun_check");
        assertEquals("xh2026", check.get("code"));
        assertEquals(1, runs(user, "1").size());
    }

    @Test
    public void aPaidRunnerMayStartAndDownloadAndSeesTheRank() throws Exception {
        JsonObject user = StandIn.signIn(backend, "13900000004", "pw");
        JsonObject order = new JsonObject();
        order.add("uid", user.get("uid"));
        order.addProperty("line_id", "2");
        order.addProperty("status", "paid");
        backend.store.add("orders", order);
        JsonObject other = Passport.create(backend.store, "13900000005", "pw");
        JsonObject run = Runs.start(backend.store, other.get("uid").getAsInt(), 2, "");
        run.addProperty("status", "finished");
        run.addProperty("passed", 1);
        NewLineDetailActivity detail = openLine("2");

        assertEquals("开始挑战", action(detail));
        assertEquals(View.VISIBLE, download(detail).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_rank).getVisibility());
        Views.tap(detail.findViewById(R.id.tv_rank));
        Intent rank = shadowOf(detail).getNextStartedActivity();
        assertEquals(RankActivity.class.getName(), rank.getComponent().getClassName());
        assertEquals("2", rank.getStringExtra(Constant.STRING));
    }

    @Test
    public void anEndedLineShutsItsButton() throws Exception {
        JsonObject user = StandIn.signIn(backend, "13900000006", "pw");
        backend.store.find("lines", "id", 1).addProperty("active_time", "2025-01-01 - 2025-12-31");
        NewLineDetailActivity detail = openLine("1");

        assertEquals("活动已结束", action(detail));
        Views.tap(detail.findViewById(R.id.iv_action_status));
        // Null means no orun_check was sent: an ended line's button reaches nothing on the server.
        assertNull(StandIn.await(backend, "/sport/api/orun_check"));
        assertTrue(runs(user, "1").isEmpty());
    }

    @Test
    public void theSeededStaffLogsInAndLine1OffersTheConsole() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra(Constant.TYPE, 1)).setup().visible().get();
        ((EditText) login.findViewById(R.id.mobile_content)).setText("18800000001");
        ((EditText) login.findViewById(R.id.password_content)).setText("staff2026");
        Views.tap(login, "登录");
        assertEquals("18800000001", StandIn.await(backend, "/passport/api/login").get("user"));
        NewLineDetailActivity detail = openLine("1");

        assertEquals(View.VISIBLE, detail.findViewById(R.id.line_web_con).getVisibility());
        Views.tap(detail.findViewById(R.id.line_web_con));
        // The console is started for a result.
        Intent console = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(MainFragmentActivity.class.getName(), console.getComponent().getClassName());
        assertEquals(ConsoleMainFragment._ROUTING, console.getStringExtra(Constant.ROUTING));
    }

    @Test
    public void actionButtonAsksToLogInFirst() throws Exception {
        // Nobody is signed in here.
        NewLineDetailActivity detail = openLine("2");

        Views.tap(detail.findViewById(R.id.iv_action_status));

        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertNull("nothing is checked before logging in", StandIn.await(backend, "/sport/api/orun_check"));
    }
}
