/*
 * Gives BaseFragment the layout id for the scan screen and leaves the event and data hooks empty.
 */
package com.priratix.sportschina.fragment;

import com.priratix.sportschina.R;

public class NormalScanFragment extends BaseFragment {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_normal_scan;
    }

    @Override
    public void setEvent() {

    }

    @Override
    protected void initData() {

    }
}
