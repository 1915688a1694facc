/* Stand-in for the list divider of the com.mumu.common library, which no registry serves. Its orientation names the
 * line: HORIZONTAL draws horizontal lines between the rows of a vertical list (the app's own RecyclerViewDivider,
 * which it extends, names the list's direction instead). The size and colour come as values, or from a colour
 * drawable (one pixel thick). */
package com.mumu.common.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;

public class RecyclerViewDivider extends com.priratix.sportschina.view.decoration.RecyclerViewDivider {

    public RecyclerViewDivider(Context context, int orientation, int dividerHeight, int dividerColor) {
        super(context, orientation == LinearLayoutManager.HORIZONTAL ? LinearLayoutManager.VERTICAL
                : LinearLayoutManager.HORIZONTAL, dividerHeight, dividerColor);
    }

    public RecyclerViewDivider(Context context, int orientation, int drawableId) {
        this(context, orientation, 1, colorOf(ContextCompat.getDrawable(context, drawableId)));
    }

    private static int colorOf(Drawable drawable) {
        return drawable instanceof ColorDrawable ? ((ColorDrawable) drawable).getColor() : 0;
    }
}
