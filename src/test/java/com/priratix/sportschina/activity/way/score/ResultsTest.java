package com.priratix.sportschina.activity.way.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import backend.Backend;
import backend.Passport;
import backend.Runs;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.priratix.sportschina.R;
import com.priratix.sportschina.RunnerDevice;
import com.priratix.sportschina.StandIn;
import com.priratix.sportschina.Views;
import com.priratix.sportschina.activity.way.HonerActivity;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.view.dialog.ShareDialog;

import java.io.File;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** My runs list → the result screen → rank; the medal wall. What they show is the server's, from the finished runs. */
@RunWith(RobolectricTestRunner.class)
public class ResultsTest {
    /**
     * The server is started once for the whole class, so every test signs in with its own phone
     * number and does not see another test's runs.
     */
    private static Backend backend;

    @BeforeClass
    public static void startServer() throws Exception {
        backend = StandIn.start();
    }

    /** A run of the user on the line that clocked every point in the minutes, as the finish leaves it. */
    private static JsonObject finishedRun(JsonObject user, int line, int minutes) {
        JsonObject run = Runs.start(backend.store, user.get("uid").getAsInt(), line, "");
        // Every clock time is offset from this start time, so that elapsed times come out whole.
        long start = run.get("start_time").getAsLong();
        JsonArray points = backend.store.find("lines", "id", line).getAsJsonArray("points");
        for (int i = 0; i < points.size(); i++) {
            JsonObject point = points.get(i).getAsJsonObject();
            JsonObject clock = new JsonObject();
            clock.add("point_id", point.get("id"));
            clock.add("order", point.get("order"));
            // Point i is clocked at i × minutes × 20 s. With 30 minutes that is every 10 minutes:
            // 0, 10, 20, 30. On a four-point line the last clock lands on end_time.
            clock.addProperty("ctime", start + i * minutes * 20000L);
            clock.add("latitude", point.get("lat"));
            clock.add("longitude", point.get("lng"));
            run.getAsJsonArray("clocks").add(clock);
        }
        run.addProperty("status", "finished");
        // end_time and total_time agree with the last clock only when the line has four points.
        run.addProperty("end_time", start + minutes * 60000L);
        run.addProperty("total_time", minutes * 60000L);
        run.addProperty("score", 40);
        run.addProperty("passed", 1);
        run.addProperty("distance", 2.5);
        // Pace is in ms per km. 720000 ms is 12 minutes, which equals 30 min over 2.5 km and shows
        // as 12'00".
        run.addProperty("pace", "720000");
        return run;
    }

    @Test
    public void myRunOpensItsResultWithScoreAndRank() throws Exception {
        JsonObject me = StandIn.signIn(backend, "13800000015", "pw15");
        finishedRun(me, 1, 30);
        // The faster runner exists only on the server. The device stays signed in as me.
        JsonObject faster = Passport.create(backend.store, "13800000016", "pw16");
        faster.addProperty("nick", "Swift");
        finishedRun(faster, 1, 20);

        MineActiveListActivity list = Robolectric.buildActivity(MineActiveListActivity.class,
                CommonUtils.getIntent(RuntimeEnvironment.getApplication(), "orun://MY_ORUN")).setup().visible().get();
        assertEquals("24", StandIn.await(backend, "/sport/api/my_orun").get("mn"));

        ExpandableListView runs = ((PullToRefreshExpandableListView) list.findViewById(R.id.expendListView)).getRefreshableView();
        // getChildAt takes an index among the visible rows, so the first visible flat position is
        // subtracted.
        View row = runs.getChildAt(runs.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)) - runs.getFirstVisiblePosition());
        assertTrue("the run is listed with its time", shows(row, "西湖定向赛") && shows(row, "00:30:00"));
        RunnerDevice.touch(row);

        Intent result = shadowOf(list).getNextStartedActivity();
        assertNotNull("tapping a finished run opens its result", result);
        assertEquals(ShowResultsActivity.class.getName(), result.getComponent().getClassName());
        // The list opens the result with run_type 0, and the detail request below carries the same
        // value as request_from.
        assertEquals("0", result.getStringExtra("run_type"));

        ShowResultsActivity show = Robolectric.buildActivity(ShowResultsActivity.class, result).setup().visible().get();
        Map<String, String> asked = StandIn.await(backend, "/sport/api/my_orun_detail");
        assertEquals(result.getStringExtra(Constant.STRING), asked.get("id"));
        assertEquals("0", asked.get("request_from"));
        StandIn.await(backend, "/member/api/line_award");
        // Views are read only after delayed main-looper work has had 2 s to run.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals("00:30:00", ((TextView) show.findViewById(R.id.show_all_time)).getText().toString());
        assertTrue("the score list shows the time", shows(show.findViewById(R.id.show_score_list), "00:30:00"));

        View rank = show.findViewById(R.id.show_result_rank);
        assertEquals(View.VISIBLE, rank.getVisibility());
        Views.tap(rank);
        Intent ranking = shadowOf(show).getNextStartedActivity();
        assertEquals(RankActivity.class.getName(), ranking.getComponent().getClassName());
        assertEquals("1", ranking.getStringExtra(Constant.STRING));

        RankActivity board = Robolectric.buildActivity(RankActivity.class, ranking).setup().visible().get();
        StandIn.await(backend, "/sport/api/orun_rank_v2");
        assertTrue("the all-time list opens under 总榜", ((RadioButton) board.findViewById(R.id.rank_by_total)).isChecked());
        // Swift's 20 minutes rank ahead of my 30.
        assertEquals("the faster runner first", "Swift", ((TextView) board.findViewById(R.id.user_nick_first)).getText().toString());
        assertEquals("00:20:00", ((TextView) board.findViewById(R.id.cost_time_first)).getText().toString());
        assertEquals(me.get("nick").getAsString(), ((TextView) board.findViewById(R.id.user_nick_second)).getText().toString());
        Views.tap(board, "周榜");
        // The week tab asks the server again with sort=w.
        assertEquals("w", StandIn.await(backend, "/sport/api/orun_rank_v2").get("sort"));
        Views.tap(board, "总榜");
        StandIn.await(backend, "/sport/api/orun_rank_v2");
        // Returning to the all-time tab must uncheck the week tab.
        assertFalse("one range is checked", ((RadioButton) board.findViewById(R.id.rank_by_week)).isChecked());

        ShowScoreActivity data = scoreData(show);
        assertEquals("2.5", ((TextView) data.findViewById(R.id.score_data_km)).getText().toString());
        assertEquals("12'00\"", ((TextView) data.findViewById(R.id.score_data_pei)).getText().toString());
        // The adapter holds one row more than the points. The line's four points give a count of
        // 5.
        assertEquals("one row a point", 4, ((ListView) data.findViewById(R.id.score_list)).getAdapter().getCount() - 1);

        Views.tap(show, "分享成绩");
        assertTrue("the share dialog opens", ShadowDialog.getLatestDialog() instanceof ShareDialog
                && ShadowDialog.getLatestDialog().isShowing());
        File[] pictures = new File(Environment.getExternalStorageDirectory(), "Pictures").listFiles();
        // The share writes exactly one non-empty picture, so any other file under Pictures fails
        // this.
        assertTrue("the result's picture is saved", pictures != null && pictures.length == 1 && pictures[0].length() > 0);
    }

    /** A score run's data screen, opened from its result by the run's link: the points' times by the time button. */
    @Test
    public void scoreRunsDataShowsEachPointsTime() throws Exception {
        JsonObject me = StandIn.signIn(backend, "13800000019", "pw19");
        JsonObject run = finishedRun(me, 4, 30);
        ShowResultsActivity show = Robolectric.buildActivity(ShowResultsActivity.class, CommonUtils.getIntent(
                RuntimeEnvironment.getApplication(), Backend.schema("MY_ORUN", run.get("id").getAsString()))).setup().visible().get();
        StandIn.await(backend, "/sport/api/my_orun_detail");
        StandIn.await(backend, "/member/api/line_award");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));

        ShowScoreActivity data = scoreData(show);
        ListView points = data.findViewById(R.id.score_list);
        Views.tap(data, "用时");
        // Row 0 is the extra row, so row 2 is point index 1. It was clocked at 1 × 30 × 20 s = 10
        // minutes.
        points.setSelection(2); // the second point's row, scrolled to
        shadowOf(Looper.getMainLooper()).idle();
        // The index is taken relative to the first visible row, since setSelection may have
        // scrolled.
        View row = points.getChildAt(2 - points.getFirstVisiblePosition());
        assertEquals("00:10:00", ((TextView) row.findViewById(R.id.click_time)).getText().toString());
    }

    /** Taps the result's data icon: the run's data screen. */
    private static ShowScoreActivity scoreData(ShowResultsActivity show) {
        Views.tap(show.findViewById(R.id.show_result_data));
        Intent data = shadowOf(show).getNextStartedActivity();
        assertEquals(ShowScoreActivity.class.getName(), data.getComponent().getClassName());
        ShowScoreActivity screen = Robolectric.buildActivity(ShowScoreActivity.class, data).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void noRunsShowsTheEmptyView() throws Exception {
        StandIn.signIn(backend, "13800000017", "pw17");
        // With no signed-in runs, the list must show the empty view and hide the content.
        MineActiveListActivity list = Robolectric.buildActivity(MineActiveListActivity.class).setup().get();
        StandIn.await(backend, "/sport/api/my_orun");
        assertEquals(View.VISIBLE, list.findViewById(R.id.mine_orun_empty).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.content_fl).getVisibility());
    }

    @Test
    public void medalWallListsMedalsAndReceivesOne() throws Exception {
        JsonObject me = StandIn.signIn(backend, "13800000018", "pw18");
        finishedRun(me, 1, 30);
        HonerActivity honer = Robolectric.buildActivity(HonerActivity.class,
                CommonUtils.getIntent(RuntimeEnvironment.getApplication(), "orun://MEDAL")).setup().visible().get();
        StandIn.await(backend, "/member/api/medal_wall");
        StandIn.await(backend, "/member/api/medal_list");
        // The title carries the last four digits of the phone number signed in with.
        assertEquals("用户0018的勋章墙", ((TextView) honer.findViewById(R.id.title)).getText().toString());
        // Nothing is received yet, out of four medals.
        assertEquals("已获得 0/4", ((TextView) honer.findViewById(R.id.honerCount)).getText().toString());

        ListView groups = honer.findViewById(R.id.expendListView);
        View group = groups.getChildAt(0);
        assertTrue("the medal group is listed", shows(group, "赛事勋章"));
        GridView medals = group.findViewById(R.id.gridView);
        // The third medal's condition is not met, so its dialog offers no receiving.
        RunnerDevice.touch(medals.getChildAt(2));
        assertEquals("five runs are not run yet", "条件未达到", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.shareHoner)).getText().toString());
        Views.tap(ShadowDialog.getLatestDialog().findViewById(R.id.close_honer)); // the dialog covers the wall until it is closed

        RunnerDevice.touch(medals.getChildAt(0));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("the medal opens in a dialog", dialog.isShowing());
        TextView receive = dialog.findViewById(R.id.shareHoner);
        assertEquals("领取勋章", receive.getText().toString());
        Views.tap(receive);
        // Receiving sends the medal's id, and the button then turns to sharing.
        assertEquals("m1", StandIn.await(backend, "/member/api/medal_get").get("mid"));
        assertEquals("分享", receive.getText().toString());
        assertTrue("the server keeps it", me.getAsJsonObject("medals").has("m1"));
    }

    /**
     * Depth-first search for a TextView whose text contains the given text. A null view, or a view
     * that is neither a TextView nor a group, gives false.
     */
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
