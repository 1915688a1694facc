/*
 * Web view callbacks for page start, page finish and error codes, plus the start URL,
 * ApplyPayModel order requests and phone call requests.
 */
package com.priratix.sportschina.ibiz;

import com.priratix.sportschina.model.ApplyPayModel;

/**
 * 加载网页变化监听
 */
public interface WebClientListener {
    void onPageStarted(String s);

    void onPageFinished();

    void start(String url);

    void callOrder(ApplyPayModel model);

    void onReceivedError(int errorCode);

    void callPhone(String phoneNo);
}
