/*
 * Supplies the fragment_column layout to BaseFragment; it sets up no presenter and its view setup
 * only calls getView().
 */
package com.priratix.sportschina.fragment;

import com.priratix.sportschina.R;
import com.mumu.common.base.BaseFragment;

/**
 * 收藏的文章
 */
public class CollectionArticleFragment extends BaseFragment {

    @Override
    public void initPresenter() {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_column;
    }

    @Override
    protected void initView() {
        getView();

    }
}
