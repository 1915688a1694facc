/* Stand-in for PullToRefreshExpandableListView of the pull-to-refresh library (com.handmark.pulltorefresh.library), which no registry
 * serves: a PullToRefreshBase wrapping a ExpandableListView (see PullToRefreshBase). */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

public class PullToRefreshExpandableListView extends PullToRefreshBase<ExpandableListView> {

    public PullToRefreshExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ExpandableListView createRefreshableView(Context context) {
        return new ExpandableListView(context);
    }
}
