/* Stand-in for the non-scrolling ListView of the com.mumu.common library, which no registry serves: the app's own
 * NoScrollListView (a ListView as tall as all its rows) under the library's name. */
package com.mumu.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.priratix.sportschina.view.listview.NoScrollListView;

public class NoScrollListview extends NoScrollListView {

    public NoScrollListview(Context context) {
        super(context);
    }

    public NoScrollListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
