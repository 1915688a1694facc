package com.priratix.sportschina.widget.autolooper.indicator;

import android.content.Context;
import android.util.AttributeSet;

import com.priratix.sportschina.view.vpindicator.VpCircleIndicator;

/**
 * 轮播图的圆点指示器（一页一个圆点，当前页实心）
 */
public class AnimatorCircleIndicator extends VpCircleIndicator {

    public AnimatorCircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
