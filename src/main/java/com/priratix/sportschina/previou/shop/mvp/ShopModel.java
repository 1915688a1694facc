/*
 * Wraps each shop, order, address and trolley endpoint of the SportsChina API in a method that
 * returns that call's Observable<String>, leaving threading, subscribing and response parsing to
 * ShopPresenter in the same package. Each method gets the service from SportsChinaAPI.getDefault
 * with HostType.SPORTS_CHINA and forwards its arguments unchanged. requestGoodsTypes and
 * requestRecommendGoods pass false as the second getDefault argument, and every other method
 * passes true.
 */
package com.priratix.sportschina.previou.shop.mvp;

import com.priratix.sportschina.api.HostType;
import com.priratix.sportschina.api.SportsChinaAPI;
import com.mumu.common.base.BaseModel;

import okhttp3.RequestBody;

import rx.Observable;

/**
 * Holds no fields, so calls never depend on each other or on call order; the methods are
 * package-private, so only classes in this package, such as ShopPresenter, can reach them.
 */
public class ShopModel implements BaseModel {
    /**请求商品的类型*/
    Observable<String> requestGoodsTypes() {
        // Takes no arguments, so the endpoint is reached with nothing but the flag and host type
        // chosen above.
        Observable<String> call = SportsChinaAPI.getDefault(HostType.SPORTS_CHINA,false).getGoodsType();
        return call;
    }

    /**获取推荐商品*/
   Observable<String> requestRecommendGoods(RequestBody body) {
        // The body arrives already serialized as JSON by the presenter, which fixes the query to
        // page 1; it is forwarded untouched.
        Observable<String> call = SportsChinaAPI.getDefault(HostType.SPORTS_CHINA,false).queryGoodsList(body);
        return call;
    }

    /**编辑地址*/
    Observable<String> modifyAddress(RequestBody body){
        // From here on every call passes true to getDefault, unlike the two goods queries above.
        Observable<String> call = SportsChinaAPI.getDefault(HostType.SPORTS_CHINA,true).modifyAddress(body);
        return call;
    }

    /**某个已经生成的订单的支付*/
    Observable<String> createdPayOrder(String randOrderId){
        // randOrderId is forwarded as a plain string, the same form ensureReceivedGoods takes.
        Observable<String> call = SportsChinaAPI.getDefault(HostType.SPORTS_CHINA,true).createdPayOrder(randOrderId);
        return call;
    }

    /**确认收货*/
    Observable<String> ensureReceivedGoods(String randOrderId){
        Observable<String> call = SportsChinaAPI.getDefault(HostType.SPORTS_CHINA,true).ensureReceivedGoods(randOrderId);
        return call;
    }

    /**移除订单*/
    Observable<String> removeOrder2Dustbin(String orderId){
        Observable<String> call = SportsChinaAPI.getDefault(HostType.SPORTS_CHINA,true).removeOrder2Dustbin(orderId);
        return call;
    }

    /**确认订单(生成订单)*/
    Observable<String> requestEnsureOrder(String orderId){
        Observable<String> call = SportsChinaAPI.getDefault(HostType.SPORTS_CHINA,true).requestEnsureOrder(orderId);
        return call;
    }

    /**获取订单详情*/
    Observable<String> requestGetOrder(String orderId) {
        Observable<String> call = SportsChinaAPI.getDefault(HostType.SPORTS_CHINA,true).requestGetOrder(orderId);
        return call;
    }

    /**请求商品的订单列表*/
    Observable<String> requestOrderList(RequestBody body){
        Observable<String> call = SportsChinaAPI.getDefault(HostType.SPORTS_CHINA,true).requestOrderList(body);
        return call;
    }

    /**加入购物车*/
    Observable<String> handleTrolleyGoods(RequestBody body){
        Observable<String> call = SportsChinaAPI.getDefault(HostType.SPORTS_CHINA,true).handleTrolleyGoods(body);
        return call;
    }

    /**从购物车中移除商品*/
    Observable<String> delTrolleyGoods(RequestBody body){
        Observable<String> call = SportsChinaAPI.getDefault(HostType.SPORTS_CHINA,true).delTrolleyGoods(body);
        return call;
    }

    /**获取购物车中的商品列表*/
    Observable<String> requestTrolleyList(RequestBody body){
        Observable<String> call = SportsChinaAPI.getDefault(HostType.SPORTS_CHINA,true).requestTrolleyList(body);
        return call;
    }

    /**修改购物车中的商品的数量*/
    Observable<String> requestModifyAmount(String goodsId,String goodsAmount){
        // Both the id and the amount travel as strings, so the caller has to turn numbers into
        // text first.
        Observable<String> call = SportsChinaAPI.getDefault(HostType.SPORTS_CHINA,true).requestModifyAmount(goodsId,goodsAmount);
        return call;
    }

    /**直接修改商品的数量*/
    Observable<String> modifyOrderGoodsCount(String goodsId,String goodsAmount){
        // Receives the amount already converted to text by ShopPresenter.modifyOrderGoodsCount,
        // where an int 3 becomes "3".
        Observable<String> call = SportsChinaAPI.getDefault(HostType.SPORTS_CHINA,true).modifyOrderGoodsCount(goodsId,goodsAmount);
        return call;
    }
}
