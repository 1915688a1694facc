/*
 * Fetches notices and hands them to the view as NoticeEntity objects. The request from mModel runs
 * on an IO thread, results and failures are delivered on the Android main thread, and the
 * subscription is registered with mRxManage.
 */
package com.priratix.sportschina.presenter;

import com.alibaba.fastjson.JSON;
import com.priratix.sportschina.contract.NoticeContact;
import com.priratix.sportschina.entity.NoticeEntity;
import com.mumu.common.baserx.RxSubscriber;
import com.mumu.common.utils.LogUtil;

import java.util.List;

import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NoticePresenter extends NoticeContact.Presenter {

    @Override
    public void loadNoticeListRequest(RequestBody params) {
        mRxManage.add(mModel.loadNoticeList(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<String>() {
                    @Override
                    protected void _onNext(final String homeChannels) {
                        LogUtil.loge("---->>" + homeChannels);
                        // Reads the same resultMessage.result array layout as the other list
                        // presenters. One NoticeEntity is built per element, keeping the order the
                        // server sent.
                        String result = JSON.parseObject(homeChannels).getJSONObject("resultMessage").getJSONArray("result").toString();
                        List<NoticeEntity> noticeEntities = JSON.parseArray(result, NoticeEntity.class);
                        mView.returnNoticeList(noticeEntities);
                    }

                    @Override
                    protected void _onError(String message) {
                        LogUtil.logd(message);
                        mView.showErrorTip(message);
                    }
                }));
    }
}
