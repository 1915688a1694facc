/*
 * Director for the treasure hunt mode that only passes its activity to the base director; launch
 * does nothing.
 */
package com.priratix.sportschina.controler;

import android.app.Activity;
import android.support.annotation.NonNull;

/**
 * 寻宝导演
 */

public class TreasureHuntDirector extends BaseRunDirector {
    public TreasureHuntDirector(@NonNull Activity mActivity) {
        super(mActivity);
    }

    @Override
    public void launch() {

    }

}
