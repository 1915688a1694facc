package basicinfo.utils;

import android.util.Log;

/**
 * 日志输出
 */
public class Logger {

    public static final String TAG = "SportChina";

    /**
     * 日志开关
     */
    public static boolean DEBUG = true;

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (!DEBUG) {
            return;
        }
        Log.e(tag == null ? TAG : tag, msg == null ? "null" : msg);
    }
}
