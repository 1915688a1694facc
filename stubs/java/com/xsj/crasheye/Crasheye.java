/*
 * Stand-in for the Crasheye crash-reporting SDK (com.xsj.crasheye), which no registry serves:
 * this build installs no crash handler and sends no report, so every call does nothing.
 */
package com.xsj.crasheye;

import android.content.Context;

public class Crasheye {

    private Crasheye() {
    }

    public static void init(Context context, String appKey) {
    }

    public static void setChannelID(String channel) {
    }

    public static void setAppVersion(String version) {
    }

    public static void setUserIdentifier(String userId) {
    }

    public static void leaveBreadcrumb(String breadcrumb) {
    }
}
