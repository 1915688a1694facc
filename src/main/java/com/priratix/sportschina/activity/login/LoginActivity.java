/*
 * Runs the login screen, which offers phone login by password or SMS code as well as QQ and WeChat
 * authorization. Text watchers check the fields on each edit and enable the login button, and
 * clicks are routed through onViewClicked to the handlers. Each login path posts to a passport
 * endpoint. On success, saveUser stores the uid, nick and raw data in shared preferences, and the
 * caller stores a login-type code (1 WeChat, 2 QQ, 3 mobile) that showLoginTip reads on the next
 * visit to mark the last method used. WeChat is asynchronous: loginWx only sends an SDK request,
 * and the code comes back as a WeiXinAuthorEvent over EventBus, registered in setEvent and
 * unregistered in finish.
 */
package com.priratix.sportschina.activity.login;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import basicinfo.http.OkHttpHelper;
import basicinfo.http.SimpleHttpListener;
import basicinfo.model.ResultModel;
import basicinfo.utils.SharedPreferencesUtils;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jiguang.share.android.api.AuthListener;
import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.model.AccessTokenInfo;
import cn.jiguang.share.android.model.BaseResponseInfo;
import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.wechat.Wechat;

import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.base.BaseActivity;
import com.priratix.sportschina.activity.home.HomeActivity;
import com.priratix.sportschina.controler.CommonNetHelper;
import com.priratix.sportschina.event.WeiXinAuthorEvent;
import com.priratix.sportschina.model.UserModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.view.popup.TipPopView;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录界面
 */

public class LoginActivity extends BaseActivity {
    @BindView(R.id.cancel_login)
    TextView cancelLogin;
    @BindView(R.id.login_root)
    LinearLayout loginRoot;
    @BindView(R.id.login_wx)
    ImageView wxView;
    @BindView(R.id.login_qq)
    ImageView qqView;
    @BindView(R.id.send_verification_code)
    TextView sendVerificationCode;
    @BindView(R.id.verifyCode_login)
    TextView verifyCodeLogin;
    @BindView(R.id.forget_password)
    TextView forgetPassword;
    @BindView(R.id.signUp)
    TextView signUp;
    @BindView(R.id.view_password)
    ImageView viewPassword;
    @BindView(R.id.sinUp_title)
    TextView sinUpTitle;
    @BindView(R.id.mobile_content)
    EditText mobileContent;
    @BindView(R.id.clear_mobile)
    ImageView clearMobile;
    @BindView(R.id.password_content)
    EditText passwordContent;
    @BindView(R.id.verification_content)
    EditText verificationContent;
    @BindView(R.id.password_column)
    RelativeLayout passwordColumn;
    @BindView(R.id.verify_column)
    RelativeLayout verifyColumn;
    /**
     * Cached results that TextChangeListener updates only when their own field changes, so an edit
     * in one field reuses the other field's last result when it decides whether to enable signUp.
     */
    boolean passwordCorrect = false;
    boolean mobileCorrect = false;
    @BindView(R.id.divider)
    View divider;
    @BindView(R.id.mobile_register)
    TextView mobileRegister;
    /**
     * An 11-character limit used by isPhone, and by checkMobile to cut longer input down;
     * checkMobile's substring uses the literal 11, which matches this value.
     */
    private static final int MOBILE_LENGTH = 11;
    private static final int MIN_PASSWORD_LENGTH = 6;
    private static final int MAX_PASSWORD_LENGTH = 20;
    @BindView(R.id.qqTip)
    TextView qqTip;
    @BindView(R.id.mobile_login_tip)
    RelativeLayout mobileLoginTip;
    @BindView(R.id.mobile_tip)
    TextView mobileTip;
    /**
     * The launch mode from the intent extra, 0 when absent. A value of 1 makes cancelling and
     * successful login also open HomeActivity, and any non-zero value makes the back key need a
     * double press.
     */
    private int type = 0;
    /**
     * The grey colour applied to the send button while the countdown runs; Timer.onFinish restores
     * the theme colour.
     */
    private int sendColor;
    /**
     * A new timer is created on each sendCode call. finish cancels it so that no tick updates the
     * button after the screen closes.
     */
    private Timer countDownTimer;
    private IWXAPI iwxapi;// 微信登录
    /**
     * The time of the last back press, compared against 2000 ms in onKeyDown.
     */
    private long mKeyTime;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getIntExtra(Constant.TYPE, 0);
        }
        // The toggle's selected state tracks the login mode: a click that clears it calls
        // changeSignUpType(true) to show the code column, and a click that sets it again brings
        // the password column back.
        verifyCodeLogin.setSelected(true);
        sendColor = getResources().getColor(R.color.color_c1c1c1);
        iwxapi = WXAPIFactory.createWXAPI(getContext(), Constant.WXAPPID);
        // Must run after the views are bound, because it sets the visibility and text of the three
        // tip views.
        showLoginTip();
    }

    @Override
    protected void setEvent() {
        mobileContent.addTextChangedListener(new TextChangeListener(mobileContent.getId()));
        passwordContent.addTextChangedListener(new TextChangeListener(passwordContent.getId()));
        verificationContent.addTextChangedListener(new TextChangeListener(verificationContent.getId()));
        // Needed so onWeiXinAuthorEvent receives the WeChat result; the matching unregister is in
        // finish.
        EventBus.getDefault().register(this);
    }

    @Override
    public void finish() {
        // The unregister and timer cancel come before super.finish, so no event or tick reaches
        // this screen once it is closing.
        EventBus.getDefault().unregister(this);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.finish();
        // Replaces the default exit animation with a slide-out to the bottom, applied after the
        // activity is finished.
        overridePendingTransition(0, R.anim.out_bottom);
    }

    @OnClick({R.id.cancel_login, R.id.login_wx, R.id.login_qq,
            R.id.signUp, R.id.send_verification_code, R.id.verifyCode_login,
            R.id.forget_password, R.id.view_password, R.id.clear_mobile,
            R.id.mobile_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel_login:
                // In mode 1 there may be no screen underneath, so closing opens HomeActivity
                // first.
                if (type == 1) {
                    Intent intent = new Intent(getContext(), HomeActivity.class);
                    startActivity(intent);
                }
                finish();
                break;
            case R.id.login_wx:
                loginWx();
                break;
            case R.id.login_qq:
                // The QQ result arrives in OtherAuthListener, which calls loginByQQ with the token
                // and openid.
                JShareInterface.authorize(QQ.Name, new OtherAuthListener());
                break;
            case R.id.send_verification_code:
                // The number is checked here before sending; sendCode reads the field again by
                // itself.
                String phone = mobileContent.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    showErrorTip("请输入手机号");
                    return;
                }
                if (!isPhone(phone)) {
                    showErrorTip("请输入正确的手机号");
                    return;
                }
                sendCode();
                break;
            case R.id.verifyCode_login:
                verifyCodeLogin.setSelected(!verifyCodeLogin.isSelected());
                changeSignUpType(!verifyCodeLogin.isSelected());
                break;
            case R.id.clear_mobile:
                mobileContent.setText("");
                break;
            case R.id.view_password:
                boolean isSelected = viewPassword.isSelected();
                viewPassword.setSelected(!isSelected);
                // isSelected holds the old state: if the password was visible it goes back to
                // masked, otherwise it is shown as plain text.
                if (isSelected) {
                    passwordContent.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    passwordContent.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                // Puts the cursor back at the end of the password after the transformation method
                // changes.
                passwordContent.setSelection(passwordContent.length());
                break;
            case R.id.forget_password:
                Intent i = new Intent(getContext(), GetBackActivity.class);
                startActivity(i);
                break;
            case R.id.signUp:
                // The mode comes from which column is visible: 1 sends the SMS code as the
                // credential and 0 sends the password.
                boolean isVerify = verifyColumn.getVisibility() == View.VISIBLE;
                loginByMobile(isVerify ? 1 : 0, mobileContent.getText().toString().trim(), isVerify ?
                        verificationContent.getText().toString().trim() :
                        passwordContent.getText().toString().trim());
                break;

            case R.id.mobile_register:
                Intent mobile = new Intent(getContext(), MobileRegisterActivity.class);
                startActivity(mobile);
                break;

            default:
                break;
        }
    }


    private boolean isPhone(String phone) {
        // Checks only that the number is 11 characters long and starts with '1', so "12345678901"
        // passes; the other characters are not inspected.
        if (!TextUtils.isEmpty(phone) && (phone.length() == MOBILE_LENGTH) && (phone.startsWith("1"))) {
            return true;
        }
        return false;
    }

    private void sendCode() {
        showProgressDialog();
        String phone = mobileContent.getText().toString().trim();
        // Set for 60 s with 1 s ticks. It is created before the request but started only in
        // onSuccess, so a failed send leaves the button enabled.
        countDownTimer = new Timer(60000, 1000);
        CommonNetHelper.smsNetReq(getContext(), phone, null, null, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel result) {
                super.onSuccess(result);
                // Disables the button until Timer.onFinish re-enables it and restores its colour
                // and label.
                countDownTimer.start();
                sendVerificationCode.setEnabled(false);
                sendVerificationCode.setTextColor(sendColor);
                dismissDialog();
                CommonUtils.showToast(getContext(), "短信已发送");
            }

            @Override
            public void onFailure(Exception e, ResultModel resultModel) {
                super.onFailure(e, resultModel);
                dismissDialog();
                // A toast is shown only when the server returned a result model; when the model is
                // null the dialog is closed with no message.
                if (resultModel != null) {
                    CommonUtils.showToast(getContext(), resultModel.getError_msg());
                }
            }
        });
    }

    class Timer extends CountDownTimer {

        public Timer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows the whole seconds remaining, e.g. 42300 ms left gives "重新发送（42)".
            sendVerificationCode.setText("重新发送（" + millisUntilFinished / 1000 + ")");
        }

        @Override
        public void onFinish() {
            sendVerificationCode.setTextColor(getResources().getColor(R.color.theme_color));
            sendVerificationCode.setText("发送验证码");
            sendVerificationCode.setEnabled(true);
        }
    }

    /**
     * With true, shows the code column, hides the password column (GONE), and hides the
     * forgot-password link with INVISIBLE so it keeps its space. The toggle text then offers the
     * other mode.
     */
    private void changeSignUpType(boolean isPassword) {
        forgetPassword.setVisibility(isPassword ? View.INVISIBLE : View.VISIBLE);
        verifyColumn.setVisibility(isPassword ? View.VISIBLE : View.GONE);
        passwordColumn.setVisibility(isPassword ? View.GONE : View.VISIBLE);
        verifyCodeLogin.setText(!isPassword ? "短信验证登录" : "使用密码登录");
        sinUpTitle.setText(isPassword ? "短信验证登录" : "快乐跑，让奔跑更有趣");
    }

    class TextChangeListener implements TextWatcher {
        public int id;

        public TextChangeListener(int id) {
            this.id = id;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // The mode is read on every keystroke, so the same watcher class serves all three
            // fields.
            boolean isVerify = verifyColumn.getVisibility() == View.VISIBLE;
            if (id == R.id.mobile_content) {
                mobileCorrect = checkMobile();
            } else if (id == R.id.password_content) {
                passwordCorrect = checkPassword();
            }
            // In code mode the code field is checked directly each time; in password mode both
            // cached flags must be true.
            if (isVerify) {
                boolean correct = checkVerifyCode();
                signUp.setEnabled(correct && mobileCorrect);
            } else {
                signUp.setEnabled(mobileCorrect && passwordCorrect);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

    private boolean checkVerifyCode() {
        // Any non-blank code is accepted; its length and format are not checked here.
        return !TextUtils.isEmpty(verificationContent.getText().toString().trim());
    }

    private boolean checkPassword() {
        String content = passwordContent.getText().toString().trim();
        int length = content.length();
        // Counts length after trimming: "abc123" (6) passes, and 5 or 21 characters fail.
        return length >= MIN_PASSWORD_LENGTH && length <= MAX_PASSWORD_LENGTH;
    }

    private boolean checkMobile() {
        String content = mobileContent.getText().toString().trim();
        boolean isEmpty = TextUtils.isEmpty(content);
        int length = content.length();
        // The clear button shows only while the field has text.
        clearMobile.setVisibility(isEmpty ? View.INVISIBLE : View.VISIBLE);
        // Longer input, e.g. 13 pasted digits, is cut to the first 11. The setText call fires this
        // watcher again, and that nested call runs the 11-character branch on the cut text.
        if (length > MOBILE_LENGTH) {
            String mobile = content.substring(0, 11);
            mobileContent.setText(mobile);
            mobileContent.setSelection(mobile.length());
            if (!isPhone(mobile)) {
                showErrorTip("请输入正确的手机号");
                return false;
            } else {
                return true;
            }

        } else if (length == MOBILE_LENGTH) {
            if (!isPhone(content)) {
                showErrorTip("请输入正确的手机号");
                return false;
            } else {
                return true;
            }
        } else {
            // Shorter input returns false with no tip, so the user sees nothing while still
            // typing.
            return false;
        }
    }


    private void showErrorTip(String text) {
        TipPopView popView = new TipPopView.Builder().setTxt(text).build(getContext());
        // The tip pops up below the divider view.
        popView.showAsDropDown(divider);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK with request code 1006 is handled: the OK result is passed on to this
        // screen's caller and the screen closes.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 1006:
                        setResult(RESULT_OK);
                        finish();
                        break;


                }
                break;
        }
    }


    class OtherAuthListener implements AuthListener {
        @Override
        public void onComplete(final Platform platform, int action, BaseResponseInfo data) {
            try {
                // 1: 授权完成
                if (action == 1) {
                    if (data instanceof AccessTokenInfo) {        //授权信息
                        final String token = ((AccessTokenInfo) data).getToken();//token
                        final String openid = ((AccessTokenInfo) data).getOpenid();//openid
                        // The result is moved to the UI thread, because loginByQQ shows a progress
                        // dialog.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (platform.getName().equals(Wechat.Name)) {

                                } else if (platform.getName().equals(QQ.Name)) {
                                    loginByQQ(token, openid);
                                }
                            }
                        });
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(Platform platform, int action, int errorCode, Throwable error) {
            // A toast needs the UI thread, so both the error and cancel callbacks post to it.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CommonUtils.showToast(getContext(), R.string.share_error);
                }
            });

        }

        @Override
        public void onCancel(Platform platform, int action) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CommonUtils.showToast(getContext(), R.string.cancel);
                }
            });

        }
    }


    /**
     * 手机号登录
     *
     * @param platform 1 为短信验证码登录，其他为密码登录
     * @param mobile   手机号
     * @param optional 验证码或密码
     */
    private void loginByMobile(int platform, String mobile, String optional) {
        showProgressDialog();
        Map<String, String> params = new HashMap<>();
        // The server receives the mode as "type", the phone number as "user", and the credential
        // as either "code" or "pwd".
        params.put("type", String.valueOf(platform));
        params.put("user", mobile);
        if (platform == 1) {
            params.put("code", optional);
        } else {
            params.put("pwd", optional);
        }
        OkHttpHelper.getInstance().executeAsyncTask("/passport/api/login", params, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel result) {
                // saveUser closes the dialog and, when the data parses, finishes the screen. The
                // login type 3 is still written afterwards, so the next visit marks phone login.
                saveUser(result);
                SharedPreferencesUtils.getUtils().saveIntValue(Constant.LOGINTYPE, 3);
                dismissDialog();
            }

            @Override
            public void onFailure(Exception e, ResultModel resultModel) {
                super.onFailure(e, resultModel);
                showErrorResult(resultModel);
                dismissDialog();
            }
        });
    }

    // 显示上次登录信息
    private SharedPreferencesUtils preferencesUtils;

    /**
     * All three tips get the same "last login" text, but only the one matching the stored login
     * type is visible; with the default 0 none are shown. The local type hides the field of the
     * same name.
     */
    private void showLoginTip() {
        preferencesUtils = SharedPreferencesUtils.getUtils();
        String name = preferencesUtils.getString(Constant.USERNICK);
        int type = preferencesUtils.getInt(Constant.LOGINTYPE, 0);
        String loginTip = "上次登录：" + name;
        qqLoginTip.setVisibility(type == 2 ? View.VISIBLE : View.INVISIBLE);
        mobileLoginTip.setVisibility(type == 3 ? View.VISIBLE : View.INVISIBLE);
        wxLoginTip.setVisibility(type == 1 ? View.VISIBLE : View.INVISIBLE);
        qqTip.setText(loginTip);
        wxTip.setText(loginTip);
        mobileTip.setText(loginTip);
    }

    @BindView(R.id.qq_login_tip)
    RelativeLayout qqLoginTip;


    /**
     * 微信登录
     */
    private void loginWx() {
        final SendAuth.Req req = new SendAuth.Req();
        // The state value goes with the request, and the result comes back as a WeiXinAuthorEvent
        // handled by onWeiXinAuthorEvent.
        req.scope = "snsapi_userinfo";
        req.state = Constant.WXLOGIN;
        iwxapi.sendReq(req);
    }

    /**
     * qq 登录
     *
     * @param accessToken
     * @param openid
     */
    private void loginByQQ(String accessToken, String openid) {
        showProgressDialog();
        HashMap<String, String> params = new HashMap<>();
        // The same oauth_login endpoint serves both providers: opentype "2" with token and openid
        // here, and "5" with a code in loginWX.
        params.put("opentype", "2");
        params.put("accesstoken", accessToken);
        params.put("openuserid", openid);
        OkHttpHelper.getInstance().executeAsyncTask("/passport/api/oauth_login", params, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel result) {
                super.onSuccess(result);
                // Unlike phone login, the login type is stored before saveUser runs.
                SharedPreferencesUtils.getUtils().saveIntValue(Constant.LOGINTYPE, 2);
                saveUser(result);
            }

            @Override
            public void onFailure(Exception e, ResultModel resultModel) {
                super.onFailure(e, resultModel);
                showErrorResult(resultModel);
                dismissDialog();
            }
        });
    }

    private void saveUser(ResultModel result) {
        dismissDialog();
        // The data field is parsed into UserModel. If it parses to null, nothing is stored and the
        // screen stays open with the dialog already dismissed.
        UserModel model = gson.fromJson(result.getData(), UserModel.class);
        if (model != null) {
            SharedPreferencesUtils.getUtils().saveIntValue(Constant.USERID, model.getUid());
            SharedPreferencesUtils.getUtils().saveStringValue(Constant.USERNICK, model.getNick());
            // The whole data payload is kept as a string under USERKEY, in addition to the
            // separate uid and nick.
            SharedPreferencesUtils.getUtils().saveStringValue(Constant.USERKEY, result.getData().toString());
            startHomeActivity();
        }
    }

    public void startHomeActivity() {
        // As with cancel, mode 1 opens HomeActivity. The RESULT_OK result goes to whichever screen
        // launched this one.
        if (type == 1) {
            Intent intent = new Intent(getContext(), HomeActivity.class);
            startActivity(intent);
        }
        setResult(RESULT_OK);
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeiXinAuthorEvent(WeiXinAuthorEvent weiXinAuthorEvent) {
        // Only a success event with a non-empty code starts the server login; any other state or a
        // blank code is ignored.
        if (weiXinAuthorEvent.getState() == WeiXinAuthorEvent.AUTHORSUCCESS) {//授权成功
            String code = weiXinAuthorEvent.getCode();
            if (!TextUtils.isEmpty(code)) {
                loginWX(code);
            }
        }
    }

    @BindView(R.id.wx_login_tip)
    RelativeLayout wxLoginTip;
    @BindView(R.id.wxTip)
    TextView wxTip;

    private void loginWX(String code) {
        showProgressDialog();

        HashMap<String, String> params = new HashMap<>();
        params.put("opentype", "5");
        params.put("code", code);
        OkHttpHelper.getInstance().executeAsyncTask("/passport/api/oauth_login", params, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel result) {
                super.onSuccess(result);
                SharedPreferencesUtils.getUtils().saveIntValue(Constant.LOGINTYPE, 1);
                saveUser(result);
            }

            @Override
            public void onFailure(Exception e, ResultModel resultModel) {
                super.onFailure(e, resultModel);
                showErrorResult(resultModel);
                dismissDialog();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Mode 0 just closes. Other modes need two presses within 2000 ms: presses at 0 and
            // 1500 ms exit, while a second press at 2500 ms only shows the toast again.
            if (type == 0) {
                finish();
            } else {
                if ((System.currentTimeMillis() - mKeyTime) > 2000) {
                    mKeyTime = System.currentTimeMillis();
                    CommonUtils.showToast(getContext(), R.string.exit_toast);
                } else {
                    // Before exiting, a garbage collection is requested and the thread waits 100
                    // ms. A LOGOUT broadcast limited to this app's package then goes out, and the
                    // screen finishes.
                    Runtime.getRuntime().gc();
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        // An interrupted sleep is turned into an AssertionError.
                        throw new AssertionError();
                    }
                    sendBroadcast(new Intent().setPackage(getPackageName()).setAction(Constant.LOGOUT));
                    finish();
                }
                // Returning true consumes the back key, so the default handling does not also run.
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
