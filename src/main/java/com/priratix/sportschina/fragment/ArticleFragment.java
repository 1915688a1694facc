/*
 * Supplies the fragment_search_resource layout to BaseFragment and sets up neither a presenter nor
 * any views.
 */
package com.priratix.sportschina.fragment;

import com.priratix.sportschina.R;
import com.mumu.common.base.BaseFragment;

public class ArticleFragment extends BaseFragment {
    @Override
    public void initPresenter() {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_search_resource;
    }

    @Override
    protected void initView() {

    }
}
