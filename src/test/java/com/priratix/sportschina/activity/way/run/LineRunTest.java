package com.priratix.sportschina.activity.way.run;

import static com.priratix.sportschina.RunnerDevice.fix;
import static com.priratix.sportschina.RunnerDevice.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.Backend;
import backend.Runs;

import basicinfo.http.SimpleHttpListener;
import basicinfo.model.ResultModel;
import basicinfo.utils.XXTEA;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.priratix.sportschina.LegacyGpsStatus;
import com.priratix.sportschina.R;
import com.priratix.sportschina.RunnerDevice;
import com.priratix.sportschina.StandIn;
import com.priratix.sportschina.Views;
import com.priratix.sportschina.activity.base.MainFragmentActivity;
import com.priratix.sportschina.activity.scan.ScanActivity;
import com.priratix.sportschina.activity.way.score.ShowResultsActivity;
import com.priratix.sportschina.controler.RunNetWorkHelper;
import com.priratix.sportschina.model.RunTableModel;
import com.priratix.sportschina.service.MomentTaskService;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.view.scenemap.MarkerView;

import java.io.File;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A free line run from its detail's start button: checkpoints clocked by GPS and by a QR code, then the server's result. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LegacyGpsStatus.class)
public class LineRunTest {
    private static Backend backend;

    @BeforeClass
    public static void startServer() throws Exception {
        backend = StandIn.start();
    }

    @Before
    public void phone() {
        RunnerDevice.allow();
        backend.requests.clear();
    }

    private static JsonObject point(int index) {
        return backend.store.find("lines", "id", 1).getAsJsonArray("points").get(index).getAsJsonObject();
    }

    /** The runner stands a few metres off the point (the map's own position mark is not on it) and taps it. */
    private static void clockAt(RunAccessActivity screen, int index) throws Exception {
        JsonObject point = point(index);
        // 0.00013 degrees of latitude is about 14.5 m north (0.00013 × 111 km). That is still near
        // enough to clock the point.
        fix(point.get("lat").getAsDouble() + 0.00013, point.get("lng").getAsDouble());
        RunnerDevice.tap(screen, point.get("lat").getAsDouble(), point.get("lng").getAsDouble());
    }

    private static void answerDialog(int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        Views.tap(dialog.findViewById(button));
    }

    @Test
    public void runsTheLineToTheResultTheServerComputed() throws Exception {
        JsonObject user = StandIn.signIn(backend, "13800000012", "pw12");
        NewLineDetailActivity detail = Robolectric.buildActivity(NewLineDetailActivity.class,
                new Intent().putExtra(Constant.STRING, "1")).setup().visible().get();
        StandIn.await(backend, "/place/api/orun_detail");
        Views.tap(detail.findViewById(R.id.iv_action_status));
        StandIn.await(backend, "/sport/api/orun_check");
        // Lets the line's pictures download before the run screen is built.
        idle(3000);
        assertTrue("the line's pictures are downloaded first",
                new File(CommonUtils.getRunLinePathByLineId(RuntimeEnvironment.getApplication(), "1"), "xihu-14.png").exists());
        Intent start = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(RunAccessActivity.class.getName(), start.getComponent().getClassName());
        JsonObject run = backend.store.where("runs", "uid", user.get("uid").getAsString()).get(0);
        RunAccessActivity screen = Robolectric.buildActivity(RunAccessActivity.class, start).setup().visible().get();
        StandIn.await(backend, "/sport/api/orun_resource");
        idle(2000);
        // Read once: the server appends each clock to this same array, so its size follows the
        // run.
        JsonArray clocks = run.getAsJsonArray("clocks");

        clockAt(screen, 0);
        answerDialog(R.id.btn_ok);
        idle(3000);
        assertEquals("the start is clocked", 1, clocks.size());
        Views.tap(screen.findViewById(R.id.progress_point_clocked)); // the clocked points so far
        idle(500);
        Dialog progress = ShadowDialog.getLatestDialog();
        RecyclerView points = progress.findViewById(R.id.rv_task_points);
        // Position 0 is the heading, so position n holds point n.
        assertEquals("a heading and the four points", 5, points.getAdapter().getItemCount());
        assertEquals("2号点 (10分)", ((TextView) points.findViewHolderForAdapterPosition(2).itemView
                .findViewById(R.id.tv_task_point_intro)).getText().toString());
        progress.dismiss();

        // The runner stands far from every checkpoint, yet the tap lands on point 1.
        fix(30.2540, 120.1445);
        RunnerDevice.tap(screen, point(1).get("lat").getAsDouble(), point(1).get("lng").getAsDouble());
        assertEquals("a fix far from every checkpoint clocks nothing", 1, clocks.size());

        clockAt(screen, 1);
        assertEquals("the line's own clock message", "打卡成功，沿湖继续前进",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());
        answerDialog(R.id.go_on);
        clockAt(screen, 2);
        // The point at index 2 is clocked by QR code, so tapping it opens the scanner.
        ShadowActivity.IntentForResult scan = shadowOf(screen).getNextStartedActivityForResult();
        ScanActivity scanner = Robolectric.buildActivity(ScanActivity.class, scan.intent).setup().get();
        ((ZXingView) ((ViewGroup) scanner.findViewById(R.id.scan_content)).getChildAt(0))
                .decodeQRCode(QRCodeEncoder.syncEncodeQRCode("XH2026-SUDI", 300));
        idle(500);
        // The scanner's result is handed back to the run screen by hand, because Robolectric
        // passes no results between activities.
        shadowOf(screen).receiveResult(scan.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        idle(3000);
        answerDialog(R.id.go_on);
        clockAt(screen, 3);

        // Clocked in the line's order. The hunt below clocks out of order.
        assertEquals("[\"11\",\"12\",\"13\",\"14\"]", ids(clocks));
        ShowResultsActivity shown = results(screen);
        StandIn.await(backend, "/member/api/line_award");
        StandIn.await(backend, "/sport/api/report_track_data");
        idle(2000);

        long time = finishedTime(run, clocks);
        // The time is in milliseconds. For example, 3723000 ms shows as "01:02:03".
        assertEquals(String.format("%02d:%02d:%02d", time / 3600000, time / 60000 % 60, time / 1000 % 60),
                ((TextView) shown.findViewById(R.id.show_all_time)).getText().toString());
        assertEquals("the medals the run earned", 2, ((RecyclerView) shown.findViewById(R.id.show_reward_list)).getAdapter().getItemCount());
        assertEquals("the run's track is kept", backend.fileUrl("track/" + run.get("id").getAsString()), run.get("track").getAsString());
        // The kept track holds the fixes sent during the run, such as 120.1445.
        assertTrue(new String(backend.files.get("track/" + run.get("id").getAsString())).contains("120.14"));
    }

    private static JsonObject huntPoint(int index) {
        return backend.store.find("lines", "id", 4).getAsJsonArray("points").get(index).getAsJsonObject();
    }

    /**
     * The runner touches the point where the scene picture shows it. The markers take no touch: the scene map reads where
     * the finger went down and up (the picture under the markers takes the touch, to pan) and clicks the marker there.
     */
    private static void touchOnScene(TreasureHuntActivity screen, int index) throws Exception {
        View scene = screen.findViewById(R.id.scene_map);
        // The scene map's second child holds the markers.
        ViewGroup markers = (ViewGroup) ((ViewGroup) scene).getChildAt(1);
        for (int i = 0; i < markers.getChildCount(); i++) {
            View marker = markers.getChildAt(i);
            if (((MarkerView) marker).getMarkerBag().getModel().getId().equals(huntPoint(index).get("id").getAsString())) {
                assertTrue("the point's marker is shown", marker.isShown() && marker.getWidth() > 0 && marker.getHeight() > 0);
                int[] at = new int[2];
                int[] origin = new int[2];
                marker.getLocationInWindow(at);
                scene.getLocationInWindow(origin);
                // Touches the marker's centre in the scene's own coordinates. A 40 × 40 marker at
                // window (140, 400) in a scene at (100, 100) is touched at (60, 320).
                RunnerDevice.touchAt(scene, at[0] - origin[0] + marker.getWidth() / 2f, at[1] - origin[1] + marker.getHeight() / 2f);
                idle(1000);
                return;
            }
        }
        throw new AssertionError("point " + index + " is not shown");
    }

    /** On the GPS map page the touch opened, the runner standing at (lat, lng) taps 打卡; the page closes. */
    private static void clockOnMapPage(TreasureHuntActivity screen, double lat, double lng) throws Exception {
        ShadowActivity.IntentForResult gps = shadowOf(screen).getNextStartedActivityForResult();
        MainFragmentActivity page = Robolectric.buildActivity(MainFragmentActivity.class, gps.intent).setup().visible().get();
        fix(lat, lng);
        Views.tap(page.findViewById(R.id.clock_tv));
        idle(1000);
        assertTrue("the GPS map page closes", page.isFinishing());
        // As with the scanner, the page's result is passed back to the run screen by hand.
        shadowOf(screen).receiveResult(gps.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        idle(3000);
    }

    private static void clockNear(TreasureHuntActivity screen, int index) throws Exception {
        touchOnScene(screen, index);
        // 0.00004 degrees of latitude puts the runner about 4.4 m north of the point, inside the
        // clock range.
        clockOnMapPage(screen, huntPoint(index).get("lat").getAsDouble() + 0.00004, huntPoint(index).get("lng").getAsDouble());
    }

    /** Run type 1: the treasure hunt on the line's scene picture, its points in any order, from the start touched there to the server's result. */
    @Test
    public void huntsTheTreasureOnTheScenePictureToTheResult() throws Exception {
        JsonObject user = StandIn.signIn(backend, "13800000014", "pw14");
        NewLineDetailActivity detail = Robolectric.buildActivity(NewLineDetailActivity.class,
                new Intent().putExtra(Constant.STRING, "4")).setup().visible().get();
        StandIn.await(backend, "/place/api/orun_detail");
        Views.tap(detail.findViewById(R.id.iv_action_status));
        StandIn.await(backend, "/sport/api/orun_check");
        idle(3000);
        Intent start = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(TreasureHuntActivity.class.getName(), start.getComponent().getClassName());
        JsonObject run = backend.store.where("runs", "uid", user.get("uid").getAsString()).get(0);
        ActivityController<TreasureHuntActivity> hunt = Robolectric.buildActivity(TreasureHuntActivity.class, start).setup().visible();
        TreasureHuntActivity screen = hunt.get();
        StandIn.await(backend, "/sport/api/orun_resource");
        idle(2000);
        assertTrue("the scene picture is downloaded",
                new File(CommonUtils.getRunLinePathByLineId(RuntimeEnvironment.getApplication(), "4"), "xixi-scene.png").exists());
        ViewGroup markers = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.scene_map)).getChildAt(1);
        assertEquals("before the start is signed only the start is shown", 1, markers.getChildCount());
        assertEquals("起点", ((TextView) markers.getChildAt(0).findViewById(R.id.index)).getText().toString());
        // The start marker's pixel position on the scene picture.
        assertEquals(40f, markers.getChildAt(0).getX(), 0);
        assertEquals(300f, markers.getChildAt(0).getY(), 0);
        // Recreating the activity is a screen turn. The run must survive it and still show only
        // the start.
        screen = hunt.recreate().get();
        idle(3000);
        assertFalse("turned, the run screen stays", screen.isFinishing());
        // Read again, because the recreated screen has its own scene map.
        markers = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.scene_map)).getChildAt(1);
        assertEquals("turned, it still shows the start", 1, markers.getChildCount());
        JsonArray clocks = run.getAsJsonArray("clocks");

        touchOnScene(screen, 0);
        answerDialog(R.id.btn_ok);
        idle(2000);
        clockOnMapPage(screen, huntPoint(0).get("lat").getAsDouble() + 0.00004, huntPoint(0).get("lng").getAsDouble());
        assertEquals("the start is clocked", 1, clocks.size());
        assertEquals("once started every point is shown", 4, markers.getChildCount());

        touchOnScene(screen, 2);
        clockOnMapPage(screen, 30.2540, 120.1445);
        assertEquals("a fix far from the point clocks nothing", 1, clocks.size());
        assertEquals("不在打卡范围内", ((TextView) ((ViewGroup) ShadowToast.getLatestToast().getView()).getChildAt(0)).getText().toString());

        clockNear(screen, 2);
        answerDialog(R.id.go_on);
        clockNear(screen, 1);
        answerDialog(R.id.go_on);
        clockNear(screen, 3);

        // Ids appear in the order the points were touched, not the line's order; a hunt allows any
        // order.
        assertEquals("[\"41\",\"43\",\"42\",\"44\"]", ids(clocks));
        ShowResultsActivity shown = results(screen);
        StandIn.await(backend, "/sport/api/my_orun_detail");
        idle(2000);

        finishedTime(run, clocks);
        // A hunt's result is a score, and the results screen shows it where a line run shows its
        // time.
        assertEquals("the treasures' score", 50, run.get("score").getAsInt());
        assertEquals(shown.getString(R.string.all_game_score), ((TextView) shown.findViewById(R.id.show_all_time_desc)).getText().toString());
        assertEquals("50", ((TextView) shown.findViewById(R.id.show_all_time)).getText().toString());
    }

    @Test
    public void aClockOffThePointIsRefusedWithItsDistance() throws Exception {
        JsonObject user = StandIn.signIn(backend, "13800000013", "pw13");
        JsonObject run = Runs.start(backend.store, user.get("uid").getAsInt(), 1, "");
        RunTableModel table = new RunTableModel();
        table.lineId = "1";
        table.registerId = run.get("id").getAsString();
        // A one-slot array lets the anonymous listener hand the refusal back to the test.
        final ResultModel[] refused = new ResultModel[1];
        // The clock is sent directly, without a run screen. reqClock takes the query already
        // XXTEA-encrypted.
        RunNetWorkHelper.reqClock(XXTEA.encrypt("point_type=1&point_order=1&point_id=11&ctime=1&latitude=30.2630&longitude=120.1520"),
                table, "", new SimpleHttpListener() {
                    @Override
                    public void onFailure(Exception e, ResultModel resultModel) {
                        refused[0] = resultModel;
                    }
                });
        StandIn.await(backend, "/sport/api/orun_clock");
        assertEquals("距离断桥111米，不在打卡范围内", refused[0].getError_msg());
        // A refused clock adds nothing to the run.
        assertEquals(0, run.getAsJsonArray("clocks").size());
    }

    /** The results screen the finished run opens, once its upload (MomentTaskService) has sent the finish. */
    private static ShowResultsActivity results(Activity screen) throws Exception {
        Intent result = shadowOf(screen).getNextStartedActivity();
        assertEquals(ShowResultsActivity.class.getName(), result.getComponent().getClassName());
        // Starting the service sends the finish. The results screen is built afterwards so that
        // orun_finish can be awaited.
        Robolectric.buildService(MomentTaskService.class).create().startCommand(0, 1);
        ShowResultsActivity shown = Robolectric.buildActivity(ShowResultsActivity.class, result).setup().visible().get();
        StandIn.await(backend, "/sport/api/orun_finish");
        return shown;
    }

    /** The stand-in's run is finished, its time from the first clock to the last. */
    private static long finishedTime(JsonObject run, JsonArray clocks) {
        assertEquals("finished", run.get("status").getAsString());
        // Needs four clocks. The run's time is the last clock's ctime minus the first's, in
        // milliseconds.
        long time = clocks.get(3).getAsJsonObject().get("ctime").getAsLong() - clocks.get(0).getAsJsonObject().get("ctime").getAsLong();
        assertEquals(time, run.get("total_time").getAsLong());
        return time;
    }

    private static String ids(JsonArray clocks) {
        JsonArray ids = new JsonArray();
        for (int i = 0; i < clocks.size(); i++) {
            // Only the point ids, in clock order, as JSON text.
            ids.add(clocks.get(i).getAsJsonObject().get("point_id"));
        }
        return ids.toString();
    }
}
