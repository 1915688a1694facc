package com.priratix.sportschina.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 单例 Toast: 连续提示时复用同一个 Toast, 只更新文字, 不排队
 */
public class SingleToastUtils {

    private static Toast sToast;

    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public static void showToast(Context context, CharSequence text) {
        show(context, text, -1, 0, 0, Toast.LENGTH_SHORT);
    }

    /**
     * @param gravity 例如 {@link Gravity#CENTER}
     */
    public static void showToast(Context context, CharSequence text, int gravity) {
        show(context, text, gravity, 0, 0, Toast.LENGTH_SHORT);
    }

    /**
     * 指定位置显示
     */
    public static void showCustomToast(Context context, CharSequence text, int gravity, int xOffset, int yOffset) {
        show(context, text, gravity, xOffset, yOffset, Toast.LENGTH_SHORT);
    }

    private static void show(final Context context, final CharSequence text, final int gravity,
                             final int xOffset, final int yOffset, final int duration) {
        if (context == null || TextUtils.isEmpty(text)) return;
        if (Looper.myLooper() != Looper.getMainLooper()) {
            sHandler.post(new Runnable() {
                @Override
                public void run() {
                    show(context, text, gravity, xOffset, yOffset, duration);
                }
            });
            return;
        }
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (sToast != null) {
            sToast.cancel();
        }
        sToast = Toast.makeText(appContext, text, duration);
        if (gravity != -1) {
            sToast.setGravity(gravity, xOffset, yOffset);
        }
        sToast.show();
    }
}
