package com.priratix.sportschina.activity.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import backend.Backend;
import backend.Passport;

import basicinfo.utils.SharedPreferencesUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.priratix.sportschina.R;
import com.priratix.sportschina.StandIn;
import com.priratix.sportschina.Views;
import com.priratix.sportschina.activity.base.MainFragmentActivity;
import com.priratix.sportschina.db.SportChinaHelper;
import com.priratix.sportschina.fragment.ConsoleMainFragment;
import com.priratix.sportschina.model.ConsoleAboutModel;
import com.priratix.sportschina.model.LinesSaveHistoryModel;
import com.priratix.sportschina.model.ReportDataModel;
import com.priratix.sportschina.model.ReportListModel;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.view.dialog.ShareDialog;

import java.time.Duration;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The event staff's console for seeded line 1 (西湖定向赛), on the stand-in server: its menu, runners, reports and
 * their filter, a remote clock, a notice, the activity code, the time setting; a runner's task passed or refused for one
 * of the line's reasons; a user who is not the line's admin is refused. */
@RunWith(RobolectricTestRunner.class)
public class ConsoleTest {
    private static Backend backend;
    private static JsonObject line;
    private JsonObject me;

    @BeforeClass
    public static void startServer() throws Exception {
        backend = StandIn.start();
        // Loaded once for the class. The tests set its admins on this same object.
        line = backend.store.find("lines", "id", 1);
    }

    /** Runs what the last clicks left queued (ButterKnife re-enables its clicks, app-wide, by a post). */
    @After
    public void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A new user, made the line's admin (lines name their admins; no screen of the app does). */
    @Before
    public void logIn() {
        // Clears the request log the awaits below read, so a request left by an earlier test
        // cannot satisfy them.
        backend.requests.clear();
        // The mobile number depends on the user count, so every login gets a new number. With 3
        // users the number is 13700001003.
        me = StandIn.signIn(backend, "1370000" + (1000 + backend.store.rows("users").size()), "pw123456");
        JsonArray admins = new JsonArray();
        admins.add(me.get("uid"));
        // Each login replaces the admins with the new user alone, so a user from an earlier test
        // is no longer an admin. A test that empties the list is undone by the next test's login.
        line.add("admins", admins);
    }

    private static Intent console(Class<?> screen) {
        ConsoleAboutModel about = new ConsoleAboutModel();
        about.lineId = "1";
        about.intervalDate = line.get("active_time").getAsString(); // as the line detail hands on its orun_detail
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(Constant.MODEL, about);
    }

    /** Opens a console screen for line 1 as the console's items do. */
    private static <T extends Activity> T open(Class<T> screen) {
        // setup() runs create, start and resume but leaves the window invisible. openConsole also
        // makes it visible.
        return Robolectric.buildActivity(screen, console(screen)).setup().get();
    }

    private static RecyclerView list(Activity activity, int id) {
        // The lists are pull-to-refresh wrappers, and the rows live in the inner RecyclerView.
        return ((PullToRefreshRecyclerView) activity.findViewById(id)).getRefreshableView();
    }

    /** A runner's run of line 1 (runs come from the run screens, which this test does not drive). */
    private static JsonObject run(String mobile, String nick, int clocks) {
        JsonObject runner = Passport.create(backend.store, mobile, "pw123456");
        runner.addProperty("nick", nick);
        JsonObject run = new JsonObject();
        run.add("uid", runner.get("uid"));
        run.addProperty("line_id", 1);
        run.addProperty("kind", "line");
        run.addProperty("status", "running");
        JsonArray done = new JsonArray();
        for (int i = 0; i < clocks; i++) {
            JsonObject clock = new JsonObject();
            // Points start at 11 with orders counted from "1", so two clocks give point 11 as "1"
            // and point 12 as "2".
            clock.addProperty("point_id", 11 + i);
            clock.addProperty("order", String.valueOf(i + 1));
            done.add(clock);
        }
        run.add("clocks", done);
        return backend.store.add("runs", run);
    }

    /** Opens the console for line 1 as the line detail's manage button does: its menu. */
    private static RecyclerView menu(MainFragmentActivity host) throws Exception {
        assertEquals("1", StandIn.await(backend, "/manage/api/menu").get("line_id"));
        RecyclerView menu = host.findViewById(R.id.recyclerView);
        return menu;
    }

    private static MainFragmentActivity openConsole() {
        return Robolectric.buildActivity(MainFragmentActivity.class,
                console(MainFragmentActivity.class).putExtra(Constant.ROUTING, ConsoleMainFragment._ROUTING)).setup().visible().get();
    }

    @Test
    public void consoleMenuOpensTheLinesScreens() throws Exception {
        MainFragmentActivity host = openConsole();
        RecyclerView menu = menu(host);
        // The tests use position 0 for reports, 1 for the monitor, 4 for the activity code and 5
        // for the time setting.
        assertEquals(6, menu.getAdapter().getItemCount());
        View reports = menu.findViewHolderForAdapterPosition(0).itemView;
        int open = 0;
        for (JsonObject report : backend.store.where("reports", "line_id", 1)) {
            // Only status 0 counts as open.
            open += report.get("status").getAsInt() == 0 ? 1 : 0;
        }
        assertEquals("the open reports are counted", String.valueOf(open), ((TextView) reports.findViewById(R.id.tag_tv)).getText().toString());
        Views.tap(menu.findViewHolderForAdapterPosition(1).itemView);
        // Robolectric only records the started intent. The tests build the next screen from it
        // themselves.
        Intent monitor = shadowOf(host).getNextStartedActivity();
        assertEquals(MonitorActivity.class.getName(), monitor.getComponent().getClassName());
        assertEquals("1", ((ConsoleAboutModel) monitor.getParcelableExtra(Constant.MODEL)).lineId);
    }

    @Test
    public void activityCodeIsSharedAndTheTimeSettingSavedFromTheMenu() throws Exception {
        JsonObject log = new JsonObject(); // the line's open time, set earlier
        log.addProperty("line_id", 1);
        log.add("uid", me.get("uid"));
        log.addProperty("starttime", "2026-05-01 08:00:00");
        log.addProperty("endtime", "2026-05-31 18:00:00");
        log.addProperty("ctime", System.currentTimeMillis());
        backend.store.add("timelogs", log);
        MainFragmentActivity host = openConsole();
        Views.tap(menu(host).findViewHolderForAdapterPosition(4).itemView);
        ActivityCodeActivity code = Robolectric.buildActivity(ActivityCodeActivity.class, shadowOf(host).getNextStartedActivity()).setup().visible().get();
        StandIn.await(backend, "/manage/api/get_line_code");
        assertEquals(line.get("code").getAsString(), ((TextView) code.findViewById(R.id.code_share_code)).getText().toString());
        Views.tap(code, "分享");
        assertTrue("the share dialog opens", ShadowDialog.getLatestDialog() instanceof ShareDialog);

        // Without this wait the next menu tap would fall inside the app's one-screen window,
        // nothing would open, and the time-setting views below would be missing.
        Thread.sleep(850); // the app opens one screen in 800 ms (IntentUtils)
        Views.tap(menu(host).findViewHolderForAdapterPosition(5).itemView); // 时间设置
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // it asks for the earlier times 200 ms on
        assertEquals("1", StandIn.await(backend, "/manage/api/timelogs").get("line_id"));
        RecyclerView history = host.findViewById(R.id.publish_history_rv);
        View set = history.findViewHolderForAdapterPosition(0).itemView;
        // Each history row splits a stored time into its date and clock parts.
        assertEquals("2026-05-01", ((TextView) set.findViewById(R.id.start_date_tv)).getText().toString());
        assertEquals("18:00:00", ((TextView) set.findViewById(R.id.end_time_tv)).getText().toString());
        assertEquals("published", View.VISIBLE, set.findViewById(R.id.status_tv).getVisibility());
        // These days come from the line's active_time handed on in the intent, not from the time
        // log.
        assertEquals("the line's own days", "2026-01-01", ((TextView) host.findViewById(R.id.game_s_date_tv)).getText().toString());
        assertEquals("2027-12-31", ((TextView) host.findViewById(R.id.game_e_date_tv)).getText().toString());
        Views.tap(host, "保存");
        Views.tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn));
        // Saving keeps the setting in the local database under the line and user ids.
        LinesSaveHistoryModel saved = SportChinaHelper.getHelper().getLocalLineSetting("1", me.get("uid").getAsString());
        assertEquals("2026-01-01 00:00:00", saved.starttime);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The saved setting is now the history's first row.
        Views.tap(history.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.action_tv)); // 发布, on the saved time
        Views.tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn));
        assertEquals("2027-12-31 00:00:00", StandIn.await(backend, "/manage/api/timelog_set").get("endtime"));
        // The same wait, so the reopened console's menu tap opens its screen.
        Thread.sleep(850);
        MainFragmentActivity again = openConsole(); // with the line's published active_time, as the line detail hands it on
        Views.tap(menu(again).findViewHolderForAdapterPosition(5).itemView);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("the published days", "2026-01-01", ((TextView) again.findViewById(R.id.game_s_date_tv)).getText().toString());
        assertEquals("2027-12-31", ((TextView) again.findViewById(R.id.game_e_date_tv)).getText().toString());
    }

    @Test
    public void whoIsNotTheLinesAdminIsRefused() throws Exception {
        // With no admins the user is refused. The menu shows its empty view and no items.
        line.add("admins", new JsonArray());
        MainFragmentActivity host = Robolectric.buildActivity(MainFragmentActivity.class,
                console(MainFragmentActivity.class).putExtra(Constant.ROUTING, ConsoleMainFragment._ROUTING)).setup().get();
        StandIn.await(backend, "/manage/api/menu");
        assertEquals(View.VISIBLE, host.findViewById(R.id.emptyView).getVisibility());
        assertEquals(0, ((RecyclerView) host.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        MakeNoticeActivity notice = open(MakeNoticeActivity.class);
        ((EditText) notice.findViewById(R.id.make_notice_input)).setText("Start moved to 9:30");
        Views.tap(notice.findViewById(R.id.comment_title_right_text));
        Views.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        StandIn.await(backend, "/manage/api/notice");
        // The notice request is still sent, but no notice is stored.
        assertTrue(backend.store.rows("line_notices").isEmpty());
    }

    @Test
    public void monitorListsTheLinesRunnersAndFindsOne() throws Exception {
        run("13600000001", "Li Lei", 2);
        // A runner with no clocks is still listed.
        run("13600000002", "Han Mei", 0);
        MonitorActivity monitor = open(MonitorActivity.class);
        assertEquals("1", StandIn.await(backend, "/manage/api/data_list").get("line_id"));
        assertEquals(2, list(monitor, R.id.monitor_list).getAdapter().getItemCount());

        // Without this, the await could return the list's first load instead of the search.
        backend.requests.clear();
        ((EditText) monitor.findViewById(R.id.monitor_search_input)).setText("Li");
        Views.tap(monitor, "搜索");
        Map<String, String> form = StandIn.await(backend, "/manage/api/data_list");
        // The search word goes out as k, and only one nick matches it.
        assertEquals("Li", form.get("k"));
        assertEquals(1, list(monitor, R.id.monitor_list).getAdapter().getItemCount());
    }

    @Test
    public void reportListShowsOpenReportsAndClocksARunnerRemotely() throws Exception {
        JsonObject run = run("13600000003", "Wei Hua", 1);
        JsonObject report = new JsonObject();
        report.addProperty("line_id", 1);
        report.add("uid", run.get("uid"));
        report.addProperty("point_id", 12);
        report.addProperty("log_type", 1);
        report.addProperty("reason", "点位找不到");
        // The report's data is a JSON string held in a field. Its cur_pt "2" is the order of point
        // 12.
        report.addProperty("data", "{\"lineid\":\"1\",\"screenshot\":\"" + backend.fileUrl("shot.jpg") + "\",\"cur_pt\":\"2\"}");
        report.addProperty("status", 0);
        backend.store.add("reports", report);
        MainFragmentActivity host = openConsole();
        Views.tap(menu(host).findViewHolderForAdapterPosition(0).itemView);
        ReportListActivity reports = Robolectric.buildActivity(ReportListActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().visible().get();
        Map<String, String> form = StandIn.await(backend, "/manage/api/report_list");
        assertEquals("1", form.get("line_id"));
        // The first page starts at 0.
        assertEquals("0", form.get("start"));
        assertEquals("1", StandIn.await(backend, "/manage/api/get_line_info").get("line_id"));
        assertEquals(1, list(reports, R.id.report_list).getAdapter().getItemCount());
        Views.tap(reports.findViewById(R.id.comment_title_right_text));
        Views.frames(reports.getWindow().getDecorView()); // the drawer slides in
        assertTrue("the filter opens", ((DrawerLayout) reports.findViewById(R.id.draw_layout)).isDrawerOpen(Gravity.RIGHT));
        backend.requests.clear();
        Views.tap(Views.text(reports.findViewById(R.id.point_list), "1号点标"));
        form = StandIn.await(backend, "/manage/api/report_list");
        // The filter sends the point's id, 12, not its label.
        assertEquals("12", form.get("filter_pts"));
        assertEquals("a filter lists from the start", "0", form.get("start"));
        assertEquals(1, list(reports, R.id.report_list).getAdapter().getItemCount());
        // the open filter covers 手动打卡: a tap on the list beside it closes it, as the drawer closes for a user
        View window = reports.getWindow().getDecorView();
        // Half of the drawer content's left edge lands on the dimmed list beside the open drawer.
        // With the content's left at 400 px, the touch is at x = 200.
        Views.touch(window, reports.findViewById(R.id.draw_content).getLeft() / 2f, window.getHeight() / 2f);
        Views.frames(window); // the drawer slides out

        Views.tap(reports, "手动打卡");
        shadowOf(Looper.getMainLooper()).idle();
        // The manual clock dialog is the fragment tagged "manual". Idling first lets it show.
        View manual = ((DialogFragment) reports.getSupportFragmentManager().findFragmentByTag("manual")).getDialog().getWindow().getDecorView();
        ((EditText) manual.findViewById(R.id.manual_point)).setText("2");
        ((EditText) manual.findViewById(R.id.manual_uid)).setText(run.get("uid").getAsString());
        // The remote clock request follows this tap.
        Views.tap(manual.findViewById(R.id.manual_cancel));
        StandIn.await(backend, "/manage/api/remote_clock");
        JsonArray clocks = run.getAsJsonArray("clocks");
        // The run had one clock. The remote one adds a second, at point 12.
        assertEquals(2, clocks.size());
        assertEquals(12, clocks.get(1).getAsJsonObject().get("point_id").getAsInt());

        ReportDetailActivity detail = openFirst(reports);
        assertFalse("the error report shows the runner's screenshot", detail.isFinishing());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.image_preview).getVisibility());
    }

    /** A runner's task photo or video at point 12 of line 1, open (report_task keeps them so). */
    private static JsonObject task(String filetype) {
        // The prefix differs from the one logIn uses, so runners and console users get different
        // numbers.
        JsonObject runner = Passport.create(backend.store, "1360000" + (1000 + backend.store.rows("users").size()), "pw123456");
        JsonObject report = new JsonObject();
        report.addProperty("line_id", "1");
        report.add("uid", runner.get("uid"));
        report.addProperty("point_id", "12");
        report.addProperty("point_order", "2");
        // A log_type of 10 marks a task report, where the error report above uses 1.
        report.addProperty("log_type", "10");
        // A filetype of "0" is a photo and "1" is a video.
        report.addProperty("filetype", filetype);
        report.addProperty("fileurl", backend.fileUrl("task-" + filetype + ".jpg"));
        // It starts open, and dealing with it sets status to 1 or -1.
        report.addProperty("status", "0");
        return backend.store.add("reports", report);
    }

    /** Taps the report list's first row: the report's detail, opened as the row opens it. */
    private static ReportDetailActivity openFirst(ReportListActivity reports) {
        RecyclerView list = list(reports, R.id.report_list);
        Views.tap(list.findViewHolderForAdapterPosition(0).itemView);
        Intent detail = shadowOf(reports).getNextStartedActivity();
        assertEquals(ReportDetailActivity.class.getName(), detail.getComponent().getClassName());
        return Robolectric.buildActivity(ReportDetailActivity.class, detail).setup().get();
    }

    @Test
    public void taskPhotoIsShownAndPassed() throws Exception {
        JsonObject report = task("0");
        ReportListActivity reports = open(ReportListActivity.class);
        StandIn.await(backend, "/manage/api/report_list");
        ReportDetailActivity detail = openFirst(reports);
        assertFalse("the detail has the runner's photo", detail.isFinishing());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.image_preview).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.control).getVisibility());

        Views.tap(detail.findViewById(R.id.report_detail_submit));
        Map<String, String> form = StandIn.await(backend, "/manage/api/report_deal");
        // Method 1 passes the task.
        assertEquals("1", form.get("method"));
        assertEquals("1", report.get("status").getAsString());
        assertEquals("the point's score", "10", report.get("score").getAsString());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void taskVideoIsRefusedForOneOfTheLinesReasonsAndIsThenOnlyShown() throws Exception {
        // the start's init leaves the settings' feedback reasons, which the refusal screen waits for
        SharedPreferencesUtils.getUtils().saveStringValue("feedkack_reason", backend.store.object("settings").getAsJsonObject("basic").get("feedkack_reason").toString());
        JsonObject report = task("1");
        ReportListActivity reports = open(ReportListActivity.class);
        StandIn.await(backend, "/manage/api/report_list");
        ReportDetailActivity detail = openFirst(reports);
        assertEquals("the runner's video", View.VISIBLE, detail.findViewById(R.id.play_video_layout).getVisibility());

        Views.tap(detail.findViewById(R.id.report_detail_refused));
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(RefuseReasonActivity.class.getName(), next.getComponent().getClassName());
        backend.requests.clear();
        RefuseReasonActivity refuse = Robolectric.buildActivity(RefuseReasonActivity.class, next).setup().get();
        StandIn.await(backend, "/manage/api/get_line_info");
        ViewGroup labels = refuse.findViewById(R.id.feedback_reason);
        JsonArray seeded = line.getAsJsonArray("refuse_reasons");
        assertEquals("line 1's reasons", seeded.size(), labels.getChildCount());
        // A label shows the reason's text before the first "/".
        assertEquals(seeded.get(1).getAsString().split("/")[0], ((TextView) labels.getChildAt(1)).getText().toString());
        Views.tap(labels.getChildAt(1));
        Views.tap(refuse, "提交");
        Map<String, String> form = StandIn.await(backend, "/manage/api/report_deal");
        // Method -1 refuses. The audit reason is the chosen reason wrapped in #.
        assertEquals("-1", form.get("method"));
        assertEquals("-1", report.get("status").getAsString());
        assertEquals("#照片与点位不符#", report.get("audit_reason").getAsString());

        backend.requests.clear();
        // The second tab lists refused reports, which asks with filter_status -1.
        Views.tap(((TabLayout) reports.findViewById(R.id.tabLayout)).getTabAt(1).view);
        assertEquals("-1", StandIn.await(backend, "/manage/api/report_list").get("filter_status"));
        assertEquals("a refused report can only be viewed", View.GONE, openFirst(reports).findViewById(R.id.control).getVisibility());
    }

    @Test
    public void noticeIsSentAfterConfirmingAndAnEmptyOneIsNot() throws Exception {
        MakeNoticeActivity empty = open(MakeNoticeActivity.class);
        Views.tap(empty.findViewById(R.id.comment_title_right_text));
        shadowOf(Looper.getMainLooper()).idle();
        // An empty notice opens no confirm dialog and keeps the screen open.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(empty.isFinishing());

        MakeNoticeActivity notice = open(MakeNoticeActivity.class);
        ((EditText) notice.findViewById(R.id.make_notice_input)).setText("Start moved to 9:30");
        Views.tap(notice.findViewById(R.id.comment_title_right_text));
        Views.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        StandIn.await(backend, "/manage/api/notice");
        JsonObject sent = backend.store.rows("line_notices").get(0);
        assertEquals("Start moved to 9:30", sent.get("content").getAsString());
        assertEquals(me.get("uid"), sent.get("uid"));
        assertTrue(notice.isFinishing());
    }

    @Test
    public void videoReportIsPlayedByTheAuditPlayer() throws Exception {
        String clip = backend.fileUrl("clip.mp4");
        ReportDataModel video = new ReportDataModel();
        video.setFiletype("1");
        video.setFileurl(clip);
        ReportListModel report = new ReportListModel();
        report.setId("9");
        report.setData(video);
        ReportDetailActivity detail = Robolectric.buildActivity(ReportDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReportDetailActivity.class)
                        .putExtra(Constant.MODEL, report).putExtra(Constant.STRING, "42")).setup().get();

        Views.tap(detail.findViewById(R.id.play_video_play));
        Intent play = shadowOf(detail).getNextStartedActivity();
        assertEquals(AuditActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(clip, play.getStringExtra(Constant.STRING));
        // The player hands back the position where it stopped in STEP, and the next play passes
        // that position on.
        shadowOf(detail).receiveResult(play, Activity.RESULT_OK, new Intent().putExtra(Constant.STEP, 1500));
        shadowOf(Looper.getMainLooper()).idle();
        Views.tap(detail.findViewById(R.id.play_video_play));
        assertEquals("plays on from where it stopped", 1500, shadowOf(detail).getNextStartedActivity().getIntExtra(Constant.STEP, 0));
    }

}
