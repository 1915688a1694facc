/*
 * Lets the user pick wallet, Alipay or WeChat payment for one order and then submits it. initData
 * splits a pipe-separated extra into order source, order number, price and line id, then fetches
 * the wallet balance (which preselects a method) and the line details (registration state and time
 * left). Submitting posts the order and the chosen pay_type to the pay endpoint, and the response
 * leads to an immediate wallet success, an Alipay call on a worker thread that reports back
 * through mHandler, or a WeChat request whose outcome arrives as an EventBus event. Every success
 * opens PayResultActivity, and a RESULT_OK from it becomes this screen's result.
 */
package com.priratix.sportschina.activity.way;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import basicinfo.http.OkHttpHelper;
import basicinfo.http.SimpleHttpListener;
import basicinfo.model.ResultModel;
import basicinfo.view.CommonTitle;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.base.BaseActivity;
import com.priratix.sportschina.event.WeiXinPayEvent;
import com.priratix.sportschina.model.AliPayModel;
import com.priratix.sportschina.model.GoModel;
import com.priratix.sportschina.model.LineDetailModel;
import com.priratix.sportschina.model.PayResult;
import com.priratix.sportschina.model.WXPayModel;
import com.priratix.sportschina.model.WalletHeaderModel;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.view.dialog.MessageDialog;
import com.priratix.sportschina.view.popup.TipPopView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 支付方式选择
 */
public class PayChooseActivity extends BaseActivity {

    @BindView(R.id.title_pay_choose)
    CommonTitle commonTitle;
    @BindView(R.id.pay_price)
    TextView payPrice;
    @BindView(R.id.orun_pay)
    CheckBox orunPay;
    @BindView(R.id.orun_pay_column)
    LinearLayout orunPayColumn;
    @BindView(R.id.wechat_pay)
    CheckBox wechatPay;
    @BindView(R.id.wechat_pay_column)
    RelativeLayout wechatPayColumn;
    @BindView(R.id.ali_pay)
    CheckBox aliPay;
    @BindView(R.id.ali_pay_column)
    LinearLayout aliPayColumn;
    @BindView(R.id.sub_pay)
    TextView subPay;

    @BindView(R.id.orun_wallet_info)
    TextView orunWalletInfo;

    @BindView(R.id.sub_pay_column)
    RelativeLayout subPayColumn;
    @BindView(R.id.pay_ordering)
    ImageView payOrdering;
    private Animation mPayAnimation;
    private String payText;
    private String price;
    /**
     * Payment method code: 99 wallet, 1 Alipay, 2 WeChat. It is sent as pay_type and picks the
     * parsing branch in createOrder; it stays on wallet until the balance check says otherwise.
     */
    private int payType = 99;
    /**
     * Taken from the pay response and passed to the result screen; it stays null if no response
     * has been parsed.
     */
    private GoModel goModel;
    private String order_source;
    private String orderN;

    /**
     * A value of 1 makes finish play the bottom slide-out; it is 0 when the extra is absent.
     */
    private int from;

    private String mLineId;

    private String pre_reg;//报名状态，为"0"时不显示活动倒计时
    private String leftTime;//距离活动开始的剩余时间

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // msg.obj is the map that payV2 returned.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showSuccess();
                    } else {
                        showPayFailed();
                    }
                    break;
            }
        }
    };

    @Override
    protected void setEvent() {
        commonTitle.setTitleBarClickListener(barClickListener);
        // Stays registered until finish, so onWeiXinPayEvent receives WeChat results in between.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onTitleRightClick() {
        showCancelDialog();
    }

    @Override
    protected void initData() {
        // With swipe-back off, the back key and the title's right button are the exits handled
        // here, and both open the cancel dialog.
        setSwipeBackEnable(false);
        payText = getIntent().getStringExtra(Constant.STRING);
        from = getIntent().getIntExtra(Constant.TYPE, 0);
        // Falls back to the "payInfo" extra when the STRING extra is missing or empty.
        if (TextUtils.isEmpty(payText)) {
            payText = getIntent().getStringExtra("payInfo");
        }
        mPayAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_pay);
        // "[|]" is a character class because a bare | means alternation in a regex; for example
        // "a|SN1|12.50|7" gives source "a", order "SN1", price "12.50", line id "7". With fewer
        // than four parts, all four fields stay null.
        String[] split = payText.split("[|]");
        if (split != null && split.length > 3) {
            order_source = split[0];
            orderN = split[1];
            price = split[2];
            mLineId = split[3];
        }
        payPrice.setText("¥ " + price);
        // Both requests are asynchronous, and either may finish first.
        getOrunWalletInfo();
        initLineInfo();
    }

    private void initLineInfo() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", mLineId);
        // The result is only stored for showSuccess to forward; if the request fails or has not
        // returned yet, pre_reg and leftTime are still null.
        OkHttpHelper.getInstance().executeAsyncTask("/sport/api/line_detail", params, new SimpleHttpListener() {

            @Override
            public void onSuccess(ResultModel s) {
                super.onSuccess(s);
                if (s != null) {
                    LineDetailModel model = gson.fromJson(s.getData(), LineDetailModel.class);
                    if (model != null) {
                        pre_reg = model.getPre_reg();
                        leftTime = model.getLefttime();
                    }
                }
            }

            @Override
            public void onFailure(Exception e, ResultModel resultModel) {
                super.onFailure(e, resultModel);
            }
        });
    }


    private void getOrunWalletInfo() {
        HashMap<String, String> params = new HashMap<>();
        OkHttpHelper.getInstance().executeAsyncTask("/member/api/wallet_info", params, new SimpleHttpListener() {

            @Override
            public void onSuccess(ResultModel resultModel) {
                super.onSuccess(resultModel);
                if (resultModel != null) {
                    WalletHeaderModel resultModel1 = gson.fromJson(resultModel.getData(), WalletHeaderModel.class);
                    updateOrunWalletInfo(resultModel1);
                }
            }

            @Override
            public void onFailure(Exception e, ResultModel resultModel) {
                super.onFailure(e, resultModel);
            }
        });
    }

    /**
     * Compares the order price with the balance to choose the default method. Example: balance
     * "10.00" and price "12.50" give 12.5 > 10, so WeChat is preselected, the insufficient-balance
     * text is shown and the wallet box is disabled.
     */
    private void updateOrunWalletInfo(WalletHeaderModel walletHeaderModel) {
        if (walletHeaderModel == null) {
            return;
        }
        float money = 0.0f;
        float balance = 0.0f;
        // An empty balance skips parsing, leaving both values 0. Balance is parsed before price,
        // so if only the price fails to parse, money stays 0 and the wallet is chosen.
        if (!TextUtils.isEmpty(walletHeaderModel.balance)) {
            try {
                balance = Float.parseFloat(walletHeaderModel.balance);
                money = Float.parseFloat(price);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        if (money > balance) {
            payType = 2;
            orunWalletInfo.setText(String.format("钱包余额不足(剩余%s)", walletHeaderModel.balance));
        } else {
            payType = 99;
            orunWalletInfo.setText(String.format("可用余额：¥ %s", walletHeaderModel.balance));

        }

        // The wallet box is enabled only when the price is strictly below the balance.
        orunPay.setEnabled(money < balance);
        updatePayType();

    }


    /**
     * The three checkboxes are kept mutually exclusive here instead of by a radio group, and
     * exactly one matches a valid payType.
     */
    private void updatePayType() {
        orunPay.setChecked(payType == 99);
        aliPay.setChecked(payType == 1);
        wechatPay.setChecked(payType == 2);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeiXinPayEvent(WeiXinPayEvent event) {
        // Any state other than Constant.WXPAYSUCCESS counts as a failure.
        if (Constant.WXPAYSUCCESS.equals(event.getState())) {
            showSuccess();
        } else {
            showPayFailed();
        }
    }


    @Override
    public void finish() {
        // Unregisters before the activity closes, so no later WeChat event reaches this screen.
        EventBus.getDefault().unregister(this);
        super.finish();
        // Placed after super.finish so the transition applies to this closing activity.
        if (from == 1) {
            //底部退出动画
            overridePendingTransition(0, R.anim.out_bottom);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the screen closes only through the dialog's
        // cancel choice.
        if (keyCode == event.KEYCODE_BACK) {
            showCancelDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showCancelDialog() {
        // onOkClick resubmits with the current payType; onCancelClick ends the screen with
        // RESULT_CANCELED.
        MessageDialog messageDialog = new MessageDialog(getContext(), getString(R.string.continue_pay), getString(R.string.cancel_pay));
        messageDialog.setTitle(getString(R.string.exit_pay_title));
        messageDialog.setMessage(getString(R.string.exit_pay_msg));
        messageDialog.setConfirmTextColor(getResources().getColor(R.color.theme_color));
        messageDialog.show(new MessageDialog.MessageCallBack() {
            @Override
            public void onOkClick() {
                createOrder();
            }

            @Override
            public void onCancelClick() {
                setResult(RESULT_CANCELED);
                PayChooseActivity.this.finish();
            }
        });
    }

    /**
     * Swaps the submit text for the rotating icon; showSuccess and showPayFailed swap them back.
     */
    private void createOrder() {
        subPay.setVisibility(View.GONE);
        payOrdering.setVisibility(View.VISIBLE);
        payOrdering.setAnimation(mPayAnimation);
        showProgressDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("order_sn", orderN);
        params.put("order_source", order_source);
        params.put("pay_type", String.valueOf(payType));
        OkHttpHelper.getInstance().executeAsyncTask("/pay/api/app_pay", params, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel resultModel) {
                super.onSuccess(resultModel);
                dismissDialog();
                if (resultModel.getData() != null) {
                    // Parses the response data into the model for the method that was submitted;
                    // each branch keeps its go object for the result screen.
                    switch (payType) {
                        case 99://钱包支付
                            // A wallet payment is settled by this request alone, so success is
                            // shown at once.
                            WalletPay walletPay = gson.fromJson(resultModel.getData(), WalletPay.class);
                            goModel = walletPay.go;
                            showSuccess();
                            break;
                        case 1:
                            AliPayModel aliPayModel = gson.fromJson(resultModel.getData(), AliPayModel.class);
                            goModel = aliPayModel.go;
                            Runnable payRunnable = new PayRunnable(aliPayModel.getOrder_url());

                            // payV2 blocks until the Alipay flow ends, so it runs on a new thread
                            // and its result comes back through mHandler.
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                            break;
                        case 2:
                            WXPayModel wxPayModel = gson.fromJson(resultModel.getData(), WXPayModel.class);
                            goModel = wxPayModel.go;
                            // The outcome arrives later through onWeiXinPayEvent.
                            payWx(wxPayModel);
                            break;
                    }
                }
            }

            @Override
            public void onFailure(Exception e, ResultModel resultModel) {
                super.onFailure(e, resultModel);
                dismissDialog();
                // Restores the submit button and shows the failure tip before the server's error.
                showPayFailed();
                showErrorResult(resultModel);
            }
        });
    }

    private void showPayFailed() {
        // Stops the rotation started in createOrder before the icon is hidden.
        Animation animation = payOrdering.getAnimation();
        if (animation != null) {
            animation.cancel();
        }
        payOrdering.setVisibility(View.GONE);
        subPay.setVisibility(View.VISIBLE);
        TipPopView tipHintView = new TipPopView.Builder().setTxt("支付失败").build(getContext());
        tipHintView.showAsDropDown(commonTitle);
    }

    /**
     * Runs the blocking Alipay call off the main thread with the signed order string from the pay
     * response.
     */
    class PayRunnable implements Runnable {

        String order;

        public PayRunnable(String order) {
            this.order = order;
        }

        @Override
        public void run() {
            // 构造PayTask 对象
            PayTask alipay = new PayTask(getActivity());
            // 调用支付接口，获取支付结果
            Map<String, String> result = alipay.payV2(order, true);

            // what = 1 matches the only case that mHandler handles.
            Message msg = new Message();
            msg.what = 1;
            msg.obj = result;
            mHandler.sendMessage(msg);
        }
    }


    /**
     * A checkbox and its row set the same code. Because updatePayType runs after every click, it
     * overrides the checkbox's own toggle, so tapping a checked box leaves it checked.
     */
    @OnClick({R.id.orun_pay, R.id.orun_pay_column, R.id.wechat_pay, R.id.wechat_pay_column, R.id.ali_pay, R.id.ali_pay_column, R.id.sub_pay, R.id.sub_pay_column})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.orun_pay:
            case R.id.orun_pay_column:
                payType = 99;
                break;
            case R.id.wechat_pay:
            case R.id.wechat_pay_column:
                payType = 2;
                break;
            case R.id.ali_pay:
            case R.id.ali_pay_column:
                payType = 1;
                break;
            // Both the button and its surrounding row submit the order.
            case R.id.sub_pay:
                createOrder();
                break;
            case R.id.sub_pay_column:
                createOrder();
                break;
        }
        updatePayType();
    }

    /**
     * Builds a WeChat PayReq from the server's prepay fields. packageValue is the fixed
     * "Sign=WXPay" that WeChat app payment expects, and extData carries the trade type along with
     * the request.
     */
    private void payWx(WXPayModel wxPayModel) {
        //包含了appid、partnerid、prepayid、noncestr、timestamp、sign
        PayReq req = new PayReq();
        req.appId = wxPayModel.getAppid();
        req.partnerId = wxPayModel.getMch_id();
        req.prepayId = wxPayModel.getPrepay_id();
        req.nonceStr = wxPayModel.getNonce_str();
        req.timeStamp = wxPayModel.getTimestamp();
        req.sign = wxPayModel.getSign();
        req.packageValue = "Sign=WXPay";
        req.extData = wxPayModel.getTrade_type();
        // The API object is bound to Constant.WXAPPID; sendReq only hands the request to WeChat.
        IWXAPI api = WXAPIFactory.createWXAPI(this, Constant.WXAPPID);
        api.sendReq(req);
    }

    /**
     * Resets the submit area, so returning from the result screen without RESULT_OK leaves the
     * button usable again.
     */
    private void showSuccess() {
        Animation animation = payOrdering.getAnimation();
        if (animation != null) {
            animation.cancel();
        }
        payOrdering.setVisibility(View.GONE);
        subPay.setVisibility(View.VISIBLE);
        Intent intent2 = new Intent(getContext(), PayResultActivity.class);
        intent2.putExtra("leftTime", leftTime);
        intent2.putExtra("pre_reg", pre_reg);
        if (goModel != null) {
            intent2.putExtra(Constant.MODEL, goModel);
        }
        // onActivityResult does not check the 1005 request code, so only the result code matters.
        startActivityForResult(intent2, 1005);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A confirmed payment closes this screen and passes RESULT_OK to its caller; any other
        // result keeps it open.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels and clears the rotation so no animation stays attached to the icon after
        // destruction.
        Animation animation = payOrdering.getAnimation();
        if (animation != null) {
            animation.cancel();
        }
        payOrdering.clearAnimation();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_choose;
    }


    /**
     * Gson fills only the go field from a wallet payment response.
     */
    class WalletPay {
        GoModel go;
    }
}
