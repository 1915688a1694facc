/* Stand-in for BridgeWebViewClient of the JsBridge library (com.github.lzyzsd.jsbridge), which no registry serves:
 * installs the bridge's JavaScript when a page has loaded, and takes bridge messages sent as "yy://" URLs. */
package com.github.lzyzsd.jsbridge;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class BridgeWebViewClient extends WebViewClient {

    private final BridgeWebView mWebView;

    public BridgeWebViewClient(BridgeWebView webView) {
        mWebView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url != null && url.startsWith(BridgeUtil.YY_OVERRIDE_SCHEMA)) {
            String message = Uri.decode(url.substring(BridgeUtil.YY_OVERRIDE_SCHEMA.length()));
            mWebView.handleMessageFromJs(message);
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        mWebView.onBridgePageStarted();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        mWebView.onBridgePageFinished();
    }
}
