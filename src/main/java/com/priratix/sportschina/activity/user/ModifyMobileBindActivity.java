/*
 * Begins changing an already bound phone number by proving control of the current one. initData
 * loads the stored user and closes the screen when nobody is logged in or no phone is bound;
 * otherwise the bound number becomes account and is shown read-only. The user requests an SMS code
 * for account and submits it to the check_code endpoint; a token returned on success is handed to
 * MobileBindActivity, which binds the new number. Users who cannot receive the SMS go to
 * VerifyOldUserActivity instead. Both hand-offs close this screen 500 ms later through
 * delayFinish, and the 60-second Timer drives the send button and status line.
 */
package com.priratix.sportschina.activity.user;

import android.content.Intent;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import basicinfo.http.OkHttpHelper;
import basicinfo.http.SimpleHttpListener;
import basicinfo.model.ResultModel;
import basicinfo.utils.SharedPreferencesUtils;
import basicinfo.view.CommonTitle;

import butterknife.BindView;
import butterknife.OnClick;

import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.base.BaseActivity;
import com.priratix.sportschina.controler.CommonNetHelper;
import com.priratix.sportschina.event.BindStateEvent;
import com.priratix.sportschina.model.TokenModel;
import com.priratix.sportschina.model.UserModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.utils.DrawableUtil;
import com.priratix.sportschina.utils.SingleToastUtils;
import com.priratix.sportschina.utils.StringUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class ModifyMobileBindActivity extends BaseActivity implements TextWatcher {

    public static final String TAG = "ModifyMobileBindActivity";

    private static final int IDENTITY_LENGTH = 4;

    @BindView(R.id.top_bar) CommonTitle topBar;
    /**
     * A TextView, not an EditText: the current number is displayed, not typed.
     */
    @BindView(R.id.mobile) TextView mobileView;//手机号
    @BindView(R.id.identify) EditText identify;//验证码
    @BindView(R.id.send_identity) TextView sendIdentity;//获取验证码
    @BindView(R.id.submit) TextView submit;//提交
    @BindView(R.id.phone_can_not) TextView phoneCanNot;
    @BindView(R.id.status) TextView status;
    private long lastClickTime;
    private Timer mTimer;
    private UserModel userModel;
    /**
     * Copy of the bound mobile number; every code request uses it, and the "can't receive" path
     * passes it on.
     */
    private String account;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_mobile_bind;
    }

    @Override
    protected void initData() {

        // The title bar listener is attached here rather than in setEvent.
        topBar.setTitleBarClickListener(barClickListener);
        userModel = CommonUtils.getUserModel();
        // With no stored user, the screen toasts, finishes and returns before any view setup.
        if (userModel == null) {
            SingleToastUtils.showToast(getApplicationContext(), getString(R.string.user_not_login));
            finish();
            return;
        }else if(userModel.getHad_mobile() != 1){
            SingleToastUtils.showToast(getApplicationContext(), getString(R.string.user_not_bind_phone));
            finish();
        }

        account = userModel.getMobile();

        setupView();
        mTimer = new Timer(60*1000, 1000);
    }

    private void setupView() {
        // Submit stays dimmed and disabled until the code field reaches 4 characters.
        enableSubmit(false);
        mobileView.setText(userModel.getMobile());
        // Draws the "can't receive" link text underlined.
        phoneCanNot.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        sendIdentity.setBackground(DrawableUtil.getCornerDrawable(
                CommonUtils.dip2px(1), CommonUtils.dip2px(30),
                getResources().getColor(R.color.theme_color),
                0, Paint.Style.FILL
        ));
    }

    @Override
    protected void setEvent() {
        setTopBackgroundColor(topBar);
        identify.addTextChangedListener(this);
    }

    @OnClick({R.id.submit, R.id.send_identity, R.id.phone_can_not_ll})
    public void onViewClicked(View view) {
        // Same 500 ms click debounce as MobileBindActivity.
        if (System.currentTimeMillis() - lastClickTime < 500) return;
        lastClickTime = System.currentTimeMillis();

        switch (view.getId()) {
            case R.id.send_identity:
                getCode(0, account);
                break;
            case R.id.phone_can_not_ll:
                Intent intent = new Intent(getContext(), VerifyOldUserActivity.class);
                intent.putExtra("phone", account);
                startActivity(intent);
                // Finishing after a delay lets the new activity start before this one closes.
                delayFinish();
                break;
            case R.id.submit:
                checkIdentity();
                break;
        }
    }

    /**验证验证码->绑定手机**/
    private void checkIdentity() {
        String identityCode = identify.getText().toString().trim();

        // The watcher counts untrimmed length, so four spaces enable submit but are rejected here
        // as empty.
        if(TextUtils.isEmpty(identityCode)){
            CommonUtils.showToast(getContext(), getResources().getString(R.string.phone_auth_hint));
            return;
        }

        verifyCode(identityCode);
    }

    /** Check the verification code
     *	@Param code the verification code
     *  */
    private void verifyCode(String code){
        // Only the code is sent; the request carries no phone number.
        HashMap<String, String> params = new HashMap<>();
        params.put("code", code);

        OkHttpHelper.getInstance().executeAsyncTask("/passport/api/check_code", params, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel resultModel) {
                // A null result or null data leaves the screen unchanged with no message.
                if(resultModel != null && resultModel.getData() != null){
                    Gson gson = new Gson();
                    // The parsed token field becomes the "token" extra that MobileBindActivity
                    // sends in its bind request.
                    TokenModel token = gson.fromJson(resultModel.getData(), new TypeToken<TokenModel>() {}.getType());

                    Intent intent = new Intent(getContext(), MobileBindActivity.class);
                    intent.putExtra("token", token.token);
                    startActivity(intent);
                    delayFinish();
                }
            }

            @Override
            public void onFailure(Exception e, ResultModel resultModel) {
                super.onFailure(e, resultModel);
                showErrorResult(resultModel);
            }
        });
    }

    private void delayFinish(){
        // Posting to the main looper runs finish on the UI thread 500 ms after the call.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 500);
    }

    /**检查手机号是否被绑定**/
    private void checkBindState(final String mobile, final String method){
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("method", method);

        OkHttpHelper.getInstance().executeAsyncTask("/passport/api/check_user_status", params, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel resultModel) {
                if (resultModel != null){
                    getCode(0, account);
                }
            }

            @Override
            public void onFailure(Exception e, ResultModel resultModel) {
                super.onFailure(e, resultModel);
                showErrorResult(resultModel);
            }
        });
    }

    /**绑定手机**/
    private void bindPhone(String mobile, String identityCode) {
        showProgressDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("var", mobile);
        params.put("code", identityCode);
        OkHttpHelper.getInstance().executeAsyncTask("/passport/api/bind", params, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel resultModel) {
                dismissDialog();
                if (resultModel != null){
                    saveUser(resultModel);
                    EventBus.getDefault().post(new BindStateEvent());
                }

                CommonUtils.showToast(getContext(), getResources().getString(R.string.bind_success));
                finish();
            }

            @Override
            public void onFailure(Exception e, ResultModel resultModel) {
                super.onFailure(e, resultModel);
                showErrorResult(resultModel);
                dismissDialog();
            }
        });
    }

    private void saveUser(ResultModel resultModel){
        UserModel user = gson.fromJson(resultModel.getData(), UserModel.class);
        if (user != null){
            SharedPreferencesUtils.getUtils().saveStringValue(Constant.USERKEY, resultModel.getData().toString());
        }
    }

    /**发送验证码**/
    private void getCode(int type, String phone){
        // The type goes out as "0" for the only caller here.
        CommonNetHelper.smsNetReq(getContext(), phone, type+"", null, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel resultModel) {
                super.onSuccess(resultModel);
                mTimer.start();
                // The status line shows the number formatted by formatCipherPhone with bounds 3
                // and 7, inserted into has_send_identity_code, and stays visible until the
                // countdown ends.
                status.setText(String.format(getString(R.string.has_send_identity_code), StringUtil.formatCipherPhone(phone, 3, 7)));
                status.setVisibility(View.VISIBLE);
                sendIdentity.setTextColor(getResources().getColor(R.color.color_c1c1c1));
                sendIdentity.setBackground(DrawableUtil.getCornerDrawable(
                        CommonUtils.dip2px(1), CommonUtils.dip2px(30),
                        getResources().getColor(R.color.color_c1c1c1),
                        0, Paint.Style.FILL
                ));
                sendIdentity.setEnabled(false);
                // Only the server's message is toasted here, with no fixed confirmation text.
                if(resultModel != null){
                    CommonUtils.showToast(getContext(), resultModel.getMsg());
                }
            }

            @Override
            public void onFailure(Exception e, ResultModel resultModel) {
                super.onFailure(e, resultModel);
                showErrorResult(resultModel);
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Uses raw, untrimmed length; for example, "123" keeps submit off and "1234" turns it on.
        enableSubmit(s.length() >= 4);
    }

    private void enableSubmit(boolean isEnable){
        submit.setAlpha(isEnable ? 1.0f : 0.5f);
        submit.setEnabled(isEnable);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    protected void onDestroy() {
        if (mTimer != null) {
            // Stops the countdown so it no longer updates views after the activity is destroyed.
            mTimer.cancel();
        }
        super.onDestroy();
    }

    public class Timer extends CountDownTimer {

        Timer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds by integer division, e.g. 9800 ms left shows 9.
            sendIdentity.setText(String.format(getResources().getString(R.string.left_time), String.valueOf(millisUntilFinished/1000)));
        }

        @Override
        public void onFinish() {
            // Clears and hides the status line before restoring the send button for another
            // request.
            status.setText(null);
            status.setVisibility(View.GONE);
            sendIdentity.setTextColor(getResources().getColor(R.color.theme_color));
            sendIdentity.setBackground(DrawableUtil.getCornerDrawable(
                    CommonUtils.dip2px(1), CommonUtils.dip2px(30),
                    getResources().getColor(R.color.theme_color),
                    0, Paint.Style.FILL
            ));
            sendIdentity.setText(getResources().getString(R.string.get_ag));
            sendIdentity.setEnabled(true);
        }
    }
}
