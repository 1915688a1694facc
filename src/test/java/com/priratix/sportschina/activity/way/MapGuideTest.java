package com.priratix.sportschina.activity.way;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import backend.Backend;

import basicinfo.view.CommonTitle;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.priratix.sportschina.R;
import com.priratix.sportschina.StandIn;
import com.priratix.sportschina.Views;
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

/** Scenic map guide (GUIDE_LINE): the line's places appear on the map and in the list, one kind at a time. */
@RunWith(RobolectricTestRunner.class)
public class MapGuideTest {
    private static Backend backend;

    @BeforeClass
    public static void startServer() throws Exception {
        backend = StandIn.start();
    }

    /**
     * Collects the titles of the on-screen markers that carry a MarkerBag; any other marker on the
     * map is skipped.
     */
    private static List<String> shownPlaces(AMap map) {
        List<String> titles = new ArrayList<>();
        for (Marker marker : map.getMapScreenMarkers()) {
            if (marker.getObject() instanceof MarkerBag) {
                titles.add(((OrunPointModel) ((MarkerBag) marker.getObject()).getModel()).getTitle());
            }
        }
        // Sorted so the comparison doesn't depend on the order the map hands back its markers.
        java.util.Collections.sort(titles);
        return titles;
    }

    /** Lets the map's camera animation run to its end. */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    @Test
    public void guideShowsTheLinesPlacesByKind() throws Exception {
        Intent intent = CommonUtils.getIntent(RuntimeEnvironment.getApplication(), Backend.schema("GUIDE_LINE", "1"));
        // The route is checked first, so a schema change fails here rather than while building the
        // screen.
        assertEquals(MapGuideActivity.class.getName(), intent.getComponent().getClassName());

        MapGuideActivity guide = Robolectric.buildActivity(MapGuideActivity.class, intent).setup().get();
        assertEquals("1", StandIn.await(backend, "/sport/api/orun_resource").get("id"));
        idle();

        assertEquals("西湖定向赛", ((CommonTitle) guide.findViewById(R.id.top_bar)).getTitleText().getText().toString());
        AMap map = ((com.amap.api.maps.MapView) guide.findViewById(R.id.mapView)).getMap();
        // A fixed zoom makes the set of on-screen markers the same whatever camera the guide
        // chose.
        map.moveCamera(com.amap.api.maps.CameraUpdateFactory.zoomTo(12));
        idle();
        assertEquals("the sights", java.util.Arrays.asList("白堤", "苏堤"), shownPlaces(map));
        RecyclerView list = (RecyclerView) guide.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());

        // the last kind in the bottom bar: the ways in and out
        RecyclerView kinds = (RecyclerView) guide.findViewById(R.id.nav_recyclerView);
        Views.tap(kinds.findViewHolderForAdapterPosition(5).itemView);
        idle();
        // The zoom is set again after switching kinds, so both kinds are compared in the same
        // view.
        map.moveCamera(com.amap.api.maps.CameraUpdateFactory.zoomTo(12));
        idle();

        assertEquals(java.util.Arrays.asList("断桥", "雷峰塔"), shownPlaces(map));
        // The list is refilled for the new kind rather than added to: still two rows.
        assertEquals(2, list.getAdapter().getItemCount());

        Views.tap(guide.findViewById(R.id.map_mode)); // the map's layers
        // The layers chooser is the latest popup, the one the map_mode tap opened.
        android.widget.PopupWindow layers = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Views.tap(layers.getContentView().findViewById(R.id.render_layer));
        assertEquals("the satellite layer", AMap.MAP_TYPE_SATELLITE, map.getMapType());
        // Picking a layer also closes the chooser.
        assertFalse(layers.isShowing());
    }
}
