/* Stand-in for the tab strip of the com.mumu.common library, which no registry serves: the design library's
 * TabLayout showing the pager's page titles; the page-change listener it is given follows the pager. */
package com.mumu.common.widget;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class PagerSlidingTabStrip extends TabLayout {

    private ViewPager pager;
    private ViewPager.OnPageChangeListener listener;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager viewPager) {
        pager = viewPager;
        setupWithViewPager(viewPager);
        if (listener != null) {
            pager.addOnPageChangeListener(listener);
        }
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener l) {
        if (pager != null) {
            if (listener != null) {
                pager.removeOnPageChangeListener(listener);
            }
            pager.addOnPageChangeListener(l);
        }
        listener = l;
    }
}
