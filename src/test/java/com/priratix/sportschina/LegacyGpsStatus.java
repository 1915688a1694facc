package com.priratix.sportschina;

import android.location.GpsStatus;
import android.location.LocationManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;

/**
 * Test support: Android keeps the GpsStatus listener for apps that target API 30 or lower (this app targets 28), where
 * Robolectric refuses it on every API past 30. The run engine's satellite monitor adds one; here it is taken and, as
 * the host feeds no satellite status, never called.
 */
@Implements(LocationManager.class)
public class LegacyGpsStatus extends ShadowLocationManager {
    /**
     * Returning true reports the listener as added. Without this, Robolectric refuses the call on
     * APIs past 30, and the satellite monitor fails there.
     */
    @Implementation
    @Override
    protected boolean addGpsStatusListener(GpsStatus.Listener listener) {
        return true;
    }
}
