package com.priratix.sportschina.activity.way;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import basicinfo.view.CommonTitle;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.priratix.sportschina.R;
import com.priratix.sportschina.TestServer;
import com.priratix.sportschina.cluster.MarkerBag;
import com.priratix.sportschina.model.OrunPointModel;
import com.priratix.sportschina.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 14, scenic map guide (GUIDE_LINE): the line's places appear on the map and in the list, one kind at a time. */
@RunWith(RobolectricTestRunner.class)
public class MapGuideTest {
    private static TestServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.start();
    }

    private static String point(String id, String kind, String title, String lat, String lng) {
        return "{\"id\":\"" + id + "\",\"type\":\"0\",\"alias_type\":\"" + kind + "\",\"title\":\"" + title
                + "\",\"lat\":\"" + lat + "\",\"lng\":\"" + lng + "\"}";
    }

    private static List<String> shownPlaces(AMap map) {
        List<String> titles = new ArrayList<>();
        for (Marker marker : map.getMapScreenMarkers()) {
            if (marker.getObject() instanceof MarkerBag) {
                titles.add(((OrunPointModel) ((MarkerBag) marker.getObject()).getModel()).getTitle());
            }
        }
        java.util.Collections.sort(titles);
        return titles;
    }

    /** Lets the map's camera animation run to its end. */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    @Test
    public void guideShowsTheLinesPlacesByKind() throws Exception {
        server.ok("/sport/api/orun_resource", "{\"info\":{\"title\":\"West Lake\",\"run_type\":\"0\"},\"points\":["
                + point("1", "1", "Broken Bridge", "30.2590", "120.1500") + ","
                + point("2", "1", "Leifeng Pagoda", "30.2595", "120.1505") + ","
                + point("3", "3", "Lakeside Cafe", "30.2592", "120.1502") + "]}");
        String v = java.util.Base64.getEncoder().encodeToString("42".getBytes()).replace("/", "_");
        Intent intent = CommonUtils.getIntent(RuntimeEnvironment.getApplication(), "orun://GUIDE_LINE/" + v);
        assertEquals(MapGuideActivity.class.getName(), intent.getComponent().getClassName());

        MapGuideActivity guide = Robolectric.buildActivity(MapGuideActivity.class, intent).setup().get();
        assertEquals("42", server.await("/sport/api/orun_resource").get("id"));
        idle();

        assertEquals("West Lake", ((CommonTitle) guide.findViewById(R.id.top_bar)).getTitleText().getText().toString());
        AMap map = ((com.amap.api.maps.MapView) guide.findViewById(R.id.mapView)).getMap();
        assertEquals(java.util.Arrays.asList("Broken Bridge", "Leifeng Pagoda"), shownPlaces(map));
        RecyclerView list = (RecyclerView) guide.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());

        // the second kind in the bottom bar
        RecyclerView kinds = (RecyclerView) guide.findViewById(R.id.nav_recyclerView);
        kinds.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();

        assertEquals(java.util.Arrays.asList("Lakeside Cafe"), shownPlaces(map));
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
