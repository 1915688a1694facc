/*
 * Interface fields are static, so every implementer shares this one list of
 * RecomGoodModel.ResultBean items.
 */
package com.priratix.sportschina.previou.shop.biz;

import com.priratix.sportschina.previou.shop.model.RecomGoodModel;

import java.util.ArrayList;
import java.util.List;

public interface BaseRecomGoodsAdapter {
    public final List<RecomGoodModel.ResultBean> goodsList = new ArrayList<>();
}
