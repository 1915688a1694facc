/*
 * Loads posts for the sports circle and tags each one with a display type before the view sees it.
 * The model call runs on the IO scheduler and is observed on the Android main thread. On success
 * resultMessage.result is bound to CircleEntity objects, each gets setType from its attachments
 * and videos, and the whole list goes to returnSportsCircle in server order. Errors are logged and
 * shown through showErrorTip.
 */
package com.priratix.sportschina.presenter;

import com.alibaba.fastjson.JSON;
import com.priratix.sportschina.contract.SportsCircleContact;
import com.priratix.sportschina.entity.CircleEntity;
import com.priratix.sportschina.entity.TendencyAttachsBean;
import com.priratix.sportschina.entity.VideoInfo;
import com.mumu.common.baserx.RxSubscriber;
import com.mumu.common.utils.LogUtil;

import java.util.List;

import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SportsCirclePresenter extends SportsCircleContact.Presenter {
    @Override
    public void loadSportsCircleRequest(RequestBody params) {

        mRxManage.add(mModel.loadSportsCircle(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<String>() {
                    @Override
                    protected void _onNext(String s) {
                        // A reply without resultMessage or result makes this chain throw before
                        // any entity is built.
                        String successGroupArray = JSON.parseObject(s).getJSONObject("resultMessage").getJSONArray("result").toString();
                        LogUtil.loge("--->>" + successGroupArray);
                        List<CircleEntity> groupEntities = JSON.parseArray(successGroupArray, CircleEntity.class);
                        // The list is changed in place, so every entity has a type set before the
                        // view is called.
                        for (CircleEntity circleEntity : groupEntities) {
                            List<TendencyAttachsBean> tendencyAttachsBeanList = circleEntity.getTendencyAttachs();
                            List<VideoInfo> videoInfoList = circleEntity.getVedioInfos();
                            // Attachments are checked first, so a post with one attachment and a
                            // video gets type 0; a null or empty attachment list counts as none.
                            if (tendencyAttachsBeanList != null && tendencyAttachsBeanList.size() > 0) {
                                if (tendencyAttachsBeanList.size() == 1) {
                                    /**
                                     * 一张图片
                                     */
                                    circleEntity.setType(0);
                                } else {
                                    /**
                                     * 多张图片
                                     */
                                    circleEntity.setType(1);
                                }
                            } else {
                                // This branch is reached only with no attachments: 0 attachments
                                // and 2 videos gives type 2, while null or empty lists for both
                                // give type 3.
                                if (videoInfoList != null && videoInfoList.size() > 0) {
                                    /**
                                     * 视频
                                     */
                                    circleEntity.setType(2);
                                } else {
                                    /**
                                     * 文本信息
                                     */
                                    circleEntity.setType(3);
                                }
                            }
                        }
                        mView.returnSportsCircle(groupEntities);
                    }

                    @Override
                    protected void _onError(String message) {
                        LogUtil.logd(message);
                        mView.showErrorTip(message);
                    }
                })
        );

    }
}
