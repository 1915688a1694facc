package com.priratix.sportschina.activity.way.footmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;
import backend.Passport;
import backend.Store;

import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.priratix.sportschina.R;
import com.priratix.sportschina.RunnerDevice;
import com.priratix.sportschina.StandIn;
import com.priratix.sportschina.Views;
import com.priratix.sportschina.model.RunTrackModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.utils.FootMarkHelper;
import com.priratix.sportschina.utils.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** On the stand-in server: a recorded track is uploaded with its file and cover, listed and opened; the list's
 * '+' starts a recording; the point's and the track's editors save; a track's point and then the track are deleted;
 * another user's track is refused. */
@RunWith(RobolectricTestRunner.class)
public class FootmarksTest {
    private static Backend backend;
    private JsonObject me;

    @BeforeClass
    public static void startServer() throws Exception {
        backend = StandIn.start();
    }

    @Before
    public void logIn() {
        backend.requests.clear();
        me = StandIn.signIn(backend, "1330000" + (1000 + backend.store.rows("users").size()), "pw123456");
    }

    /** Runs what the last clicks left queued (ButterKnife re-enables its clicks, app-wide, by a post). */
    @After
    public void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A track the user uploaded earlier, with one photo point (rows as /locus/api/upload and point_add keep them). */
    private static JsonObject track(JsonObject owner) {
        JsonObject track = new JsonObject();
        track.add("uid", owner.get("uid"));
        track.addProperty("title", "River walk");
        track.addProperty("difficulty", "2");
        track.addProperty("distance", "3.1");
        track.addProperty("duration", "1800");
        track.addProperty("realtime", "1714550400");
        track.addProperty("ctime", 1714550400L);
        backend.store.add("locus", track);
        JsonObject point = new JsonObject();
        point.add("locus_id", track.get("id"));
        point.addProperty("description", "Summit view");
        point.addProperty("latitude", "30.25");
        point.addProperty("longitude", "120.15");
        point.addProperty("realtime", "1714552200000");
        point.addProperty("fileurl", backend.fileUrl("locus/summit.jpg"));
        point.addProperty("ctime", 1714552200L);
        backend.store.add("locus_points", point);
        return track;
    }

    private static FootMarkEditActivity open(JsonObject track) throws Exception {
        FootMarkEditActivity edit = Robolectric.buildActivity(FootMarkEditActivity.class, CommonUtils.getIntent(
                RuntimeEnvironment.getApplication(), Backend.schema("MY_LOCUS", track.get("id").getAsString()))).setup().visible().get();
        assertEquals(track.get("id").getAsString(), StandIn.await(backend, "/locus/api/detail").get("locus_id"));
        return edit;
    }

    /** Taps the option of the latest list dialog. */
    private static void choose(String option) {
        Views.tap(Views.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), option));
    }

    @Test
    public void recordedTrackIsUploadedListedOnceWithItsDateAndOpened() throws Exception {
        RunnerDevice.allow();
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String started = day.format(new Date());
        FootMarkActivity record = Robolectric.buildActivity(FootMarkActivity.class,
                CommonUtils.getIntent(RuntimeEnvironment.getApplication(), "orun://LOCUS")).setup().visible().get();
        Views.tap(record.findViewById(R.id.foot_mark_state));
        RunnerDevice.fix(30.2500, 120.1500);
        RunnerDevice.fix(30.2505, 120.1500);
        RunnerDevice.fix(30.2510, 120.1500);
        RunnerDevice.fix(30.2515, 120.1500);
        Views.tap(record.findViewById(R.id.foot_mark_edit));
        FootMarkInfoEditActivity info = Robolectric.buildActivity(FootMarkInfoEditActivity.class,
                shadowOf(record).getNextStartedActivity()).setup().visible().get();
        ((EditText) info.findViewById(R.id.foot_mark_title)).setText("Morning hill");
        Views.tap(info.findViewById(R.id.comment_title_right_text));
        assertTrue("the recording ends", record.isFinishing());

        FootMarkEditActivity local = Robolectric.buildActivity(FootMarkEditActivity.class,
                shadowOf(info).getNextStartedActivity()).setup().visible().get();
        assertEquals("Morning hill", ((TextView) local.findViewById(R.id.run_track_title)).getText().toString());
        Views.tap(local, "更多数据");
        FootMarkMoreDataActivity more = Robolectric.buildActivity(FootMarkMoreDataActivity.class,
                shadowOf(local).getNextStartedActivity()).setup().get();
        RunTrackModel recorded = FootMarkHelper.getNearRunTrackModel();
        assertEquals("0.17", ((TextView) more.findViewById(R.id.run_distance)).getText().toString());
        assertEquals("the pace is the time per kilometre", TimeUtils.getPace((long) (Long.parseLong(recorded.getDuration()) / 0.17)),
                ((TextView) more.findViewById(R.id.run_pace)).getText().toString());

        Views.tap(local.findViewById(R.id.foot_mark_state));
        assertNotNull("the track is uploaded", StandIn.await(backend, "/locus/api/upload"));
        JsonObject uploaded = backend.store.where("locus", "uid", me.get("uid")).get(0);
        assertEquals("Morning hill", uploaded.get("title").getAsString());
        assertEquals("0.17", uploaded.get("distance").getAsString());
        assertEquals("the pace sent is the average, not the top speed", recorded.getSpeed_avg(), uploaded.get("pace").getAsString());
        String url = uploaded.get("locus_file").getAsString();
        assertTrue("the track's points are sent", backend.files.get(url.substring(url.indexOf("/files/") + 7)).length > 0);
        assertTrue("the map's picture is its cover", uploaded.get("cover").getAsString().endsWith(".jpg"));

        FootMarkListActivity list = Robolectric.buildActivity(FootMarkListActivity.class,
                CommonUtils.getIntent(RuntimeEnvironment.getApplication(), "orun://MY_LOCUS")).setup().visible().get();
        StandIn.await(backend, "/locus/api/my_locus");
        RecyclerView tracks = ((PullToRefreshRecyclerView) list.findViewById(R.id.recyclerView)).getRefreshableView();
        assertEquals("the uploaded track is listed once, as synced", 1, tracks.getAdapter().getItemCount());
        View row = tracks.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Morning hill", ((TextView) row.findViewById(R.id.trace_title)).getText().toString());
        String date = ((TextView) row.findViewById(R.id.trace_start_time)).getText().toString();
        assertTrue("dated the day it was recorded: " + date, date.equals(started) || date.equals(day.format(new Date())));
        assertEquals("", ((TextView) row.findViewById(R.id.trace_state)).getText().toString());
        Views.tap(row);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(FootMarkEditActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(uploaded.get("id").getAsString(), detail.getStringExtra(Constant.STRING));
    }

    @Test
    public void aPointIsEditedAndDeletedThenTheTrack() throws Exception {
        JsonObject track = track(me);
        FootMarkEditActivity edit = open(track);
        StandIn.await(backend, "/locus/api/points");
        assertEquals("River walk", ((TextView) edit.findViewById(R.id.run_track_title)).getText().toString());
        assertEquals("一般", ((TextView) edit.findViewById(R.id.run_track_level_desc)).getText().toString());
        ListView points = edit.findViewById(R.id.listView);
        assertEquals(1, points.getAdapter().getCount());
        assertNotNull("the point is listed", Views.text(points.getAdapter().getView(0, null, points), "Summit view"));

        RunnerDevice.touch(points.getChildAt(0));
        choose("编辑");
        FootMarkAddActivity point = Robolectric.buildActivity(FootMarkAddActivity.class, shadowOf(edit).getNextStartedActivity()).setup().visible().get();
        assertEquals(TimeUtils.timeFormat(1714552200000L, "yyyy-MM-dd HH:mm"),
                ((TextView) point.findViewById(R.id.foot_mark_time)).getText().toString());
        ((EditText) point.findViewById(R.id.foot_mark_feeling)).setText("Summit at dawn");
        backend.requests.clear();
        Views.tap(point.findViewById(R.id.comment_title_right_text));
        assertNotNull("the edit is sent", StandIn.await(backend, "/locus/api/point_edit"));
        assertEquals("Summit at dawn", Store.str(backend.store.where("locus_points", "locus_id", track.get("id")).get(0), "description"));
        StandIn.await(backend, "/locus/api/points");
        assertNotNull("the list shows the edit", Views.text(points.getAdapter().getView(0, null, points), "Summit at dawn"));

        RunnerDevice.touch(points.getChildAt(0));
        backend.requests.clear();
        choose("删除");
        StandIn.await(backend, "/locus/api/point_delete");
        assertTrue(backend.store.where("locus_points", "locus_id", track.get("id")).isEmpty());
        StandIn.await(backend, "/locus/api/points");
        assertEquals(0, points.getAdapter().getCount());

        Views.tap(edit.findViewById(R.id.foot_mark_action_more));
        choose("删除");
        StandIn.await(backend, "/locus/api/delete");
        assertNull(backend.store.find("locus", "id", track.get("id")));
        assertTrue(edit.isFinishing());
    }

    @Test
    public void listsPlusRecordsAndTheEditorsSaveThePointAndTheTrack() throws Exception {
        FootMarkListActivity list = Robolectric.buildActivity(FootMarkListActivity.class,
                CommonUtils.getIntent(RuntimeEnvironment.getApplication(), "orun://MY_LOCUS")).setup().visible().get();
        StandIn.await(backend, "/locus/api/my_locus");
        View plus = list.findViewById(R.id.comment_title_right);
        assertTrue("the list shows its '+'", plus.isShown());
        Views.tap(plus);
        assertEquals(FootMarkActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        JsonObject track = track(me);
        JsonObject point = backend.store.where("locus_points", "locus_id", track.get("id")).get(0);
        point.addProperty("fileurl", backend.fileUrl("summit.jpg"));
        FootMarkEditActivity edit = open(track);
        StandIn.await(backend, "/locus/api/points");
        RunnerDevice.touch(((ListView) edit.findViewById(R.id.listView)).getChildAt(0));
        choose("编辑");
        FootMarkAddActivity pointEditor = Robolectric.buildActivity(FootMarkAddActivity.class,
                shadowOf(edit).getNextStartedActivity()).setup().visible().get();
        backend.requests.clear();
        Views.tap(pointEditor.findViewById(R.id.comment_title_right_text));
        assertTrue("the point is saved", pointEditor.isFinishing());
        StandIn.await(backend, "/locus/api/points"); // the track's screen shows its spinner until the points are read again

        Views.tap(edit.findViewById(R.id.foot_mark_action_more));
        choose("编辑");
        backend.requests.clear();
        FootMarkInfoEditActivity trackEditor = Robolectric.buildActivity(FootMarkInfoEditActivity.class,
                shadowOf(edit).getNextStartedActivity()).setup().visible().get();
        StandIn.await(backend, "/locus/api/detail");
        ((EditText) trackEditor.findViewById(R.id.foot_mark_title)).setText("River run");
        Views.tap(trackEditor.findViewById(R.id.comment_title_right_text));
        StandIn.await(backend, "/locus/api/edit");
        assertEquals("River run", track.get("title").getAsString());
        assertTrue(trackEditor.isFinishing());
    }

    @Test
    public void anotherUsersTrackIsRefused() throws Exception {
        JsonObject track = track(Passport.create(backend.store, "13399990000", "pw123456"));
        open(track);
        assertEquals("只能操作自己的内容", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recordingMapIsSetUpAsTheFootmarkMap() throws Exception {
        FootMarkActivity record = Robolectric.buildActivity(FootMarkActivity.class,
                CommonUtils.getIntent(RuntimeEnvironment.getApplication(), "orun://LOCUS")).setup().get();
        UiSettings map = ((MapView) record.findViewById(R.id.map_view)).getMap().getUiSettings();
        assertFalse(map.isZoomControlsEnabled());
        assertFalse(map.isRotateGesturesEnabled());
        assertTrue(map.isScrollGesturesEnabled());
    }

}
