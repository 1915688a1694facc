/*
 * Runs the phone-number sign-up screen. Any edit in the phone, code or password field re-runs the
 * checks that enable the complete button. The send-code button checks the number's format and asks
 * the server for the account's status; this either shows an already-registered dialog or requests
 * an SMS code and starts a 60-second countdown on the button. Completing requires the agreement
 * checkbox, posts the registration, then logs in with the same phone and password, stores the
 * returned user and opens the nickname screen. initData must run before the agreement links are
 * clicked, because it sets the preferences helper they read.
 */
package com.priratix.sportschina.activity.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.priratix.sportschina.activity.home.WebActivity;
import com.priratix.sportschina.activity.user.AddNickActivity;
import com.priratix.sportschina.controler.CommonNetHelper;
import com.priratix.sportschina.model.UserModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.utils.SingleToastUtils;
import com.priratix.sportschina.view.dialog.SingleSelectDialog;
import com.priratix.sportschina.view.popup.TipPopView;

import java.util.HashMap;
import java.util.Map;

/**
 * 手机注册页面
 */
public class MobileRegisterActivity extends BaseActivity {

    /**
     * Used both to cut over-long input in checkMobile and as the exact length isPhone accepts.
     */
    private static final int MOBILE_LENGTH = 11;
    @BindView(R.id.phone_input_title)
    CommonTitle phoneInputTitle;
    @BindView(R.id.mobile_phone)
    TextView mobilePhone;
    @BindView(R.id.clear_mobile)
    ImageView clearMobile;
    @BindView(R.id.mobile_content)
    EditText mobileContent;
    @BindView(R.id.divider)
    View divider;
    @BindView(R.id.send_verification_code)
    TextView sendVerificationCode;
    @BindView(R.id.verification_content)
    EditText verificationContent;
    @BindView(R.id.verify_column)
    RelativeLayout verifyColumn;
    @BindView(R.id.view_password)
    ImageView viewPassword;
    @BindView(R.id.password_content)
    EditText passwordContent;
    @BindView(R.id.divider_line)
    View dividerLine;
    @BindView(R.id.password_column)
    RelativeLayout passwordColumn;
    @BindView(R.id.complete)
    TextView complete;
    @BindView(R.id.privacy_desc)
    CheckBox privacyDesc;
    @BindView(R.id.find_back_password)
    LinearLayout findBackPassword;

    /** 验证码倒计时 */
    private Timer countDownTimer;

    /**
     * Inclusive bounds on the trimmed password length, checked in checkPassword, so both 6 and 20
     * characters pass.
     */
    private static final int MAX_PASSWORD_LENGTH = 20;
    private static final int MIN_PASSWORD_LENGTH = 6;
    /**
     * Set to true once an SMS request succeeds; nothing shown here resets it.
     */
    private boolean hasSendCode = false;
    private SharedPreferencesUtils preferencesUtils;
    /**
     * Grey applied to the send button while the countdown runs; Timer.onFinish swaps it back to
     * the theme color.
     */
    private int sendColor;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mobile_register;
    }

    @Override
    protected void initData() {
        preferencesUtils = SharedPreferencesUtils.getUtils();

        sendColor = getResources().getColor(R.color.color_c1c1c1);
        // Created once here with a 60000 ms span and 1000 ms ticks; it is started only from a
        // successful sendCode and cancelled in onDestroy.
        countDownTimer = new Timer(60 * 1000, 1000);

        SpannableStringBuilder builder = builderPrivacyPolicy();
        // The builder is null only when building the spans threw, and then the checkbox keeps its
        // layout text.
        if (builder != null) {
            privacyDesc.setText(builder);
        }
        // Without LinkMovementMethod the ClickableSpans never receive taps; the transparent
        // highlight stops a colored block from showing on the tapped link.
        privacyDesc.setMovementMethod(LinkMovementMethod.getInstance());
        privacyDesc.setHighlightColor(Color.TRANSPARENT);
    }

    @Override
    protected void setEvent() {
        phoneInputTitle.setTitleBarClickListener(barClickListener);
        // Each field gets its own watcher instance, but all three run the same combined check in
        // afterTextChanged.
        passwordContent.addTextChangedListener(new TextChangeListener());
        mobileContent.addTextChangedListener(new TextChangeListener());
        verificationContent.addTextChangedListener(new TextChangeListener());
    }

    @Override
    protected void onTitleRightClick() {
        finish();
    }

    /**
     * Only requires a non-blank code; its length and content are left to the server.
     */
    private boolean checkVerifyCode() {
        String text = verificationContent.getText().toString().trim();
        return !TextUtils.isEmpty(text);
    }

    private boolean checkPassword() {
        int length = passwordContent.getText().toString().trim().length();
        return length >= MIN_PASSWORD_LENGTH && length <= MAX_PASSWORD_LENGTH;
    }

    private SpannableStringBuilder builderPrivacyPolicy() {
        SpannableStringBuilder ssb = null;
        try {
            ssb = new SpannableStringBuilder("注册即代表你同意<用户协议>和<隐私条款>");
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#3c9df7"));
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#3c9df7"));
            // Span offsets come from prefix lengths. The 8-character prefix and the 6-character
            // "<用户协议>" give the range 8 to 14, brackets included. Adding "和" and "<隐私条款>" gives
            // the range 15 to 21 for the privacy link.
            ssb.setSpan(foregroundColorSpan, "注册即代表你同意".length(), "注册即代表你同意<用户协议>".length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            ssb.setSpan(colorSpan, "注册即代表你同意<用户协议>和".length(), "注册即代表你同意<用户协议>和<隐私条款>".length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            ssb.setSpan(userAgreementSpan, "注册即代表你同意".length(), "注册即代表你同意<用户协议>".length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            ssb.setSpan(privacyPolicySpan, "注册即代表你同意<用户协议>和".length(), "注册即代表你同意<用户协议>和<隐私条款>".length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return ssb;
    }

    /**
     * Also updates the UI: it shows the clear icon whenever text exists and cuts input longer than
     * 11 characters. Below 11 it returns false with no tip. At 11, or after cutting, it shows an
     * error tip if isPhone fails.
     */
    private boolean checkMobile() {
        String s = mobileContent.getText().toString().trim();
        boolean isEmpty = TextUtils.isEmpty(s);
        int length = s.length();
        clearMobile.setVisibility(isEmpty ? View.INVISIBLE : View.VISIBLE);
        if (length > MOBILE_LENGTH) {
            String substring = s.substring(0, MOBILE_LENGTH);
            // setText fires the watchers again, so this method re-enters with the 11-character
            // text before the outer call returns.
            mobileContent.setText(substring);
            mobileContent.setSelection(substring.length());
            if (!isPhone(substring)) {
                showErrorTip("请输入正确的手机号");
                return false;
            }
        } else if (length == MOBILE_LENGTH) {
            if (!isPhone(s)) {
                showErrorTip("请输入正确的手机号");
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    private void showErrorTip(String text) {
        // The tip pops up just below the title bar; a new popup is built on each call.
        TipPopView pop = new TipPopView.Builder().setTxt(text).build(getContext());
        pop.showAsDropDown(phoneInputTitle);
    }

    @OnClick({R.id.clear_mobile, R.id.complete, R.id.send_verification_code, R.id.view_password})
    public void onViewClicked(View view) {
        // All three fields are read and trimmed on every click, even for buttons that use none of
        // them.
        final String mobile = mobileContent.getText().toString().trim();
        final String verifyCode = verificationContent.getText().toString().trim();
        final String password = passwordContent.getText().toString().trim();
        switch (view.getId()) {
            case R.id.send_verification_code:
                if (isPhone(mobile)) {
                    checkUserState(mobile);
                } else {
                    showErrorTip("请输入正确的手机号");
                }
                break;
            case R.id.view_password:
                // The selected state means the password is shown. Selected switches back to masked
                // and unselected reveals it. Resetting the selection keeps the cursor at the end
                // after the transformation changes.
                boolean selected = viewPassword.isSelected();
                viewPassword.setSelected(!selected);
                if (selected) {
                    passwordContent.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    passwordContent.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                passwordContent.setSelection(passwordContent.length());
                break;
            case R.id.clear_mobile:
                mobileContent.setText("");
                break;
            case R.id.complete:
                // No fields are re-checked here; it relies on the complete button being enabled
                // only when the watcher's checks pass.
                registerAccount(mobile, verifyCode, password);
                break;
        }
    }

    private void registerAccount(final String mobile, String verifyCode, final String password) {
        // The agreement checkbox is checked only at submit time, not by the watcher that enables
        // the button.
        if (!privacyDesc.isChecked()){
            SingleToastUtils.showToast(getContext(), "请先同意用户协议");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("user", mobile);
        params.put("code", verifyCode);
        params.put("pwd", password);
        // Registration itself shows no progress dialog. On success the same phone and password go
        // straight into loginByMobile with type 0.
        OkHttpHelper.getInstance().executeAsyncTask("/passport/api/register", params, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel resultModel) {
                super.onSuccess(resultModel);
                loginByMobile(0, mobile, password);
            }

            @Override
            public void onFailure(Exception exception, ResultModel resultModel) {
                super.onFailure(exception, resultModel);
                //注册失败时提示服务器返回的错误
                if (resultModel != null) {
                    showErrorResult(resultModel);
                }
            }
        });
    }

    /**
     * 手机登录
     */
    private void loginByMobile(final int pwdFlag, final String user, final String pwd) {
        // This dialog is closed by saveUser on success and by dismissDialog on either path.
        showProgressDialog();
        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(pwdFlag));
        params.put("user", user);
        params.put("pwd", pwd);
        OkHttpHelper.getInstance().executeAsyncTask("/passport/api/login", params, new SimpleHttpListener() {

            @Override
            public void onSuccess(ResultModel result) {
                // The user is saved before AddNickActivity starts; this screen is not finished
                // here.
                saveUser(result);
                startActivity(new Intent(getContext(), AddNickActivity.class));
                SharedPreferencesUtils.getUtils().saveIntValue(Constant.LOGINTYPE, 3);
                dismissDialog();
            }

            @Override
            public void onFailure(Exception exception, ResultModel resultModel) {
                super.onFailure(exception, resultModel);
                showErrorResult(resultModel);
                dismissDialog();
            }
        });
    }

    /**
     * Called only after isPhone passes. Success passes the status to checkAccountInfo; failure
     * shows the server's message when one came back.
     */
    private void checkUserState(final String mobile) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("method", "0");
        OkHttpHelper.getInstance().executeAsyncTask("/passport/api/check_user_status", params, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel resultModel) {
                super.onSuccess(resultModel);
                dismissDialog();
                checkAccountInfo(resultModel, mobile);
            }

            @Override
            public void onFailure(Exception exception, ResultModel resultModel) {
                super.onFailure(exception, resultModel);
                if (resultModel != null){
                    CommonUtils.showToast(getContext(), resultModel.getError_msg());
                }
            }
        });

    }

    /**
     * Checks only that the number starts with "1" and is 11 characters long. "13800000000" passes,
     * and "1380000000a" also passes because digits are not checked.
     */
    private boolean isPhone(String mobile) {
        boolean isPhone = false;
        if (!TextUtils.isEmpty(mobile)) {
            int length = mobile.length();
            if (mobile.startsWith("1") && length == MOBILE_LENGTH) {
                isPhone = true;
            }
        }
        return isPhone;
    }

    /**
     * 检查账号是否有效
     */
    private void checkAccountInfo(ResultModel result, String mobile) {
        // Data "1" shows the already-registered dialog and "0" requests the SMS code. Any other
        // value does nothing. getData() must not be null here.
        if ("1".equals(result.getData().toString())) {
            buildTipDialog(R.string.send_identity, mobile);
        } else if ("0".equals(result.getData().toString())) {
            sendCode(mobile);
        }
    }

    /**
     * 单选dialog
     */
    private void buildTipDialog(int title, final String mobile) {
        SingleSelectDialog dialog = new SingleSelectDialog(getContext());
        dialog.setTitle(title);
        // The text is built as the phone label, " +86 ", the number and the registered text, then
        // a new line with the login hint.
        StringBuffer msg = new StringBuffer().append(getString(R.string.phone_num)).append(" +86 ").append(mobile).append(" ").append(getString(R.string.had_register)).append("\n").append(getString(R.string.login_o));
        dialog.setMessage(msg.toString());
        dialog.setConfirmTextAndColor(getString(R.string.go_login), Color.WHITE);
        dialog.setConfirmBgRes(R.drawable.bg_clock_success_btn);
        dialog.setMessageColor(getResources().getColor(R.color.color_4a4a4a));
        dialog.show(new SingleSelectDialog.CallBack() {
            @Override
            public void okClick() {

                // Confirming only closes this screen, which leaves the user on whatever screen
                // opened it.
                finish();
            }
        });
    }

    /**
     * 存储用户信息保存到本地
     */
    private void saveUser(ResultModel result) {
        dismissDialog();
        // The data is parsed into UserModel. Only a non-null result stores the uid, the nick and
        // the raw data string under USERKEY.
        UserModel user = gson.fromJson(result.getData(), UserModel.class);
        if (user != null) {
            SharedPreferencesUtils.getUtils().saveIntValue(Constant.USERID, user.getUid());
            SharedPreferencesUtils.getUtils().saveStringValue(Constant.USERNICK, user.getNick());
            SharedPreferencesUtils.getUtils().saveStringValue(Constant.USERKEY, result.getData().toString());
        }
    }

    private void sendCode(String mobile) {
        showProgressDialog();
        CommonNetHelper.smsNetReq(getContext(), mobile, null, null, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel resultModel) {
                super.onSuccess(resultModel);
                // The button is disabled and greyed only after the server accepts the request;
                // Timer.onFinish re-enables it.
                countDownTimer.start();
                sendVerificationCode.setEnabled(false);
                sendVerificationCode.setTextColor(sendColor);
                hasSendCode = true;
                dismissDialog();
                CommonUtils.showToast(getContext(), "短信已发送");
            }

            @Override
            public void onFailure(Exception exception, ResultModel resultModel) {
                super.onFailure(exception, resultModel);
                dismissDialog();
                if (resultModel != null){
                    CommonUtils.showToast(getContext(), resultModel.getError_msg());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks from updating the button after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    class TextChangeListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The && stops at the first false, and checkMobile always runs first. Editing any
            // field can therefore cut the phone text or pop the phone error tip, and a bad number
            // skips the other checks.
            complete.setEnabled(checkMobile() && checkPassword() && checkVerifyCode());
        }
    }

    class Timer extends CountDownTimer {

        public Timer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds come from integer division: 30500 ms left shows "重新发送（30)".
            sendVerificationCode.setText("重新发送（" + millisUntilFinished / 1000 + ")");
        }

        @Override
        public void onFinish() {
            // Restores the theme color, sets the resend text and re-enables the button that
            // sendCode disabled.
            sendVerificationCode.setTextColor(getResources().getColor(R.color.theme_color));
            sendVerificationCode.setText("重新发送");
            sendVerificationCode.setEnabled(true);
        }
    }

    /**
     * The URL is read from preferences on each click, so a value stored later is still used. It
     * goes to WebActivity as the Constant.STRING extra.
     */
    ClickableSpan privacyPolicySpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            String url = preferencesUtils.getString("privacy_url");
            Intent intent = new Intent(getContext(), WebActivity.class);
            intent.putExtra(Constant.STRING, url);
            startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Removes the default link underline; the blue comes from the separate
            // ForegroundColorSpan over the same range.
            ds.setUnderlineText(false);
        }
    };

    /**
     * Same as the privacy link, but reads the "tos_url" preference key.
     */
    ClickableSpan userAgreementSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            String url = preferencesUtils.getString("tos_url");
            Intent intent = new Intent(getContext(), WebActivity.class);
            intent.putExtra(Constant.STRING, url);
            startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
    };
}
