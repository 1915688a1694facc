/*
 * Turns shop actions from the UI into requests on ShopModel and routes the replies back to
 * callers. Each public method builds any JSON RequestBody it needs, subscribes to the model's
 * Observable on Schedulers.io, observes on the Android main thread and adds the subscription to
 * the inherited mRxManage. Replies are parsed with fastjson: when resultCode is "0" the
 * resultMessage text goes to the caller's BaseCallback, and RxSubscriber errors go to
 * mView.showErrorTip. Any other resultCode is dropped silently, except in requestEnsureOrder,
 * which shows its resultMessage as an error tip.
 */
package com.priratix.sportschina.previou.shop.mvp;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.priratix.sportschina.base.BaseCallback;
import com.priratix.sportschina.base.model.BaseQueryInfo;
import com.priratix.sportschina.previou.shop.model.OrderListCondition;
import com.priratix.sportschina.previou.shop.model.RecomGoodsCondition;
import com.priratix.sportschina.previou.shop.model.TrolleyQueryCondition;
import com.mumu.common.base.BasePresenter;
import com.mumu.common.base.BaseView;
import com.mumu.common.baserx.RxSubscriber;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Declares no fields of its own; mModel, mView and mRxManage come from BasePresenter. Every method
 * dereferences mModel and mRxManage at once, and mView on failure, so all three must be non-null
 * before any request is made.
 */
public class ShopPresenter extends BasePresenter<BaseView, ShopModel> {
    /**
     * 获取商品的类型
     */
    public void  requestGoodsTypes(final BaseCallback callback){
        // subscribeOn moves the network call onto an io thread, and observeOn brings _onNext and
        // _onError back to the main thread, so the callback and mView may touch views directly.
        mRxManage.add(mModel.requestGoodsTypes()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显ui
                .subscribe(new RxSubscriber<String>() {
                    // Receives the whole response body as one string, a JSON object with at least
                    // resultCode and resultMessage fields.
                    @Override
                    protected void _onNext(String str) {
                        // The body is parsed once here and again below for the message. A reply
                        // without resultCode gives null, and "0".equals(null) is false, so such a
                        // reply is ignored instead of throwing.
                        String resultCode = JSON.parseObject(str).getString("resultCode");
                        // fastjson's getString turns a numeric 0 into "0" as well, so both forms
                        // count as success; any other code, for example "1", ends the request with
                        // no callback and no tip.
                        if ("0".equals(resultCode)) {
                            // resultMessage is handed on as text for the caller to parse; if it
                            // holds an object or array, getString returns that value's JSON text.
                            String json = JSON.parseObject(str).getString("resultMessage");
                            // Runs on the main thread because of observeOn above.
                            callback.onSuccess(json);
                        }
                    }
                    @Override
                    protected void _onError(String message) {
                        // Errors reach the view only, so callers get no callback both when the
                        // request fails and when resultCode is not "0".
                        mView.showErrorTip(message);
                    }
                })
        );
    }

    /**
     * 获取推荐商品的信息
     */
    public void  requestRecommendGoods(Context context,String goodsType,final BaseCallback callback){
        // The query is fixed to page 1 with 6 as the second BaseQueryInfo argument, and only
        // goodsType varies, wrapped in RecomGoodsCondition.
        BaseQueryInfo requestModel = new BaseQueryInfo(1, 6,new RecomGoodsCondition(goodsType));
        // fastjson serializes the query object through its getters, so the JSON field names come
        // from BaseQueryInfo and RecomGoodsCondition.
        String JsonParam = JSON.toJSONString(requestModel);
        // Every body built in this class uses this same UTF-8 JSON media type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"),JsonParam);

        // Uses the same thread switch and resultCode rule as requestGoodsTypes.
        mRxManage.add(mModel.requestRecommendGoods(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显ui
                .subscribe(new RxSubscriber<String>() {
                    @Override
                    protected void _onNext(String str) {
                        String resultCode = JSON.parseObject(str).getString("resultCode");
                        if ("0".equals(resultCode)) {
                            String json = JSON.parseObject(str).getString("resultMessage");
                            callback.onSuccess(json);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                })
        );
    }


    /**编辑地址*/
    public void modifyAddress(Context context, String JsonParam, final BaseCallback callback){
        // Unlike the paged queries, the address JSON is built by the caller and wrapped here
        // unchanged.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"),JsonParam);
        mRxManage.add(mModel.modifyAddress(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显ui
                .subscribe(new RxSubscriber<String>() {
                    @Override
                    protected void _onNext(String str) {
                        String resultCode = JSON.parseObject(str).getString("resultCode");
                        if ("0".equals(resultCode)) {
                            String json = JSON.parseObject(str).getString("resultMessage");
                            callback.onSuccess(json);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                })
        );
    }

    /**某个已经生成的订单的支付*/
    public void createdPayOrder(Context context, String randOrderId,final BaseCallback callback){
        // Only the order id travels, so no body is built; the model sends it through the service
        // that getDefault returns with true.
        mRxManage.add(mModel.createdPayOrder(randOrderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显ui
                .subscribe(new RxSubscriber<String>() {
                    @Override
                    protected void _onNext(String str) {
                        String resultCode = JSON.parseObject(str).getString("resultCode");
                        if ("0".equals(resultCode)) {
                            String json = JSON.parseObject(str).getString("resultMessage");
                            callback.onSuccess(json);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                })
        );
    }

    /**确认收货*/
    public void ensureReceivedGoods(Context context, String randOrderId, final BaseCallback callback){
        // randOrderId goes straight to the model; a reply with resultCode "0" hands its
        // resultMessage to the callback.
        mRxManage.add(mModel.ensureReceivedGoods(randOrderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显ui
                .subscribe(new RxSubscriber<String>() {
                    @Override
                    protected void _onNext(String str) {
                        String resultCode = JSON.parseObject(str).getString("resultCode");
                        if ("0".equals(resultCode)) {
                            String json = JSON.parseObject(str).getString("resultMessage");
                            callback.onSuccess(json);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                })
        );
    }

    /**移除订单*/
    public void removeOrder2Dustbin(Context context, String orderId, final BaseCallback callback){
        // orderId is forwarded as given, with no body built.
        mRxManage.add(mModel.removeOrder2Dustbin(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显ui
                .subscribe(new RxSubscriber<String>() {
                    @Override
                    protected void _onNext(String str) {
                        String resultCode = JSON.parseObject(str).getString("resultCode");
                        if ("0".equals(resultCode)) {
                            String json = JSON.parseObject(str).getString("resultMessage");
                            callback.onSuccess(json);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                })
        );
    }

    /**确认订单(生成订单)*/
    public void requestEnsureOrder(Context context, String goodsId, final BaseCallback callback){
        // The id is named goodsId here but fills the model's orderId parameter of
        // requestEnsureOrder.
        mRxManage.add(mModel.requestEnsureOrder(goodsId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显ui
                .subscribe(new RxSubscriber<String>() {
                    @Override
                    protected void _onNext(String str) {
                        // This handler is the only one in the class with an else branch for a
                        // non-success code.
                        String resultCode = JSON.parseObject(str).getString("resultCode");
                        if ("0".equals(resultCode)) {
                            String json = JSON.parseObject(str).getString("resultMessage");
                            callback.onSuccess(json);
                        } else {
                            // Shows a failed confirmation to the user through the view instead of
                            // dropping it silently; if resultMessage is missing, showErrorTip
                            // receives null.
                            mView.showErrorTip(JSON.parseObject(str).getString("resultMessage"));
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                })
        );
    }
    /**获取订单详情*/
    public void requestGetOrder(Context context, String orderId, final BaseCallback callback){
        // Only the order id travels; the order detail comes back as resultMessage text on success.
        mRxManage.add(mModel.requestGetOrder(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显ui
                .subscribe(new RxSubscriber<String>() {
                    @Override
                    protected void _onNext(String str) {
                        String resultCode = JSON.parseObject(str).getString("resultCode");
                        if ("0".equals(resultCode)) {
                            String json = JSON.parseObject(str).getString("resultMessage");
                            callback.onSuccess(json);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                })
        );
    }

    /**请求订单列表*/
    public void requestOrderList(Context context, int currentPage,String orderStatus, final BaseCallback callback) {
        // currentPage is passed through untouched, with 20 as the second argument and orderStatus
        // wrapped in OrderListCondition; page 2, for example, serializes as a BaseQueryInfo
        // carrying 2 and 20.
        BaseQueryInfo requestModel = new BaseQueryInfo(currentPage,20, new OrderListCondition(orderStatus));
        String JsonParam = JSON.toJSONString(requestModel);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"),JsonParam);
        // Paged replies follow the same rule: each page's resultMessage goes to the callback
        // separately, and the caller merges pages.
        mRxManage.add(mModel.requestOrderList(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显ui
                .subscribe(new RxSubscriber<String>() {
                    @Override
                    protected void _onNext(String str) {
                        String resultCode = JSON.parseObject(str).getString("resultCode");
                        if ("0".equals(resultCode)) {
                            String json = JSON.parseObject(str).getString("resultMessage");
                            callback.onSuccess(json);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                })
        );
    }

    /**加入购物车*/
    public void  handleTrolleyGoods(Context context, final String type, String JsonParam, final BaseCallback callback){

        // Adding to the trolley uses caller-built JSON wrapped as is, like modifyAddress.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"),JsonParam);
        mRxManage.add(mModel.handleTrolleyGoods(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显ui
                .subscribe(new RxSubscriber<String>() {
                    @Override
                    protected void _onNext(String str) {
                        String resultCode = JSON.parseObject(str).getString("resultCode");
                        if ("0".equals(resultCode)) {
                            String json = JSON.parseObject(str).getString("resultMessage");
                            callback.onSuccess(json);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                })
        );
    }


    /**从购物车中移除商品*/
    public void  delTrolleyGoods(Context context, final String type, String JsonParam, final BaseCallback callback){
        // Removal follows the same caller-built JSON pattern as handleTrolleyGoods, but against
        // the model's delTrolleyGoods endpoint.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"),JsonParam);
        mRxManage.add(mModel.delTrolleyGoods(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显ui
                .subscribe(new RxSubscriber<String>() {
                    @Override
                    protected void _onNext(String str) {
                        String resultCode = JSON.parseObject(str).getString("resultCode");
                        if ("0".equals(resultCode)) {
                            String json = JSON.parseObject(str).getString("resultMessage");
                            callback.onSuccess(json);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                })
        );
    }

    /**获取购物车中的商品列表*/
    public void  requestTrolleyList(Context context, int cuurentPage,String goodsName, final BaseCallback callback){
        // Trolley pages use 10 as the second argument, half the order list's 20; goodsName is
        // wrapped in TrolleyQueryCondition, and the page number passes through untouched.
        BaseQueryInfo requestModel = new BaseQueryInfo(cuurentPage,10, new TrolleyQueryCondition(goodsName));
        String JsonParam = JSON.toJSONString(requestModel);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"),JsonParam);
        mRxManage.add(mModel.requestTrolleyList(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显ui
                .subscribe(new RxSubscriber<String>() {
                    @Override
                    protected void _onNext(String str) {
                        String resultCode = JSON.parseObject(str).getString("resultCode");
                        if ("0".equals(resultCode)) {
                            String json = JSON.parseObject(str).getString("resultMessage");
                            callback.onSuccess(json);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                })
        );
    }


    /**修改购物车中的商品的数量*/
    public void  requestModifyAmount(Context context, String goodsId,String goodAmount, final BaseCallback callback){
        // Both goodsId and goodAmount stay strings here, unlike modifyOrderGoodsCount, which takes
        // an int.
        mRxManage.add(mModel.requestModifyAmount(goodsId,goodAmount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显ui
                .subscribe(new RxSubscriber<String>() {
                    @Override
                    protected void _onNext(String str) {
                        String resultCode = JSON.parseObject(str).getString("resultCode");
                        if ("0".equals(resultCode)) {
                            String json = JSON.parseObject(str).getString("resultMessage");
                            callback.onSuccess(json);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                })
        );
    }

    /**直接修改商品的数量*/
    public void  modifyOrderGoodsCount(Context context, String goodsId,int goodAmount, final BaseCallback callback){
        // goodAmount + "" turns the int into its decimal text because the model method accepts
        // only strings; 3 becomes "3" and -1 becomes "-1".
        mRxManage.add(mModel.modifyOrderGoodsCount(goodsId,goodAmount+"")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显ui
                .subscribe(new RxSubscriber<String>() {
                    @Override
                    protected void _onNext(String str) {
                        String resultCode = JSON.parseObject(str).getString("resultCode");
                        if ("0".equals(resultCode)) {
                            String json = JSON.parseObject(str).getString("resultMessage");
                            callback.onSuccess(json);
                        }
                    }

                    // As in every handler here, a failure reaches only the view and the callback
                    // is left uncalled.
                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                })
        );
    }

}
