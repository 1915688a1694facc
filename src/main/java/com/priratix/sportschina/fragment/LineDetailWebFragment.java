/*
 * Shows a web page inside a fragment: initData reads a URL and a layout type from the arguments,
 * then loads the URL into the web view held by the RunWebLayout. setEvent wires the title bar and
 * a WebClientListener into the layout's client, so page events come back to this fragment. Page
 * starts open WebActivity through the shared intent field, load errors go to the layout, and
 * onDestroy releases the web view.
 */
package com.priratix.sportschina.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import basicinfo.view.CommonTitle;

import butterknife.BindView;

import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.home.WebActivity;
import com.priratix.sportschina.ibiz.WebClientListener;
import com.priratix.sportschina.model.ApplyPayModel;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.view.webView.MyWebViewClient;
import com.priratix.sportschina.view.webView.RunWebLayout;
import com.priratix.sportschina.view.webView.RunWebView;

public class LineDetailWebFragment extends BaseFragment {

    @BindView(R.id.line_web_layout)
    RunWebLayout webLayout;
    @BindView(R.id.fragment_web_title)
    CommonTitle commonTitle;
    @BindView(R.id.fragment_web_state)
    View stateView;
    RunWebView mWebView;
    String mWeburl;
    /**
     * A single intent is reused for every page start; initData gives it its target class, and each
     * new URL overwrites the same extra.
     */
    Intent intent = new Intent();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_line_detail_web;
    }

    @Override
    public void setEvent() {
        commonTitle.setTitleBarClickListener(barClickListener);
        MyWebViewClient webViewClient = webLayout.getWebViewClient();
        if (webViewClient != null) {
            webViewClient.setWebClientListener(webClientListener);
        }
    }

    @Override
    protected void onTitleLeftClick() {
        super.onTitleLeftClick();
        // mWebView stays null when no URL was supplied, so the back press then does only what the
        // base class does.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        }
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mWeburl = bundle.getString(Constant.STRING);
            // Only type 1 pads the status bar view; other or missing types leave it untouched.
            switch (bundle.getInt(Constant.TYPE)) {
                case 1:
                    setStatusBarHeight(stateView);
                    break;
            }
        }
        if (TextUtils.isEmpty(mWeburl)) return;
        mWebView = webLayout.getWebView();
        intent.setClass(getContext(), WebActivity.class);
        loadUrl();
    }

    /**
     * Relies on initData having set mWebView, which happens only when the argument URL is
     * non-empty.
     */
    public void loadUrl() {
        mWebView.loadUrl(mWeburl);
    }

    WebClientListener webClientListener = new WebClientListener() {
        @Override
        public void callPhone(String phone) {

        }

        @Override
        public void callOrder(ApplyPayModel applyPayModel) {

        }

        @Override
        public void onPageFinished() {
            webLayout.setOpenNext(true);
        }

        @Override
        public void onReceivedError(int errorCode) {
            webLayout.handleErrorLoad(errorCode);
        }

        @Override
        public void onPageStarted(String url) {
            // The started URL goes under Constant.STRING, the same key this fragment reads its own
            // URL from.
            intent.putExtra(Constant.STRING, url);
            startActivity(intent);
        }

        @Override
        public void start(String url) {

        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            // Child views are removed before destroy, and the field is nulled so no later call
            // reaches a destroyed view.
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
    }
}
