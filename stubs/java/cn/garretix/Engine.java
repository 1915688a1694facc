/*
 * Stand-in for the native AR engine (cn.garretix.Engine, an EasyAR-style engine), which no
 * registry serves and which works through native libraries. Nothing native is loaded here:
 * initialize answers false (no engine available) and onResume/onPause do nothing.
 */
package cn.garretix;

import android.content.Context;

public class Engine {

    private Engine() {
    }

    public static boolean initialize(Context context, String key) {
        return false;
    }

    public static void onResume() {
    }

    public static void onPause() {
    }
}
