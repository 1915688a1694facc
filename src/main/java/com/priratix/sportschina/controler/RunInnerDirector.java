/*
 * A BaseRunDirector subclass that only passes the activity to its parent and whose launch does
 * nothing.
 */
package com.priratix.sportschina.controler;

import android.app.Activity;
import android.support.annotation.NonNull;

/**
 * RunInnerDirector: 跑步内部Director
 */

public class RunInnerDirector extends BaseRunDirector {
    public RunInnerDirector(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    public void launch() {

    }


}
