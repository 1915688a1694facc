package com.priratix.sportschina.activity.way.footmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.priratix.sportschina.R;
import com.priratix.sportschina.TestServer;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;

import basicinfo.utils.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 17: my footmarks list → a footmark's detail with its points. */
@RunWith(RobolectricTestRunner.class)
public class FootmarksTest {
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
    public void myFootmarkOpensItsDetail() throws Exception {
        server.ok("/locus/api/my_locus", "[{\"id\":\"42\",\"title\":\"Morning hill\",\"distance\":\"5.2\",\"duration\":\"3600\","
                + "\"realtime\":\"1714550400000\",\"points\":3}]");
        FootMarkListActivity list = Robolectric.buildActivity(FootMarkListActivity.class,
                CommonUtils.getIntent(RuntimeEnvironment.getApplication(), "orun://MY_LOCUS")).setup().visible().get();
        server.await("/locus/api/my_locus");

        RecyclerView tracks = ((PullToRefreshRecyclerView) list.findViewById(R.id.recyclerView)).getRefreshableView();
        tracks.measure(0, 0);
        tracks.layout(0, 0, 1080, 1920);
        View row = tracks.getChildAt(0);
        assertNotNull("the footmark is listed", row);
        assertEquals("Morning hill", ((TextView) row.findViewById(R.id.trace_title)).getText().toString());
        row.performClick();

        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(FootMarkEditActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("42", detail.getStringExtra(Constant.STRING));

        server.ok("/locus/api/detail", "{\"id\":\"42\",\"title\":\"Morning hill\",\"difficulty\":\"3\",\"distance\":\"5.2\","
                + "\"duration\":\"3600\",\"ctime\":\"05-01 07:00\",\"realtime\":\"1714550400000\",\"elevation_max\":\"1200\"}");
        server.ok("/locus/api/points", "[{\"id\":\"p1\",\"type\":\"0\",\"latitude\":\"30.25\",\"longitude\":\"120.15\",\"description\":\"Summit view\",\"ctime\":\"07:30\"}]");
        FootMarkEditActivity edit = Robolectric.buildActivity(FootMarkEditActivity.class, detail).setup().visible().get();
        assertEquals("42", server.await("/locus/api/detail").get("locus_id"));
        assertEquals("42", server.await("/locus/api/points").get("locus_id"));
        assertEquals("Morning hill", ((TextView) edit.findViewById(R.id.run_track_title)).getText().toString());
        assertEquals("难", ((TextView) edit.findViewById(R.id.run_track_level_desc)).getText().toString());
        assertEquals("05-01 07:00", ((TextView) edit.findViewById(R.id.run_track_start_time)).getText().toString());
        android.widget.ListView points = edit.findViewById(R.id.listView);
        assertEquals(1, points.getAdapter().getCount());
        View point = points.getAdapter().getView(0, null, points);
        assertTrue("the point is listed", shows(point, "Summit view"));
    }

    @Test
    public void noFootmarksShowsTheEmptyView() throws Exception {
        server.ok("/locus/api/my_locus", "[]");
        FootMarkListActivity list = Robolectric.buildActivity(FootMarkListActivity.class).setup().get();
        server.await("/locus/api/my_locus");
        assertEquals(View.VISIBLE, list.findViewById(R.id.emptyView).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.recyclerView).getVisibility());
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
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
