/* Stand-in for the application base of the com.mumu.common library, which no registry serves: it keeps the
 * application context for the library's helpers (getAppContext). In this app the application is
 * SportsChinaApplication, so the library's base activity also records the context when it starts. */
package com.mumu.common.base;

import android.app.Application;
import android.content.Context;

public class BaseApplication extends Application {

    private static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = this;
    }

    public static Context getAppContext() {
        return sContext;
    }

    static void remember(Context context) {
        if (sContext == null) {
            sContext = context.getApplicationContext();
        }
    }
}
