package com.priratix.sportschina.widget.autolooper.indicator;

import android.content.Context;
import android.util.AttributeSet;

import com.priratix.sportschina.view.vpindicator.VpCircleIndicator;

/**
 * 轮播图的页指示器
 */
public class LinePageIndicator extends VpCircleIndicator {

    public LinePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
