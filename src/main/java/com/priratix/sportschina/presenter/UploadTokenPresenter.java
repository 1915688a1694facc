/*
 * Requests an upload token from the model and passes it to the view as an UploadToken. The call
 * runs on the IO scheduler with callbacks on the Android main thread. Errors are logged and shown
 * through showErrorTip.
 */
package com.priratix.sportschina.presenter;

import com.alibaba.fastjson.JSON;
import com.priratix.sportschina.contract.UploadTokenContact;
import com.priratix.sportschina.entity.UploadToken;
import com.mumu.common.baserx.RxSubscriber;
import com.mumu.common.utils.LogUtil;

import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UploadTokenPresenter extends UploadTokenContact.Presenter {
    @Override
    public void loadUploadTokenRequest(RequestBody body) {

        mRxManage.add(mModel.getUploadToken(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<String>() {
                    @Override
                    protected void _onNext(String s) {
                        LogUtil.loge("---->>" + s);
                        // Unlike the list replies, the token sits in a top-level values object,
                        // which is turned back into text and bound to a single UploadToken; if
                        // values is absent this chain throws.
                        String tokenModel = JSON.parseObject(s).getJSONObject("values").toString();
                        UploadToken uploadTokenModel = JSON.parseObject(tokenModel, UploadToken.class);
                        mView.returnUploadToken(uploadTokenModel);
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
