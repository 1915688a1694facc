/*
 * Routes a bridge WebView's navigation and resource loading for the app. Link taps go through
 * shouldOverrideUrlLoading, which passes phone, custom-scheme and payment links to a
 * WebClientListener. Mail links open an email chooser, bridge schemes go to the jsbridge base
 * class, and other pages either load in place or go to the listener, depending on openNext. Image
 * requests are answered from files under the folder chosen by setLineId. Page-finished and error
 * events are also passed to the listener when one is set.
 */
package com.priratix.sportschina.view.webView;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import basicinfo.utils.XXTEA;

import com.priratix.sportschina.R;
import com.priratix.sportschina.ibiz.WebClientListener;
import com.priratix.sportschina.model.ApplyPayModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.FileUtils;
import com.github.lzyzsd.jsbridge.BridgeUtil;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;

import java.io.FileInputStream;
import java.util.HashMap;

public class MyWebViewClient extends BridgeWebViewClient {

    private String TAG = "test";
    /**
     * Extra headers sent with in-place loads whose host matches the current page; filled once in
     * the constructor.
     */
    private HashMap<String, String> params;
    private WebView webView;
    /**
     * Folder searched for local images; empty until setLineId is called.
     */
    private String local = "";
    /**
     * When true and a listener is set, ordinary links go to the listener instead of loading here.
     */
    private boolean openNext = false;


    public void setOpenNext(boolean openNext) {
        this.openNext = openNext;
    }

    public void setWebClientListener(WebClientListener webClientListener) {
        this.webClientListener = webClientListener;
    }

    private WebClientListener webClientListener;

    public MyWebViewClient(BridgeWebView bridgeWebView) {
        super(bridgeWebView);
        webView = bridgeWebView;
        params = new HashMap<>();
        String sign = CommonUtils.getSign(bridgeWebView.getContext());
        // The app sign is encrypted with XXTEA.encrypt and stored as the Orun-Ticket header value.
        params.put("Orun-Ticket", XXTEA.encrypt(sign));
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // WebResourceError.getErrorCode exists only from API 23, so older devices report errors
        // through the deprecated overload below.
        if (webClientListener != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            webClientListener.onReceivedError(error.getErrorCode());
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (webClientListener != null) {
            webClientListener.onReceivedError(errorCode);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    /**
     * Every branch returns true except bridge-scheme links, which take the base class's result, so
     * the WebView never does its own default navigation here.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Any URL containing alipay.com is consumed without being loaded or passed on.
        if (url.contains("alipay.com")) {
            return true;
        } else if (url.startsWith("tel:")) {
            if (webClientListener != null) {
                webClientListener.callPhone(url);
            }
            return true;
        } else if (url.startsWith("mailto:")) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{url.replace("mailto:", "")});
            webView.getContext().startActivity(Intent.createChooser(intent, webView.getContext().getString(R.string.choose_email)));
            return true;
        } else if (url.startsWith("orun")) {
            if (webClientListener != null) {
                webClientListener.start(url);
            }
            return true;
        } else if (is2Pay(url)) {
            if (webClientListener != null) {
                // getParams returns null when the URL has no '?', and that null is passed to
                // callOrder unchanged.
                ApplyPayModel params = getParams(url);
                webClientListener.callOrder(params);
            }
            return true;
        } else if (!openNext|| webClientListener==null){
            // Bridge message URLs must reach BridgeWebViewClient, or JavaScript handler calls
            // would never be delivered.
            if (url.startsWith(BridgeUtil.YY_OVERRIDE_SCHEMA) || url.startsWith("bmtj")) {
                return super.shouldOverrideUrlLoading(view, url);
            }
            String host = Uri.parse(url).getHost();
            String currentUrl = view.getUrl();
            // Headers go only to pages on the current host; a different host, or a missing host or
            // current URL, loads with no extra headers.
            if (host != null && currentUrl != null && host.equalsIgnoreCase(Uri.parse(currentUrl).getHost())) {
                view.loadUrl(url, params);
            } else {
                view.loadUrl(url);
            }
        } else {
            webClientListener.onPageStarted(url);
            return true;
        }
        return true;
    }

    public boolean is2Pay(String url) {
        // Both markers may appear anywhere in the URL, including its path, not only as query keys.
        return url.contains("order_sn") && url.contains("money");
    }

    private ApplyPayModel getParams(String url) {
        if (!url.contains("?")) {
            return null;
        }
        ApplyPayModel payModel = new ApplyPayModel();
        // The first piece keeps the leading '?', e.g. ?order_sn=9&money=5 splits into ?order_sn=9
        // and money=5; contains still matches, and the value is taken after the first '='.
        String substring = url.substring(url.indexOf("?"));
        String[] split = substring.split("&");
        for (String s : split) {
            try {
                // Each pair is tested against the whole text, key and value, and only the first
                // matching test in this order sets a field.
                if (s.contains("local_action")) {
                    int last = s.indexOf("=");
                    if (last != -1)
                        payModel.setLocal_action(s.substring(last + 1));
                } else if (s.contains("payfrom")) {
                    int last = s.indexOf("=");
                    if (last != -1)
                        payModel.setPayfrom(s.substring(last + 1));
                } else if (s.contains("order_sn")) {
                    int last = s.indexOf("=");
                    if (last != -1)
                        payModel.setOrder_sn(s.substring(last + 1));
                } else if (s.contains("money")) {
                    int last = s.indexOf("=");
                    if (last != -1)
                        payModel.setMoney(s.substring(last + 1));
                } else if (s.contains("title")) {
                    int last = s.indexOf("=");
                    if (last != -1)
                        payModel.setTitle(s.substring(last + 1));
                } else if (s.contains("arg4")) {
                    int last = s.indexOf("=");
                    if (last != -1)
                        payModel.setArg4(s.substring(last + 1));
                } else if (s.contains("order_source")) {
                    int last = s.indexOf("=");
                    if (last != -1)
                        payModel.setOrder_source(s.substring(last + 1));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return payModel;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (webClientListener != null)
            webClientListener.onPageFinished();
    }

    /**
     * Changes which folder later image requests read from; pages already loaded are not reloaded.
     */
    public void setLineId(String line_id) {
        local = CommonUtils.getRunLinePathByLineId(webView.getContext(), line_id);
    }

    @Nullable
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        WebResourceResponse localFile;
        if (Build.VERSION.SDK_INT >= 21) {
            // Only the path is used, so a query string on the URL cannot hide the file extension
            // from the suffix test.
            localFile = getLocalFile(request.getUrl().getPath(), local);
        } else {
            localFile = null;
        }
        return localFile == null ? super.shouldInterceptRequest(view, request) : localFile;
    }

    @Nullable
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        WebResourceResponse localFile = getLocalFile(url, local);
        return localFile == null ? super.shouldInterceptRequest(view, url) : localFile;
    }

    // Serves image requests from the locally stored files of the current line, if present.
    private WebResourceResponse getLocalFile(String url, String local) {
        try {
            if (TextUtils.isEmpty(url))
                return null;
            String lowerCase = url.toLowerCase();
            // The URL is lowercased first, so /img/Logo.PNG matches and is looked up as logo.png.
            if (lowerCase.endsWith("jpg") || lowerCase.endsWith("png") || lowerCase.endsWith("jpeg") || lowerCase.endsWith("gif") || lowerCase.endsWith("tif") || lowerCase.endsWith("bmp")) {
                String[] split = lowerCase.split("[/]");
                String fileName = split[split.length - 1];
                String[] split1 = fileName.split("[.]");
                // The text after the last dot becomes the MIME subtype, e.g. logo.png is served as
                // image/png.
                String type = split1[split1.length - 1];
                String pathByName = FileUtils.getPathByName(fileName, local);
                boolean fileExists = FileUtils.fileExists(pathByName);
                if (fileExists) {
                    // The stream is handed to the WebView inside the response rather than closed
                    // here.
                    FileInputStream in = new FileInputStream(pathByName);
                    WebResourceResponse webResourceResponse = new WebResourceResponse("image/" + type, "UTF-8", in);
                    return webResourceResponse;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null result makes both intercept methods fall back to the normal network load.
        return null;
    }
}
