/*
 * Measures like a RelativeLayout, then sets its height to its measured width, so the view is
 * square and sized by the width its parent allows.
 */
package com.priratix.sportschina.view.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareRelativeLayout extends RelativeLayout {

    public SquareRelativeLayout(Context context) {
        super(context);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Children were already measured against the original height spec, so they may not fill
        // the square.
        setMeasuredDimension(getMeasuredWidth(),getMeasuredWidth());
    }

}
