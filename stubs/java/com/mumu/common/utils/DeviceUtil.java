/* Stand-in for the device helper of the com.mumu.common library, which no registry serves: init keeps the
 * application context; getDeviceId answers the device's ANDROID_ID. */
package com.mumu.common.utils;

import android.content.Context;
import android.provider.Settings;

public class DeviceUtil {

    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static String getDeviceId() {
        return Settings.Secure.getString(sContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
