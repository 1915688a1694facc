/*
 * Supplies a RunRecyclerViewAdapter with the view types for the find page, and while binding rows
 * it keeps the most recently bound FindMainCircleRecHolder. The binding itself is left to the
 * superclass.
 */
package com.priratix.sportschina.adapter;

import com.priratix.sportschina.factory.ViewTypeFactory;
import com.priratix.sportschina.holder.FindMainCircleRecHolder;
import com.priratix.sportschina.view.adapter.RunRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class FindMainAdapter extends RunRecyclerViewAdapter {



    @Override
    protected List<ViewType> onCreateViewTypes() {
        List<ViewType> viewTypeList = new ArrayList<>();
        viewTypeList.add(ViewTypeFactory.createItemColumn());
        viewTypeList.add(ViewTypeFactory.createFindMainNav());
        viewTypeList.add(ViewTypeFactory.createFindMainNews());
        viewTypeList.add(ViewTypeFactory.createFindMainAd());

        viewTypeList.add(ViewTypeFactory.createFindCircleRec());

        return viewTypeList;
    }


    private FindMainCircleRecHolder mCircleRecHolder;
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        // Other holder types leave mCircleRecHolder unchanged, so it holds the last circle holder
        // bound, or null if none has been bound.
        if (holder instanceof FindMainCircleRecHolder){
            mCircleRecHolder = (FindMainCircleRecHolder)holder;
        }
    }
}
