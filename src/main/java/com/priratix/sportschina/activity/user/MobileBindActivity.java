/*
 * Binds a phone number to the account in two steps: the user types a number and requests an SMS
 * code, then submits the number and code together with the token from the launching Intent. Both
 * text watchers write into the shared phone/code fields and the hasPhone/hasCode flags, and the
 * submit button is enabled only while both flags hold. A successful code request starts the
 * 60-second Timer, which keeps the send button greyed and disabled until onFinish restores it. A
 * successful bind stores the returned user JSON, posts a BindStateEvent on the default EventBus
 * and closes the screen.
 */
package com.priratix.sportschina.activity.user;

import android.graphics.Paint;
import android.os.CountDownTimer;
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
import com.priratix.sportschina.model.UserModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.utils.DrawableUtil;
import com.priratix.sportschina.utils.SingleToastUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class MobileBindActivity extends BaseActivity implements TextWatcher {

    public static final String TAG = "MobileBindActivity";

    private static final int IDENTITY_LENGTH = 4;

    @BindView(R.id.top_bar) CommonTitle topBar;
    @BindView(R.id.mobile) EditText mobileView;//手机号
    @BindView(R.id.identify) EditText identify;//验证码
    @BindView(R.id.send_identity) TextView sendIdentity;//获取验证码
    @BindView(R.id.submit) TextView submit;//提交
    /**
     * Time of the last accepted click, used by onViewClicked to drop taps that come too quickly.
     */
    private long lastClickTime;
    private Timer mTimer;
    private String phone;
    private String code;
    private boolean hasPhone;
    private boolean hasCode;
    /**
     * Read from the "token" Intent extra; ModifyMobileBindActivity supplies it after the old
     * number's code is verified, and it is sent with the bind request.
     */
    private String token;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mobile_bind;
    }

    @Override
    protected void initData() {
        // Without the extra this is null, so the title keeps its default and the bind request
        // carries a null "token" value.
        token = getIntent().getStringExtra("token");
        setupView();
        // Must exist before any code request succeeds, because that callback calls mTimer.start().
        mTimer = new Timer(60*1000, 1000);
    }

    private void setupView() {
        // Submit starts dimmed and disabled; only enableSubmit, driven by the two watchers, turns
        // it on.
        submit.setAlpha(0.5f);
        submit.setEnabled(false);
        if (!TextUtils.isEmpty(token))
            topBar.setTitleText(getString(R.string.bind_new_phone));

        sendIdentity.setBackground(DrawableUtil.getCornerDrawable(
                CommonUtils.dip2px(1), CommonUtils.dip2px(30),
                getResources().getColor(R.color.theme_color),
                0, Paint.Style.FILL
        ));
    }

    @Override
    protected void setEvent() {
        setTopBackgroundColor(topBar);
        topBar.setTitleBarClickListener(barClickListener);
        identify.addTextChangedListener(this);
        mobileView.addTextChangedListener(phoneChangeListener);
    }

    @OnClick({R.id.submit, R.id.send_identity})
    public void onViewClicked(View view) {
        // Clicks within 500 ms of the last accepted one are ignored, e.g. taps at 0 ms and 300 ms
        // send one request; the timestamp moves only on accepted clicks.
        if (System.currentTimeMillis() - lastClickTime < 500) return;
        lastClickTime = System.currentTimeMillis();

        switch (view.getId()) {
            case R.id.send_identity:
                // Sends whatever the phone watcher last stored, which is still null before the
                // first edit.
                getCode(0, phone);
                break;
            case R.id.submit:
                checkIdentity();
                break;
        }
    }

    /**验证验证码->绑定手机**/
    private void checkIdentity() {
        // No separate code check happens here; the server checks the code as part of the bind
        // request.
        bindPhone(phone, code);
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
                    getCode(0, phone);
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
        // The format check runs on the phone field, which is the same value checkIdentity passes
        // as mobile.
        if(!CommonUtils.isMobile(phone)){
            SingleToastUtils.showToast(getContext(), getString(R.string.mobile_not_exist));
            return;
        }
        // Both callbacks dismiss this dialog, so it never stays open after the request ends.
        showProgressDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("var", mobile);
        params.put("code", identityCode);
        params.put("token", token);
        OkHttpHelper.getInstance().executeAsyncTask("/passport/api/bind", params, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel resultModel) {
                dismissDialog();
                // A null result still counts as success: the toast is shown and the screen closes,
                // but nothing is saved and no event is posted.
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
        // gson is the inherited instance; parsing only confirms the payload maps to a UserModel,
        // and the raw data string, not the parsed object, is what gets stored under USERKEY.
        UserModel user = gson.fromJson(resultModel.getData(), UserModel.class);
        if (user != null){
            SharedPreferencesUtils.getUtils().saveStringValue(Constant.USERKEY, resultModel.getData().toString());
        }
    }

    /**获取验证码**/
    private void getCode(int type, String phone){
        // The type is sent as its decimal string, "0" for the only caller here.
        CommonNetHelper.smsNetReq(getContext(), phone, type+"", null, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel resultModel) {
                super.onSuccess(resultModel);
                // Starting the countdown here keeps the button disabled for 60 s after each
                // successful send.
                mTimer.start();
                sendIdentity.setTextColor(getResources().getColor(R.color.color_c1c1c1));
                sendIdentity.setBackground(DrawableUtil.getCornerDrawable(
                        CommonUtils.dip2px(1), CommonUtils.dip2px(30),
                        getResources().getColor(R.color.color_c1c1c1),
                        0, Paint.Style.FILL
                ));
                sendIdentity.setEnabled(false);
                // A fixed confirmation toast is shown, followed by the server's message when a
                // result is present.
                CommonUtils.showToast(getContext(), "短信已发送");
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

    //验证码输入框监听
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only leading and trailing spaces are trimmed, so " 1234 " counts as 4 characters and
        // sets hasCode.
        code = s.toString().trim();
        hasCode = code.length() >= 4;
        enableSubmit(hasPhone && hasCode);
    }

    //手机号输入框监听
    private TextWatcher phoneChangeListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            phone = s.toString().trim();
            // The length must be exactly 11 after trimming; 10 or 12 characters disable submit.
            hasPhone = phone.length() == 11;
            enableSubmit(hasPhone && hasCode);
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };


    private void enableSubmit(boolean isEnable){
        submit.setAlpha(isEnable ? 1.0f : 0.5f);
        submit.setEnabled(isEnable);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public void afterTextChanged(Editable s) { }

    @Override
    protected void onDestroy() {
        // Cancelling stops further onTick/onFinish calls from touching views of a destroyed
        // activity.
        if (mTimer != null) {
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
            // Integer division gives whole seconds, e.g. 45300 ms left shows 45 in the left_time
            // text.
            sendIdentity.setText(String.format(getResources().getString(R.string.left_time), String.valueOf(millisUntilFinished/1000)));
        }

        @Override
        public void onFinish() {
            // Reverses the greyed styling that getCode applied and lets the user request a new
            // code.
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
