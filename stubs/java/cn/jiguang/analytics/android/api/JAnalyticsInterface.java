/*
 * Stand-in for the JAnalytics SDK (cn.jiguang.analytics), which no registry serves: this build
 * collects and sends no analytics, so init, debug mode and stopCrashHandler do nothing.
 */
package cn.jiguang.analytics.android.api;

import android.content.Context;

public class JAnalyticsInterface {

    private JAnalyticsInterface() {
    }

    public static void init(Context context) {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void stopCrashHandler(Context context) {
    }
}
