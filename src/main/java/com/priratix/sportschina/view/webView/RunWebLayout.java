/*
 * Hosts a bridge-enabled web view with a thin top progress bar and a hidden error overlay, and
 * routes calls from page JavaScript to native features. The constructor builds the child views,
 * then attaches the web and chrome clients, then registers bridge handlers and EventBus, and each
 * step uses objects the previous one created. Calls named "app_call" or "webview_set" go to the
 * WebHandlerListener. Calls on "__EVENT__" are handled here (share dialog, photo pick, step
 * upload, snapshot share) and answered later as JSON through the saved eventCallBack. Share, photo
 * and WeiXinShareEvent results all reply through that one saved callback, so only the most recent
 * event call receives them.
 */
package com.priratix.sportschina.view.webView;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Base64;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import basicinfo.http.OkHttpHelper;
import basicinfo.http.SimpleHttpListener;
import basicinfo.model.ExtendModel;
import basicinfo.model.ResultModel;
import basicinfo.utils.BaseUtils;
import basicinfo.utils.XXTEA;

import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;

import com.baidu.mobstat.StatService;
import com.priratix.sportschina.R;
import com.priratix.sportschina.event.OnCameraClickListener;
import com.priratix.sportschina.event.WeiXinShareEvent;
import com.priratix.sportschina.ibiz.OnReceivedTitleClient;
import com.priratix.sportschina.ibiz.WebHandlerListener;
import com.priratix.sportschina.model.Event;
import com.priratix.sportschina.model.ShareModel;
import com.priratix.sportschina.service.StepDetector;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.FileUtils;
import com.priratix.sportschina.utils.PickPhotoUtils;
import com.priratix.sportschina.utils.TimeUtils;
import com.priratix.sportschina.view.dialog.PhotoPickWindow;
import com.priratix.sportschina.view.dialog.ShareDialog;
import com.priratix.sportschina.view.layout.EmptyView;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the retry listener of its own EmptyView and as the title listener of its chrome client.
 */
public class RunWebLayout extends RelativeLayout
        implements EmptyView.OnTipsClickListener, MyWebChromeClient.OnWebChromeListener {

    private Gson gson = new Gson();

    private RunWebView webView;
    private ProgressBar progressBar;
    private MyWebChromeClient chromeClient;
    private MyWebViewClient webViewClient;
    private EmptyView mEmptyView;
    private PhotoPickWindow pickPhotoWindow;

    private WebHandlerListener handlerListener;
    private PlatActionListener shareCallListener;
    private OnReceivedTitleClient titleClient;
    /**
     * Callback of the latest "__EVENT__" call. Each new event call overwrites it, and later
     * results from share, photo picking and WeiXinShareEvent are sent to it.
     */
    private CallBackFunction eventCallBack;

    public RunWebLayout(Context context) {
        this(context, null);
    }

    public RunWebLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The order matters: setWebSetting needs webView and progressBar from addView, and setEvent
     * needs chromeClient from setWebSetting.
     */
    public RunWebLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        addView();
        setWebSetting();
        setEvent();
    }

    public void setHandlerListener(WebHandlerListener handlerListener) {
        this.handlerListener = handlerListener;
    }

    public void setTitleClient(OnReceivedTitleClient titleClient) {
        this.titleClient = titleClient;
    }

    public void setShareCallListener(PlatActionListener shareCallListener) {
        this.shareCallListener = shareCallListener;
    }

    public MyWebViewClient getWebViewClient() {
        return webViewClient;
    }

    public void setOpenNext(boolean openNext) {
        webViewClient.setOpenNext(openNext);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

    }

    public RunWebView getWebView() {
        return webView;
    }

    /**
     * Children are added bottom to top, so the empty view, added last, covers the page and the
     * progress bar when shown. The bar is 2dp tall; at density 3.0 that is (int) 6.0 = 6 pixels.
     */
    private void addView() {
        webView = new RunWebView(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(params);
        addView(webView);

        progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        int height = (int) (getResources().getDisplayMetrics().density * 2);
        LayoutParams progressParam = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        progressParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        progressBar.setLayoutParams(progressParam);
        progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_color));
        // A max of 100 lets the 0–100 load progress a chrome client reports fill the bar.
        progressBar.setMax(100);
        addView(progressBar);

        mEmptyView = new EmptyView(getContext());
        mEmptyView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mEmptyView.setBackgroundColor(Color.WHITE);
        // Stays hidden until handleErrorLoad shows it, and onTipsClick hides it again.
        mEmptyView.setVisibility(GONE);
        addView(mEmptyView);
    }

    /**
     * The same chrome client gets the progress bar and is handed to StatService, so both see page
     * progress.
     */
    private void setWebSetting() {
        webViewClient = new MyWebViewClient(webView);
        webView.setWebViewClient(webViewClient);
        chromeClient = new MyWebChromeClient();
        chromeClient.setProgressBar(progressBar);
        webView.setWebChromeClient(chromeClient);
        StatService.trackWebView(getContext(), webView, chromeClient);
        StatService.bindJSInterface(getContext(), webView, webViewClient);
    }

    public void makeCookie(String url) {
        if (!TextUtils.isEmpty(url)) {
            String str = CommonUtils.getSettingOneInfo("bridge_domains");
            if (!TextUtils.isEmpty(str)) {
                try {
                    List<String> mDomains = gson.fromJson(str, new TypeToken<ArrayList<String>>() {
                    }.getType());
                    URL netUrl = new URL(url);
                    boolean isInDomain = false;
                    if (mDomains != null && mDomains.size() > 0) {
                        for (int i = 0; i < mDomains.size(); i++) {
                            if (hostMatchesDomain(netUrl.getHost(), mDomains.get(i))) {
                                isInDomain = true;
                                break;
                            }
                        }
                    }
                    if (isInDomain) {
                        synCookies(netUrl.getHost());
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Matching ignores case and one leading dot in the domain, and a suffix match needs a dot
     * boundary. So ".Example.com" matches "m.example.com" and "example.com", but not
     * "badexample.com". A domain that is only "." becomes empty and never matches.
     */
    private static boolean hostMatchesDomain(String host, String domain) {
        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(domain)) {
            return false;
        }
        String h = host.toLowerCase(Locale.ROOT);
        String d = domain.trim().toLowerCase(Locale.ROOT);
        if (d.startsWith(".")) {
            d = d.substring(1);
        }
        if (d.isEmpty()) {
            return false;
        }
        return h.equals(d) || h.endsWith("." + d);
    }

    /**
     * makeCookie passes a bare host here, not a full URL. The cookie value is the app sign passed
     * through XXTEA.encrypt. createInstance must run before CookieSyncManager.getInstance(), and
     * sync() flushes the cookie to the web view's store.
     */
    public void synCookies(String url) {
        CookieSyncManager.createInstance(getContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, "_secdata=" + XXTEA.encrypt(BaseUtils.getSign(getContext())));
        CookieSyncManager.getInstance().sync();
    }

    /**
     * Each native handler is registered under two names, so pages calling either spelling reach
     * the same code. The EventBus registration here is undone only in destroy().
     */
    private void setEvent() {
        chromeClient.setWebChromeListener(this);
        mEmptyView.setOnTipsClickListener(this);
        webView.registerHandler("app_call", payHandler);
        webView.registerHandler("__APP_CALL__", payHandler);
        webView.registerHandler("webview_set", bridgeHandler);
        webView.registerHandler("__WEBVIEW_SET__", bridgeHandler);
        webView.registerHandler("__EVENT__", eventHandler);
        EventBus.getDefault().register(this);
    }

    /**
     * Passes the raw JSON to the listener and never invokes function, so the page gets no reply.
     */
    BridgeHandler bridgeHandler = new BridgeHandler() {
        @Override
        public void handler(String data, CallBackFunction function) {
            if (handlerListener != null && data != null) {
                handlerListener.webSet(data);
            }
        }
    };


    /**
     * The callback is saved before the null check, so even an empty call replaces the previous
     * eventCallBack. Bad JSON, or a missing method (a switch on a null String throws), is caught
     * and only logged.
     */
    BridgeHandler eventHandler = new BridgeHandler() {
        @Override
        public void handler(String data, CallBackFunction function) {
            eventCallBack = function;
            if (data == null) {
                return;
            }
            try {
                Event event = gson.fromJson(data, Event.class);
                switch (event.getMethod()) {
                    case "share_pop":
                        ShareModel shareModel = gson.fromJson(event.getData(), ShareModel.class);
                        if (shareModel != null) {
                            showShareDialog(shareModel);
                        }
                        break;
                    case "choose_image":
                        // The window, its title and the photo listener are set up only on the
                        // first "choose_image". Titles sent by later calls are not applied.
                        if (pickPhotoWindow == null) {
                            pickPhotoWindow = new PhotoPickWindow(getContext());
                            ChooseImage cImage = gson.fromJson(event.getData(), ChooseImage.class);
                            if (cImage != null)
                                pickPhotoWindow.setTitle(cImage.title);
                            PickPhotoUtils.getInstance().setPhotoFinishListener(photoFinishListener);
                        }
                        if (!pickPhotoWindow.isShowing()) {
                            pickPhotoWindow.show();
                        }
                        break;
                    case "sync_step":
                        syncStep();
                        break;
                    case "share_pop_snapshot":
                        // Expects a data URL string. It is decoded to a file off the main thread,
                        // and the share dialog opens afterwards.
                        if (!TextUtils.isEmpty(event.getData().getAsString())) {
                            new SaveShareImageTask(getContext()).execute(event.getData().getAsString());
                        }
                        break;
                    // Unknown methods get an immediate reply of result 0 with error_no 500, then
                    // the raw JSON is still passed to the listener.
                    default:
                        ResultInfo resultInfo = new ResultInfo();
                        resultInfo.result = 0;
                        resultInfo.error_no = 500;
                        function.onCallBack(gson.toJson(resultInfo));
                        if (handlerListener != null) {
                            handlerListener.event(data);
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };
    /**
     * Forwards each share outcome to the external listener and answers the page. Completion sends
     * result 1, an error sends result 0 with "error", and a cancel sends result 0 with "cancel".
     */
    PlatActionListener actionShareListener = new PlatActionListener() {

        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            //分享成功的回调
            if (shareCallListener != null) {
                shareCallListener.onComplete(platform, i, hashMap);
            }
            if (eventCallBack != null) {
                ResultInfo resultInfo = new ResultInfo();
                resultInfo.result = 1;
                eventCallBack.onCallBack(gson.toJson(resultInfo));
            }
        }

        @Override
        public void onError(Platform platform, int i, int i1, Throwable throwable) {
            //分享失败的回调
            if (shareCallListener != null) {
                shareCallListener.onError(platform, i, i1, throwable);
            }
            if (eventCallBack != null) {
                ResultInfo resultInfo = new ResultInfo();
                resultInfo.result = 0;
                resultInfo.error_msg = "error";
                eventCallBack.onCallBack(gson.toJson(resultInfo));
            }
        }

        @Override
        public void onCancel(Platform platform, int i) {
            // 分享取消操作
            if (shareCallListener != null) {
                shareCallListener.onCancel(platform, i);
            }
            if (eventCallBack != null) {
                ResultInfo resultInfo = new ResultInfo();
                resultInfo.result = 0;
                resultInfo.error_msg = "cancel";
                eventCallBack.onCallBack(gson.toJson(resultInfo));
            }
        }
    };

    /**
     * Uploads today's date, the step count from StepDetector.CURRENT_STEP, and calories and
     * distance derived from that count. Failures are silent.
     */
    private void syncStep() {
        HashMap<String, String> map = new HashMap<>();
        map.put("date", TimeUtils.getDate(System.currentTimeMillis()));
        map.put("steps", String.valueOf(StepDetector.CURRENT_STEP));
        map.put("calories", CommonUtils.getKal(StepDetector.CURRENT_STEP));
        map.put("distance", CommonUtils.getStepLength(StepDetector.CURRENT_STEP));
        OkHttpHelper.getInstance().executeAsyncTask("/sport/api/report_health_detail", map, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel resultModel) {
                super.onSuccess(resultModel);
                // The toast shows only while this view's activated state is set.
                if (isActivated()) {
                    CommonUtils.showToast(getContext(), R.string.sync_success, "");
                }

            }

            @Override
            public void onFailure(Exception e, ResultModel resultModel) {
                super.onFailure(e, resultModel);

            }
        });

    }

    /**
     * Builds a new dialog on every call. Its outcome reaches the page through actionShareListener.
     */
    private void showShareDialog(ShareModel shareModel) {
        ShareDialog shareDialog = new ShareDialog(getContext(), R.style.ActionSheetDialogStyle);
        shareDialog.setShareModel(shareModel);
        shareDialog.setShareCallBackListener(actionShareListener);
        shareDialog.show();
    }


    /**
     * Writes the snapshot to the fixed cache file "base64.png" and deletes any earlier copy first,
     * so each snapshot replaces the last. It returns the path, or "" if saving failed.
     */
    class SaveShareImageTask extends AsyncTask<String, String, String> {


        Context context;

        public SaveShareImageTask(Context context) {
            this.context = context;
        }

        @Override
        protected String doInBackground(String... params) {

            String filePath = FileUtils.getCacheDirectory(context).getAbsolutePath() + File.separator + "base64.png";
            if (FileUtils.fileExists(filePath)) {
                FileUtils.deleteFile(filePath);
            }
            // For "data:image/png;base64,AAAA", splitting on ";" gives "base64,AAAA", and
            // splitting that on "," gives the payload "AAAA".
            String[] datas = params[0].split(";");
            String data = datas[1].split(",")[1];
            boolean saveSuc = FileUtils.base64ToFile(data, filePath);
            if (saveSuc) {
                return filePath;
            } else {
                return "";
            }
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The dialog opens only when a path came back and a handler listener is set.
            if (!TextUtils.isEmpty(s) && handlerListener != null) {
                ShareModel shareModel = new ShareModel();
                shareModel.setCapturePath(s);
                showShareDialog(shareModel);
            }
        }
    }

    /**
     * Runs on the main thread and reports success to both listeners. The external listener
     * receives a null platform and a null map, so it must accept them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeiXinShareEvent(WeiXinShareEvent event) {
        if (shareCallListener != null) {
            shareCallListener.onComplete(null, 0, null);
        }
        if (eventCallBack != null) {
            ResultInfo resultInfo = new ResultInfo();
            resultInfo.result = 1;
            eventCallBack.onCallBack(gson.toJson(resultInfo));
        }
    }

    /**
     * Answers the page with result 1 and the picked image as a JPEG data URL.
     */
    PickPhotoUtils.OnPhotoFinishListener photoFinishListener = new PickPhotoUtils.OnPhotoFinishListener() {
        @Override
        public void photoPath(String photoPath) {
            if (eventCallBack != null) {
                ResultInfo resultInfo = new ResultInfo();
                resultInfo.result = 1;
                resultInfo.data = imageToBase64(photoPath);
                eventCallBack.onCallBack(gson.toJson(resultInfo));
            }

        }
    };
    /**
     * Type 0 opens the camera and 1 opens the picker; any other value does nothing.
     */
    OnCameraClickListener chooseListener = new OnCameraClickListener() {
        @Override
        public void getType(int type) {
            switch (type) {
                case 0:
                    PickPhotoUtils.getInstance().showCamera(getContext());
                    break;
                case 1:
                    PickPhotoUtils.getInstance().pickHeader(getContext());
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Returns null for an empty path. Otherwise the result always starts with the JPEG data-URL
     * prefix, so a read failure returns only the prefix. Base64.DEFAULT inserts line breaks into
     * long output.
     */
    private String imageToBase64(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        InputStream is = null;
        byte[] data = null;
        String result = null;
        StringBuilder builder = new StringBuilder();
        builder.append("data:image/jpeg;base64,");
        try {
            is = new FileInputStream(path);
            data = new byte[is.available()];
            is.read(data);
            result = Base64.encodeToString(data, Base64.DEFAULT);
            builder.append(result);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != is) {
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        return builder.toString();
    }


    /**
     * Exceptions thrown by the listener's appCall are caught and logged, so they do not reach the
     * bridge.
     */
    BridgeHandler payHandler = new BridgeHandler() {
        @Override
        public void handler(String data, CallBackFunction function) {
            try {
                if (data != null && handlerListener != null) {
                    handlerListener.appCall(data);
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    };

    /**
     * Calls the page's global show_succ(); this assumes the loaded page defines it.
     */
    public void showJsSuccess() {
        if (webView != null) {
            webView.loadUrl("javascript:show_succ()");
        }
    }

    public void showJsFail() {
        if (webView != null) {
            webView.loadUrl("javascript:show_fail()");
        }
    }


    /**
     * Titles containing "error" in any case, "404" or "500" show the not-found overlay. Other
     * non-empty titles are forwarded only if they are shorter than 8 characters: "Home" is
     * forwarded, "Running Plan" (12) is dropped. Empty or null titles are forwarded as they are.
     */
    @Override
    public void onReceivedTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            if (title.toLowerCase().contains("error") || title.contains("404") || title.contains("500")) {
                handleErrorLoad(404);
            } else if (title.length() < 8) {
                if (titleClient != null) {
                    titleClient.onReceivedTitle(title);
                }
            }
        } else {
            if (titleClient != null) {
                titleClient.onReceivedTitle(title);
            }
        }
    }

    /**
     * Retries only when a network is available. History is cleared before reloading the current
     * URL, so back navigation does not return to the failed load.
     */
    @Override
    public void onTipsClick(ExtendModel extendModel) {
        if (CommonUtils.isNetworkAvailable(getContext())) {
            mEmptyView.setVisibility(GONE);
            webView.clearHistory();
            webView.loadUrl(webView.getUrl());
        }
    }

    /**
     * With no network the network error is shown whatever the code. Otherwise 404 shows the
     * not-found state and any other code shows a generic request error.
     */
    public void handleErrorLoad(int errorCode) {
        mEmptyView.setVisibility(VISIBLE);
        if (CommonUtils.getNetType(getContext()) == CommonUtils.NET_NONE) {
            mEmptyView.setErrorNetWork();
        } else {
            switch (errorCode) {
                case 404:
                    mEmptyView.setErrorPageNoExists();
                    break;
                default:
                    mEmptyView.setErrorRequest();
                    break;
            }
        }
    }

    /**
     * Drops the photo listener and clears every cookie in the shared CookieManager, not only the
     * one set by synCookies.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        PickPhotoUtils.getInstance().setPhotoFinishListener(null);
        removeCookie();

    }

    private void removeCookie() {
        CookieManager.getInstance().removeAllCookie();
    }

    /**
     * Casts the context to Activity, so this view must be created with an Activity context or the
     * cast throws.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        PickPhotoUtils.getInstance().onActivityResult(requestCode, resultCode, data, (Activity) getContext());
    }

    /**
     * Must be called to balance the EventBus registration made in the constructor.
     */
    public void destroy() {
        EventBus.getDefault().unregister(this);
        webView.destroy();
    }

    /**
     * Reply shape serialized by Gson under these field names. Unset ints serialize as 0, and null
     * strings are left out under Gson's default settings.
     */
    class ResultInfo {
        int result;
        int error_no;
        String error_msg;
        String data;

    }

    /**
     * Holds the optional title read from the data of a "choose_image" event.
     */
    class ChooseImage {
        String title;

    }


}
