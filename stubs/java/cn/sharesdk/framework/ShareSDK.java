/*
 * Stand-in for Mob's ShareSDK (cn.sharesdk), which no registry serves; only the old
 * SportsChinaApp calls it. There is no share service here: initSDK does nothing.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    private ShareSDK() {
    }

    public static void initSDK(Context context) {
    }
}
