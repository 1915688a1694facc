package com.priratix.sportschina.activity.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import basicinfo.utils.SharedPreferencesUtils;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.priratix.sportschina.R;
import com.priratix.sportschina.TestServer;
import com.priratix.sportschina.model.ConsoleAboutModel;
import com.priratix.sportschina.model.ReportDataModel;
import com.priratix.sportschina.model.ReportListModel;
import com.priratix.sportschina.utils.Constant;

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

/** Job 30: the event staff's console screens for line 42: runners, reports, a notice.
 * (ActivityCodeActivity is left out: it loads the font asset font/CFDin-Condensed.ttf, which the project does not have.) */
@RunWith(RobolectricTestRunner.class)
public class ConsoleTest {
    private static TestServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.start();
    }

    /** Runs what the last clicks left queued (ButterKnife re-enables its clicks, app-wide, by a post). */
    @After
    public void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void logIn() {
        server.forms.clear();
        SharedPreferencesUtils.getUtils().saveStringValue(Constant.USERKEY, "{\"uid\":\"1\",\"token\":\"t\",\"nick\":\"n\"}");
    }

    /** Opens a console screen for line 42 as the console's items do. */
    private static <T extends Activity> T open(Class<T> screen) {
        ConsoleAboutModel line = new ConsoleAboutModel();
        line.lineId = "42";
        return Robolectric.buildActivity(screen,
                new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(Constant.MODEL, line)).setup().get();
    }

    private static RecyclerView list(Activity activity, int id) {
        return ((PullToRefreshRecyclerView) activity.findViewById(id)).getRefreshableView();
    }

    @Test
    public void monitorListsRunnersAndSearches() throws Exception {
        server.ok("/manage/api/data_list", "[{\"name\":\"Li Lei\",\"uid\":\"5\",\"mobile\":\"138\"},{\"name\":\"Han Mei\",\"uid\":\"6\"}]");
        MonitorActivity monitor = open(MonitorActivity.class);
        Map<String, String> form = server.await("/manage/api/data_list");
        assertEquals("42", form.get("line_id"));
        assertEquals(2, list(monitor, R.id.monitor_list).getAdapter().getItemCount());

        server.forms.clear();
        ((EditText) monitor.findViewById(R.id.monitor_search_input)).setText("Li");
        monitor.findViewById(R.id.monitor_search).performClick();
        form = server.await("/manage/api/data_list");
        assertEquals("Li", form.get("k"));
        assertEquals("0", form.get("start"));
    }

    @Test
    public void reportListShowsTheLinesReports() throws Exception {
        server.ok("/manage/api/get_line_info", "{\"points\":[]}");
        server.ok("/manage/api/report_list", "[{\"id\":\"9\",\"nick\":\"Li Lei\"},{\"id\":\"10\",\"nick\":\"Han Mei\"}]");
        ReportListActivity reports = open(ReportListActivity.class);
        Map<String, String> form = server.await("/manage/api/report_list");
        assertEquals("42", form.get("line_id"));
        assertEquals("0", form.get("start"));
        assertEquals("42", server.await("/manage/api/get_line_info").get("line_id"));
        assertEquals(2, list(reports, R.id.report_list).getAdapter().getItemCount());
    }

    @Test
    public void noticeIsSentAfterConfirming() throws Exception {
        server.ok("/manage/api/notice", "{}");
        MakeNoticeActivity notice = open(MakeNoticeActivity.class);
        ((EditText) notice.findViewById(R.id.make_notice_input)).setText("Start moved to 9:30");
        notice.findViewById(R.id.comment_title_right_text).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        Map<String, String> form = server.await("/manage/api/notice");
        assertEquals("42", form.get("line_id"));
        assertEquals("Start moved to 9:30", form.get("data"));
        assertTrue(notice.isFinishing());
    }

    @Test
    public void emptyNoticeIsNotSent() throws Exception {
        MakeNoticeActivity notice = open(MakeNoticeActivity.class);
        notice.findViewById(R.id.comment_title_right_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(notice.isFinishing());
        assertNull(server.last("/manage/api/notice"));
    }

    @Test
    public void videoReportIsPlayedByTheAuditPlayer() throws Exception {
        String clip = server.server.url("/clip.mp4").toString();
        ReportDataModel video = new ReportDataModel();
        video.setFiletype("1");
        video.setFileurl(clip);
        ReportListModel report = new ReportListModel();
        report.setId("9");
        report.setData(video);
        ReportDetailActivity detail = Robolectric.buildActivity(ReportDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReportDetailActivity.class)
                        .putExtra(Constant.MODEL, report).putExtra(Constant.STRING, "42")).setup().get();

        detail.findViewById(R.id.play_video_play).performClick();
        Intent play = shadowOf(detail).getNextStartedActivity();
        assertEquals(AuditActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(clip, play.getStringExtra(Constant.STRING));
        shadowOf(detail).receiveResult(play, Activity.RESULT_OK, new Intent().putExtra(Constant.STEP, 1500));
        shadowOf(Looper.getMainLooper()).idle();
        detail.findViewById(R.id.play_video_play).performClick();
        assertEquals("plays on from where it stopped", 1500, shadowOf(detail).getNextStartedActivity().getIntExtra(Constant.STEP, 0));
    }
}
