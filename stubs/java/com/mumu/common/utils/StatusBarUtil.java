/* Stand-in for the status-bar helper of the com.mumu.common library, which no registry serves: from(activity)
 * collects the choices, process() applies them: dark (light-bar) icons, and a transparent bar the content runs under
 * or the theme's filled bar. */
package com.mumu.common.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

public class StatusBarUtil {

    private final Activity activity;
    private boolean lightStatusBar;
    private boolean transparentStatusBar;

    private StatusBarUtil(Activity activity) {
        this.activity = activity;
    }

    public static StatusBarUtil from(Activity activity) {
        return new StatusBarUtil(activity);
    }

    public StatusBarUtil setLightStatusBar(boolean light) {
        lightStatusBar = light;
        return this;
    }

    public StatusBarUtil setTransparentStatusbar(boolean transparent) {
        transparentStatusBar = transparent;
        return this;
    }

    public void process() {
        Window window = activity.getWindow();
        int flags = window.getDecorView().getSystemUiVisibility();
        flags = lightStatusBar ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        if (transparentStatusBar) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }
}
