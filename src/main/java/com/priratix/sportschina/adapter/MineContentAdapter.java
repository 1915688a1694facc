/*
 * Gives the RunRecyclerViewAdapter base its list of view types: a header, main feature, recent
 * run, banner and other features, each built by ViewTypeFactory and added in that order.
 */
package com.priratix.sportschina.adapter;

import com.priratix.sportschina.factory.ViewTypeFactory;
import com.priratix.sportschina.view.adapter.RunRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class MineContentAdapter extends RunRecyclerViewAdapter {

  @Override protected List<ViewType> onCreateViewTypes() {

    List<ViewType> data = new ArrayList<>();
    data.add(ViewTypeFactory.createMineHeader());
    data.add(ViewTypeFactory.createMineMainFeature());
    data.add(ViewTypeFactory.createMineRecentRun());
    data.add(ViewTypeFactory.createMineBanner());
    data.add(ViewTypeFactory.createMineElseFeature());
    return data;
  }
}
