/*
 * Hosts a web page in an activity and links it to native features: title bar, back navigation,
 * collecting, sharing, phone calls and in-app payment. initData reads the URL and display type
 * from the intent, lays out the web layout and loads the page. setEvent then connects listeners
 * from the layout and its web client back into this activity and registers on EventBus, which
 * finish undoes. The page's script supplies a ToolModel through webSet, and that shared model
 * drives the more-menu, the collect toggle and the share report. Payment requests from the page go
 * to the server, then to Alipay on a worker thread or to the WeChat app, and both outcomes reach
 * the page through showJsSuccess or showJsFail.
 */
package com.priratix.sportschina.activity.home;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import basicinfo.http.OkHttpHelper;
import basicinfo.http.SimpleHttpListener;
import basicinfo.model.ResultModel;
import basicinfo.utils.Logger;
import basicinfo.view.CommonTitle;

import butterknife.BindView;

import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;

import com.alipay.sdk.app.PayTask;
import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.base.BaseActivity;
import com.priratix.sportschina.activity.login.LoginActivity;
import com.priratix.sportschina.activity.scan.ScanActivity;
import com.priratix.sportschina.activity.shop.GoldDetailActivity;
import com.priratix.sportschina.event.WeiXinPayEvent;
import com.priratix.sportschina.ibiz.OnReceivedTitleClient;
import com.priratix.sportschina.ibiz.OnViewScrollChangeListener;
import com.priratix.sportschina.ibiz.WebClientListener;
import com.priratix.sportschina.ibiz.WebHandlerListener;
import com.priratix.sportschina.model.AliPayModel;
import com.priratix.sportschina.model.ApplyPayModel;
import com.priratix.sportschina.model.Event;
import com.priratix.sportschina.model.PayResult;
import com.priratix.sportschina.model.ShareModel;
import com.priratix.sportschina.model.ToolModel;
import com.priratix.sportschina.model.WXPayModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.view.dialog.MessageDialog;
import com.priratix.sportschina.view.dialog.ShareDialog;
import com.priratix.sportschina.view.popup.MorePopupWindow;
import com.priratix.sportschina.view.webView.MyWebViewClient;
import com.priratix.sportschina.view.webView.RunWebLayout;
import com.priratix.sportschina.view.webView.RunWebView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * setEvent dereferences webView, which is only assigned in initData, so initData must run before
 * setEvent.
 */
public class WebActivity extends BaseActivity {

    @BindView(R.id.web_top)
    CommonTitle commonTitle;
    @BindView(R.id.run_web_layout)
    RunWebLayout runWebLayout;

    private RunWebView webView;

    /**
     * Address taken from the intent. It is reused to reload after login, to open in an external
     * app, and as the share fallback id.
     */
    private String url;
    /**
     * A value of 1 selects the overlaid, transparent title bar with the gold-detail action. Any
     * other value, including the default 0, puts the page below an opaque title.
     */
    private int type;
    private AliPayModel aliPayModel;
    /**
     * Compared with ScanActivity.TO_WEB so that pages opened from scanning close once they hand
     * off to a native screen.
     */
    private String whereFrom;
    private String[] needPermission = {Manifest.permission.CALL_PHONE};
    /**
     * The last call URL the page requested, kept in a field because the dialog may be shown later
     * from onRequestPermission.
     */
    private String phoneUrl;
    /**
     * Settings supplied by the page. It can become null if Gson parses an empty payload, which is
     * why doCollect and the menu check it.
     */
    private ToolModel toolModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initData() {
        setSwipeBackEnable(true);
        Intent intent = getIntent();
        url = intent.getStringExtra(Constant.STRING);
        whereFrom = intent.getStringExtra(Constant.MEDIA);
        type = intent.getIntExtra(Constant.TYPE, 0);
        // Both branches fill the parent. Type 1 aligns to the top so the page runs under the
        // transparent title; otherwise the page sits below web_top.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        if (type == 1) {
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            commonTitle.setBackgroundColor(Color.TRANSPARENT);
            //金豆详情
            commonTitle.setRightText(R.string.gold_detail);
            commonTitle.setLeftImage(R.mipmap.icon_back_white);
            commonTitle.setTitleTextColor(Color.WHITE);
        } else {
            params.addRule(RelativeLayout.BELOW, R.id.web_top);
            commonTitle.setTitleTextColor(getResources().getColor(R.color.color_888888));
            commonTitle.setLineColor(getResources().getColor(R.color.color_line));
        }
        runWebLayout.setLayoutParams(params);
        webView = runWebLayout.getWebView();
        // Cookie setup happens before loadUrl so the first request for the page is made after it.
        runWebLayout.makeCookie(url);
        webView.loadUrl(url);

        // Gives the menu and collect actions a non-null model before the page sends any webSet
        // call.
        toolModel = new ToolModel();
    }

    @Override
    protected void setEvent() {
        commonTitle.setTitleBarClickListener(titleBarClickListener);
        commonTitle.getRightTwoImageView().setOnClickListener(clickListener);
        webView.setOnScrollChangeListener(scrollChangeListener);
        runWebLayout.setTitleClient(titleListener);
        runWebLayout.setHandlerListener(handlerListener);
        runWebLayout.setShareCallListener(shareCallListener);
        // If the layout has no client, page-finished, payment, phone and navigation callbacks are
        // never delivered to this activity.
        MyWebViewClient webViewClient = runWebLayout.getWebViewClient();
        if (webViewClient != null) {
            webViewClient.setWebClientListener(webClientListener);
        }
        // Needed for onWeiXinPayEvent. The matching unregister is in finish, so finish must not
        // run twice.
        EventBus.getDefault().register(this);
    }

    WebClientListener webClientListener = new WebClientListener() {
        @Override
        public void onPageFinished() {
            //自定义关闭webView
            if (webView.canGoBack()) {
                // Once the page has history, a close button appears so the user can leave in one
                // tap instead of stepping back through every page.
                TextView leftTwoText = commonTitle.getLeftTwoText();
                // The visibility check avoids restyling and re-attaching the listener on every
                // page load.
                if (leftTwoText.getVisibility() == View.GONE) {
                    leftTwoText.setVisibility(View.VISIBLE);
                    leftTwoText.setText(R.string.close);
                    leftTwoText.setBackgroundResource(R.drawable.shape_gray_btn);
                    leftTwoText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
                }
            }
            // Hides the close button again once the history is back to a single page.
            if (!webView.canGoBack()) {
                commonTitle.getLeftTwoText().setVisibility(View.GONE);
            }
        }

        @Override
        public void onPageStarted(String url) {
            Logger.e("----url " + url);
        }

        @Override
        public void callOrder(ApplyPayModel applyPayModel) {
            createOrder(applyPayModel);
        }

        @Override
        public void callPhone(String url) {
            // Stored before the permission check so the later onRequestPermission path can still
            // use it.
            phoneUrl = url;
            // The dialog is shown right away only when checkPermission returns false. Otherwise it
            // waits for onRequestPermission.
            if (!checkPermission(needPermission)) {
                showCallDialog();
            }
        }

        @Override
        public void onReceivedError(int failUrl) {
            runWebLayout.handleErrorLoad(failUrl);
        }

        @Override
        public void start(String url) {
            // Maps the page URL to a native intent. Null intents and intents without an explicit
            // component are ignored, so the page stays put.
            Intent intent = CommonUtils.getIntent(getContext(), url);
            if (intent != null) {
                if (intent.getComponent() != null) {
                    startActivity(intent);
                    // Pages reached from scanning close after launching the native screen, so Back
                    // does not return to them.
                    if (TextUtils.equals(whereFrom, ScanActivity.TO_WEB)) {
                        finish();
                    }
                }
            }
        }
    };

    OnReceivedTitleClient titleListener = new OnReceivedTitleClient() {
        @Override
        public void onReceivedTitle(String title) {
            // The page title overwrites the header. webSet can overwrite it again with the model's
            // title.
            commonTitle.setTitleText(title);
        }
    };

    OnViewScrollChangeListener scrollChangeListener = new OnViewScrollChangeListener() {
        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            // Only the overlaid layout reacts, using the vertical offset t. For example, t = 150
            // paints the title opaque, t = 40 makes it transparent, and exactly 100 leaves the
            // current color unchanged.
            if (type == 1) {
                if (t > 100) {
                    commonTitle.setBackgroundColor(Color.parseColor("#F77D54"));
                } else if (t < 100) {
                    commonTitle.setBackgroundColor(Color.TRANSPARENT);
                }
            }
        }
    };

    WebHandlerListener handlerListener = new WebHandlerListener() {
        @Override
        public void webSet(String values) {
            // Replaces the whole model, so any field missing from the page's JSON falls back to
            // its default rather than the previous value.
            toolModel = gson.fromJson(values, ToolModel.class);
            if (toolModel != null) {
                commonTitle.setTitleText(toolModel.getTitle());
            }
        }

        @Override
        public void appCall(String values) {
            // A login target is started for result with code 1009, so onActivityResult can reload
            // the page with fresh cookies. Other targets are started normally.
            Intent intent = CommonUtils.getIntent(getContext(), values);
            if (intent != null) {
                if (intent.getComponent() != null) {
                    if (intent.getComponent().getClassName().equals(LoginActivity.class.getName())) {
                        startActivityForResult(intent, 1009);
                    } else {
                        startActivity(intent);
                    }
                }
            }
        }

        @Override
        public void saveImageShare(String values) {
        }

        @Override
        public void event(String values) {
            // Only "hide_optionmenu" is acted on, clearing the right image by passing resource 0.
            // Other method names fall through and are ignored.
            Event event = gson.fromJson(values, Event.class);
            String method = event.getMethod();
            switch (method) {
                case "hide_optionmenu":
                    commonTitle.setRightImage(0);
                    break;
            }
        }
    };

    PlatActionListener shareCallListener = new PlatActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            // The share callbacks are posted to mHandler, which was created on the thread that
            // built the activity, so the toasts and share() run there.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // A completed share is reported to the server through share().
                    WebActivity.this.share();
                }
            });
        }

        @Override
        public void onError(Platform platform, int i, int i1, Throwable throwable) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    CommonUtils.showToast(getContext(), R.string.share_error);
                }
            });
        }

        @Override
        public void onCancel(Platform platform, int i) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    CommonUtils.showToast(getContext(), R.string.share_cancel);
                }
            });
        }
    };

    protected CommonTitle.TitleBarClickListener titleBarClickListener = new CommonTitle.TitleBarClickListener() {
        @Override
        public void leftClick() {
            // The title's back arrow first walks the page history and only closes the activity
            // when there is none.
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        }

        @Override
        public void titleClick() {
        }

        @Override
        public void rightClick() {
            // With type 1 the right text opens gold detail, or login when no user is stored.
            // Otherwise it shows the more-menu, which reads toolModel.
            if (type == 1) {
                if (CommonUtils.getUserModel() == null) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getContext(), GoldDetailActivity.class));
                }
            } else {
                MorePopupWindow morePopupWindow = new MorePopupWindow(getContext());
                morePopupWindow.setValue(toolModel);
                morePopupWindow.setMoreClickListener(moreClickListener);
                morePopupWindow.showPopup(commonTitle.getRightImageView());
            }
        }

        @Override
        public void doubleClick() {

        }
    };

    MorePopupWindow.OnMoreClickListener moreClickListener = new MorePopupWindow.OnMoreClickListener() {
        @Override
        public void onMoreSelected(int position) {
            // Menu positions: 0 shares, 1 toggles collect, 2 reloads the current page, and 3 opens
            // the starting URL in another app.
            switch (position) {
                case 0:
                    ShareModel shareModel = new ShareModel();
                    // Rebuilds a model with module 11 so the share has a module. share() applies
                    // the same default when the module is 0.
                    if (toolModel == null) {
                        toolModel = new ToolModel();
                        toolModel.setModule(11);
                    }
                    // The description, title and URL each fall back to the page's own title or URL
                    // when the page supplied none. The thumbnail has no fallback.
                    shareModel.setContent(TextUtils.isEmpty(toolModel.getShare_desc()) ? webView.getTitle() : toolModel.getShare_desc());
                    shareModel.setTitle(TextUtils.isEmpty(toolModel.getShare_title()) ? webView.getTitle() : toolModel.getShare_title());
                    shareModel.setThumb(toolModel.getShare_img());
                    shareModel.setUrl(TextUtils.isEmpty(toolModel.getShare_url()) ? webView.getUrl() : toolModel.getShare_url());
                    showShareDialog(shareModel);
                    break;
                case 1://收藏
                    doCollect();
                    break;
                case 2:
                    // History is cleared before reloading, so after a refresh Back closes the
                    // activity instead of stepping back.
                    webView.clearHistory();
                    webView.loadUrl(webView.getUrl());
                    break;
                case 3:
                    // Uses the intent's starting URL, not the page currently shown, and lets
                    // another app handle the ACTION_VIEW.
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    break;
            }
        }
    };

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicks only count while the collect icon is visible.
            if (v == commonTitle.getRightTwoImageView() && commonTitle.getRightTwoImageView().getVisibility() == View.VISIBLE) {
                doCollect();
            }
        }
    };

    private void showShareDialog(ShareModel shareModel) {
        // The dialog is given shareCallListener so the share outcome comes back to this activity.
        ShareDialog shareDialog = new ShareDialog(getContext(), R.style.ActionSheetDialogStyle);
        shareDialog.setShareModel(shareModel);
        shareDialog.setShareCallBackListener(shareCallListener);
        shareDialog.show();
    }

    @Override
    protected void onDestroy() {
        // Guarded so that a failure while tearing down the layout does not skip super.onDestroy.
        try {
            runWebLayout.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @SuppressLint("MissingPermission")
    private void showCallDialog() {
        if (TextUtils.isEmpty(phoneUrl)) {
            return;
        }
        // Strips every non-digit for display only. For example, "tel:400-800" shows as "400800",
        // while dialing still uses the unaltered phoneUrl.
        Pattern pattern = Pattern.compile("[^0-9]");
        String phone = pattern.matcher(phoneUrl).replaceAll("").trim();
        String message = "是否打电话给" + phone;
        MessageDialog messageDialog = new MessageDialog(getContext(), getString(R.string.call), getString(R.string.cancel));
        messageDialog.setMessage(message);
        messageDialog.show(new MessageDialog.MessageCallBack() {
            @Override
            public void onOkClick() {
                // ACTION_CALL dials without the system dialer's confirmation, which is why
                // CALL_PHONE is requested and this dialog asks first.
                Intent phoneIntent = new Intent(Intent.ACTION_CALL);
                phoneIntent.setData(Uri.parse(phoneUrl));
                startActivity(phoneIntent);
            }

            @Override
            public void onCancelClick() {
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware Back key also walks the page history before falling through to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();    //后退
            return true;    //已处理
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        // Unregisters here rather than in onDestroy. Loading a blank page replaces the running
        // page before the window closes.
        EventBus.getDefault().unregister(this);
        webView.loadUrl("about:blank");
        // RESULT_OK is set however the activity is closed, so callers cannot tell how it ended.
        setResult(RESULT_OK);
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The layout sees every result first, before the login check below.
        runWebLayout.onActivityResult(requestCode, resultCode, data);
        // After a successful login (request 1009), cookies are synced for the host of the starting
        // URL, and the page is reloaded with its history cleared. A malformed URL is caught and
        // skipped.
        if (resultCode == RESULT_OK && requestCode == 1009) {
            try {
                URL webUrl = new URL(url);
                runWebLayout.synCookies(webUrl.getHost());
                webView.clearHistory();
                webView.loadUrl(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRequestPermission() {
        super.onRequestPermission();
        // Shows the call dialog again for the number stored by callPhone.
        showCallDialog();
    }

    /**
     * Toggles collection on the server. For example, is_collect = 1 sends method "-1"; on success
     * the flag becomes 0, the outline icon returns and the "dis_collect" toast shows.
     */
    private void doCollect() {
        if (toolModel == null) {
            return;
        }
        HashMap<String, String> values = new HashMap<>();
        if (toolModel.getIs_collect() == 1) {//已收藏过
            values.put("method", "-1");//-1 取消收藏 1收藏
        } else {
            values.put("method", "1");
        }
        values.put("module", toolModel.getModule() + "");
        values.put("id", toolModel.getId());
        OkHttpHelper.getInstance().executeAsyncTask("/passport/api/do_collect", values, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel rm) {
                super.onSuccess(rm);
                // The flag is read again when the response arrives, and only flipped on success. A
                // failure leaves both the flag and the icon unchanged.
                if (toolModel.getIs_collect() == 1) {
                    toolModel.setIs_collect(0);
                    commonTitle.getRightTwoImageView().setImageResource(R.mipmap.icon_shoucang2);
                    CommonUtils.showToast(getContext(), R.string.dis_collect);
                } else {
                    toolModel.setIs_collect(1);
                    commonTitle.getRightTwoImageView().setImageResource(R.mipmap.icon_shoucang);
                    CommonUtils.showToast(getContext(), R.string.collect_success);
                }
            }

            @Override
            public void onFailure(Exception e, ResultModel rm) {
                super.onFailure(e, rm);
                showErrorResult(rm);
            }
        });
    }

    private void createOrder(final ApplyPayModel applyPayModel) {
        if (applyPayModel != null) {
            HashMap<String, String> values = new HashMap<>();
            values.put("order_sn", applyPayModel.getOrder_sn());
            values.put("order_source", applyPayModel.getOrder_source());
            // "alipay" sends pay_type 1 and "wxpay" sends 2. Any other action is sent without
            // pay_type, and its response is then ignored in onSuccess.
            if ("alipay".equals(applyPayModel.getLocal_action())) {
                values.put("pay_type", "1");
            } else if ("wxpay".equals(applyPayModel.getLocal_action())) {
                values.put("pay_type", "2");
            }
            OkHttpHelper.getInstance().executeAsyncTask("/pay/api/app_pay", values, new SimpleHttpListener
                    () {
                @Override
                public void onSuccess(ResultModel rm) {
                    super.onSuccess(rm);
                    if (rm.getData() != null) {
                        if ("alipay".equals(applyPayModel.getLocal_action())) {
                            // Kept in a field because payRunnable reads it on the worker thread.
                            // PayTask blocks, so it must not run on the UI thread.
                            aliPayModel = gson.fromJson(rm.getData(), AliPayModel.class);
                            // 必须异步调用
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        } else if ("wxpay".equals(applyPayModel.getLocal_action())) {
                            WXPayModel wxPayModel = gson.fromJson(rm.getData(), WXPayModel.class);
                            payWx(wxPayModel);
                        }
                    }
                }

                @Override
                public void onFailure(Exception e, ResultModel rm) {
                    super.onFailure(e, rm);
                    showErrorResult(rm);
                }
            });
        }
    }

    /**
     * Runs the blocking Alipay request off the UI thread, then hands the result map to mHandler
     * tagged with SDK_PAY_FLAG.
     */
    Runnable payRunnable = new Runnable() {
        @Override
        public void run() {
            PayTask alipay = new PayTask(getActivity());
            Map<String, String> result = alipay.payV2(aliPayModel.getOrder_url(), true);
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        }
    };

    private static final int SDK_PAY_FLAG = 1;
    /**
     * Handler bound to the main thread that created the activity. It receives Alipay results and
     * also carries the posted share callbacks.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // Only the status is compared. "9000" calls showSuccess; every other status,
                    // including cancel, calls showFail.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        showSuccess();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        showFail();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    private void showSuccess() {
        // Passes the result on to the page through the layout's script bridge.
        runWebLayout.showJsSuccess();
    }

    private void showFail() {
        runWebLayout.showJsFail();
    }

    /**
     * Builds the WeChat request from server-signed fields with a fixed packageValue. The outcome
     * arrives later as a WeiXinPayEvent, not as a return value.
     */
    private void payWx(WXPayModel wxPayModel) {
        PayReq req = new PayReq();
        req.appId = wxPayModel.getAppid();
        req.partnerId = wxPayModel.getMch_id();
        req.prepayId = wxPayModel.getPrepay_id();
        req.nonceStr = wxPayModel.getNonce_str();
        req.timeStamp = wxPayModel.getTimestamp();
        req.sign = wxPayModel.getSign();
        req.packageValue = "Sign=WXPay";
        req.extData = wxPayModel.getTrade_type();// optional

        // 获取微信api
        IWXAPI api = WXAPIFactory.createWXAPI(getContext(), Constant.WXAPPID);
        //向微信发送支付请求消息
        api.sendReq(req);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeiXinPayEvent(WeiXinPayEvent weiXinPayEvent) {
        // Any state other than WXPAYSUCCESS, including null, is reported to the page as a failure.
        if (Constant.WXPAYSUCCESS.equals(weiXinPayEvent.getState())) {
            showSuccess();
        } else {
            showFail();
        }
    }

    /**
     * Reports a finished share. With a page-supplied id it sends that id and the module, where 0
     * becomes 11; without a model or id it sends the starting URL with 11. Exceptions are only
     * printed.
     */
    private void share() {
        try {
            if (toolModel == null) {
                shareCallBack(url, "11");
            } else {
                if (!TextUtils.isEmpty(toolModel.getId())) {
                    shareCallBack(toolModel.getId(), String.valueOf(toolModel.getModule() == 0 ? 11 :
                            toolModel.getModule()));
                } else {
                    shareCallBack(url, "11");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
