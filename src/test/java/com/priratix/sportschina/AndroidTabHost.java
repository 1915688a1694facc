package com.priratix.sportschina;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Test support: Android's own TabHost. Robolectric's ShadowTabHost puts each tab's indicator on the TabHost itself, not
 * in its TabWidget, and keeps the current tab apart from it, so no tab on the bar could be tapped; with this shadow
 * (robolectric.properties) the TabHost runs as Android's.
 */
@Implements(TabHost.class)
public class AndroidTabHost extends ShadowViewGroup {
    /** Android's own TabSpec, whose indicator and content TabHost reads. */
    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }
}
