/*
 * Shows the search-resource layout only, with no presenter wiring and no view setup.
 */
package com.priratix.sportschina.fragment;

import com.priratix.sportschina.R;
import com.mumu.common.base.BaseFragment;

public class TopicFragment extends BaseFragment{
    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_search_resource;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {

    }
}
