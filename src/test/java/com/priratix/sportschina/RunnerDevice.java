package com.priratix.sportschina;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.amap.api.location.CoordinateConverter;
import com.amap.api.location.DPoint;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;

import java.time.Duration;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Test support: a runner's phone on a run. GPS fixes go to Android's LocationManager, which the AMap location SDK reads
 * (it takes a fix with no satellites, or with neither altitude, speed nor bearing, for a mock location; and it hands out
 * China's GCJ-02 map coordinates, so a fix is given in GPS coordinates that land on the map position asked for).
 * Time passes on the host's clock (the SDK's interval, the run timer) and on the wall clock (Rx timers, the server).
 */
public final class RunnerDevice {
    /**
     * This is static and starts at the wall clock. Each fix adds 10 s, so fix times keep rising
     * across tests in one JVM.
     */
    private static long fixTime = System.currentTimeMillis();

    private RunnerDevice() {
    }

    /** Location, phone and storage allowed; every sound the app plays is a short clip. */
    public static void allow() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // Every media source reports a 100 ms duration and no preparation delay, so sounds finish
        // almost at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    /** A GPS fix at the map position (lat, lng), ten seconds after the last one; then the SDK's interval passes. */
    public static void fix(double lat, double lng) throws Exception {
        // The SDK shifts a GPS fix into GCJ-02. Subtracting the shift found at (lat, lng) gives a
        // fix that lands near (lat, lng) once shifted. For example, if lat converts to lat +
        // 0.002, the fix is given at lat − 0.002.
        DPoint shifted = new CoordinateConverter(RuntimeEnvironment.getApplication())
                .from(CoordinateConverter.CoordType.GPS).coord(new DPoint(lat, lng)).convert();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(2 * lat - shifted.getLatitude());
        fix.setLongitude(2 * lng - shifted.getLongitude());
        // Altitude, speed and the satellites extra keep the SDK from taking the fix for a mock
        // location.
        fix.setAccuracy(5);
        fix.setAltitude(12);
        fix.setSpeed(1.5f);
        fixTime += 10000;
        fix.setTime(fixTime);
        // Elapsed realtime comes from the host's clock, so the SDK sees the fix as current.
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        Bundle extras = new Bundle();
        extras.putInt("satellites", 8);
        fix.setExtras(extras);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(fix);
        // 4000 ms lets the SDK's location interval pass, so the fix is delivered before the caller
        // goes on.
        idle(4000);
    }

    /** Lets ms pass: the main looper runs, the host's clock and the wall clock go on. */
    public static void idle(int ms) throws InterruptedException {
        // Each step sleeps 20 ms of wall clock and moves the looper 100 ms. So idle(4000) takes 4
        // s of wall time and 20 s of host time. An ms below 20 lets no time pass.
        for (int i = 0; i < ms / 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /**
     * Pans the screen's map (R.id.mapView) to the position and taps the screen where the map shows it, as a finger does:
     * the touch goes to the window's root view, so a view that covers the map there takes it (and fails the tap).
     */
    public static void tap(Activity screen, double lat, double lng) throws InterruptedException {
        MapView view = screen.findViewById(R.id.mapView);
        AMap map = view.getMap();
        LatLng at = new LatLng(lat, lng);
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(at, 18));
        // The camera move settles before the projection, so the screen point matches what the map
        // shows.
        idle(500);
        // The point is relative to the map view, and touchAt offsets it into the window.
        Point p = map.getProjection().toScreenLocation(at);
        touchAt(view, p.x, p.y);
        idle(3000);
    }

    /**
     * Touches the screen as a finger does at the point (x, y) of the area view (a map or a picture that finds what it
     * shows at a touch's place itself): a down and an up touch given to the window's root view, which the area or a
     * view in it is to take, not a view that covers it.
     */
    public static void touchAt(View area, float x, float y) {
        assertTrue("shown: " + area, area.isShown());
        View taker = Views.touch(area, x, y);
        // The view that took the down must be the area or lie inside it. A covering view fails the
        // check.
        assertTrue(area.getClass().getSimpleName() + " gets the touch at " + x + "," + y + ", not " + taker, Views.within(taker, area));
    }

    /** Touches the screen at the middle of the view as a finger does (Views.tap) and lets a second pass. */
    public static void touch(View view) throws InterruptedException {
        Views.tap(view);
        idle(1000);
    }
}
