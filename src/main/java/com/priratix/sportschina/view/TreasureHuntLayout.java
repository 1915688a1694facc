/*
 * Holds a treasure-hunt run layout. Its constructors chain to the three-argument form, with null
 * attributes and style 0, and its empty onLayout gives no positions to child views.
 */
package com.priratix.sportschina.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * 寻宝跑Layout
 */

public class TreasureHuntLayout extends ViewGroup {

    public TreasureHuntLayout(Context context) {
        this(context, null);
    }

    public TreasureHuntLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TreasureHuntLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

    }

}
