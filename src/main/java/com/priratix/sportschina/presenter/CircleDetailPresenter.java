/*
 * Drives the circle detail screen by loading the detail record and its comment and praise lists,
 * and by sending add-comment and delete-comment requests, each as a separate mModel call. Every
 * request runs on an IO thread with results on the Android main thread, and each subscription is
 * registered with mRxManage. The read calls map JSON into beans before reaching the view, while
 * the two write calls pass only the raw resultCode string, so the view decides what counts as
 * success. All five _onError handlers are empty, so a failed request produces no view callback.
 */
package com.priratix.sportschina.presenter;

import com.alibaba.fastjson.JSON;
import com.priratix.sportschina.contract.CircleDetailContact;
import com.priratix.sportschina.entity.CircleDetailBean;
import com.priratix.sportschina.entity.CommentInfoBean;
import com.priratix.sportschina.entity.PraiseInfoBean;
import com.mumu.common.baserx.RxSubscriber;

import java.util.List;

import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CircleDetailPresenter extends CircleDetailContact.Presenter {

    @Override
    public void reqCircleDetail(RequestBody params) {
        // observeOn comes before subscribeOn here, which still works: subscribeOn moves the
        // upstream request to the IO thread wherever it sits in the chain, and observeOn switches
        // delivery to the main thread.
        mRxManage.add(mModel.queryCircleDetailParams(params).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new RxSubscriber<String>() {
                    @Override
                    protected void _onNext(String s) {
                        // The detail is a single object directly under resultMessage. It is turned
                        // back into text and bound whole to one CircleDetailBean.
                        String res = JSON.parseObject(s).getJSONObject("resultMessage").toJSONString();
                        CircleDetailBean circleDetailBean = JSON.parseObject(res, CircleDetailBean.class);
                        mView.updateCircleDetail(circleDetailBean);
                    }

                    @Override
                    protected void _onError(String message) {

                    }
                }));
    }

    @Override
    public void reqCommentList(RequestBody params) {
        mRxManage.add(mModel.queryCommentParams(params).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new RxSubscriber<String>() {
                    @Override
                    protected void _onNext(String s) {
                        // Comments come from resultMessage.result, and each array element becomes
                        // one CommentInfoBean in the same order.
                        String resultMessage = JSON.parseObject(s).getJSONObject("resultMessage").getJSONArray("result").toJSONString();
                        List<CommentInfoBean> mList = JSON.parseArray(resultMessage, CommentInfoBean.class);
                        mView.updateCommentList(mList);
                    }

                    @Override
                    protected void _onError(String message) {

                    }
                }));
    }

    @Override
    public void reqAddComment(RequestBody params) {
        mRxManage.add(mModel.addCommentParams(params).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new RxSubscriber<String>() {
                    @Override
                    protected void _onNext(String s) {
                        // Only resultCode is read; the rest of the response body is not looked at.
                        String code = JSON.parseObject(s).getString("resultCode");
                        mView.commentSuccess(code);
                    }

                    @Override
                    protected void _onError(String message) {

                    }
                }));
    }

    @Override
    public void reqDelComment(RequestBody params) {
        mRxManage.add(mModel.delCommentParams(params).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new RxSubscriber<String>() {
                    @Override
                    protected void _onNext(String s) {
                        // Uses the same code-only reply as adding a comment, routed to
                        // delCommentSuccess instead.
                        String code = JSON.parseObject(s).getString("resultCode");
                        mView.delCommentSuccess(code);
                    }

                    @Override
                    protected void _onError(String message) {

                    }
                }));
    }

    @Override
    public void reqPraiseList(RequestBody params) {
        mRxManage.add(mModel.queryPraiseListParams(params).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new RxSubscriber<String>() {
                    @Override
                    protected void _onNext(String s) {
                        // Praise entries use the same resultMessage.result layout as comments and
                        // are bound to PraiseInfoBean.
                        String resultMessage = JSON.parseObject(s).getJSONObject("resultMessage").getJSONArray("result").toJSONString();
                        List<PraiseInfoBean> praiseInfoBeanList = JSON.parseArray(resultMessage, PraiseInfoBean.class);
                        mView.updatePraiseList(praiseInfoBeanList);
                    }

                    @Override
                    protected void _onError(String message) {

                    }
                }));
    }
}
