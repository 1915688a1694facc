/* Stand-in for the log helper of the com.mumu.common library, which no registry serves: debug and error lines go
 * to android.util.Log, under the library's tag or the caller's. */
package com.mumu.common.utils;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "LogUtil";

    public static void logd(String msg) {
        Log.d(TAG, msg);
    }

    public static void logD(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void loge(String msg) {
        Log.e(TAG, msg);
    }

    public static void loge(String tag, String msg) {
        Log.e(tag, msg);
    }
}
