/*
 * Runs a two-stage password-recovery screen: the user first enters a mobile number, then receives
 * an SMS code and enters it together with a new password. Three text watchers send every edit to
 * onTextChange, which validates the edited field and enables the sign-up button in the first stage
 * and the complete button in the second. A successful SMS request hides the mobile column, shows
 * the reset section and starts a 60-second countdown that keeps the resend button disabled.
 * Completing posts the mobile number, code and password to the findpass endpoint and closes the
 * screen on success, and onDestroy cancels the countdown.
 */
package com.priratix.sportschina.activity.login;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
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

import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.base.BaseActivity;
import com.priratix.sportschina.controler.CommonNetHelper;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.view.popup.TipPopView;

import java.util.HashMap;

public class GetBackActivity extends BaseActivity {

    /**
     * 手机号/密码正常 长度
     */
    private static final int MOBILE_LENGTH = 11;
    /**
     * Inclusive password length bounds, so a password of 6 to 20 characters passes checkPassword.
     */
    private static final int MIN_PASSWORD_LENGTH = 6;
    private static final int MAX_PASSWORD_LENGTH = 20;
    @BindView(R.id.phone_input_title)
    CommonTitle phoneInputTitle;
    @BindView(R.id.phone_input_title_second)
    TextView phoneInputTitleSecond;
    @BindView(R.id.clear_mobile)
    ImageView clearMobile;
    @BindView(R.id.mobile_content)
    EditText mobileContent;
    @BindView(R.id.divider)
    View divider;
    @BindView(R.id.desc)
    TextView desc;
    @BindView(R.id.signUp)
    TextView signUp;
    @BindView(R.id.mobile_column)
    RelativeLayout mobileColumn;
    @BindView(R.id.mobile_phone)
    TextView mobilePhone;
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

    /**
     * 验证码倒计时
     */
    private Timer countDownTimer;
    private String mobile;
    /**
     * Grey text colour for the resend button while the countdown runs; Timer.onFinish swaps it
     * back to the theme colour.
     */
    private int sendColor;
    /**
     * 当前输入的标题
     */
    private String title;
    /**
     * 密码是否符合条件
     */
    private boolean correctPassword;
    /**
     * 验证码是否符合条件
     */
    private boolean correctCode;
    /**
     * 页面类型
     */
    private int type;
    /**
     * The visibility of this section is the only stage flag: it becomes VISIBLE only after the SMS
     * request succeeds.
     */
    @BindView(R.id.find_back_password)
    LinearLayout findBackPassword;

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra(Constant.TYPE);
        }
        sendColor = getResources().getColor(R.color.color_c1c1c1);
        // 60 000 ms total with 1 000 ms ticks, so onTick updates the resend label about once per
        // second.
        countDownTimer = new Timer(60 * 1000, 1000);
    }

    @Override
    protected void setEvent() {
        phoneInputTitle.setTitleBarClickListener(barClickListener);
        // Each watcher carries the id of its own EditText, so one handler, onTextChange, can tell
        // the three fields apart.
        passwordContent.addTextChangedListener(new TextChangeListener(passwordContent.getId()));// 输入监听
        verificationContent.addTextChangedListener(new TextChangeListener(verificationContent.getId()));
        mobileContent.addTextChangedListener(new TextChangeListener(mobileContent.getId()));
    }

    private void onTextChange(int id, CharSequence s) {
        String content = s.toString();
        // True only in the second stage, once the reset section has been shown by a successful SMS
        // request.
        boolean first = findBackPassword.getVisibility() == View.VISIBLE;//是否进入第二阶段
        switch (id) {
            case R.id.mobile_content:
                boolean correctMobile = checkMobile(content);
                signUp.setEnabled(correctMobile);
                break;
            case R.id.password_content:
                correctPassword = checkPassword(content);
                break;
            case R.id.verification_content:
                correctCode = checkVerification(content);
                break;
        }
        if (first) {//第一阶段不对按钮做处理
            // Both flags persist between edits, so typing in one field re-evaluates the button
            // against the last recorded result of the other.
            complete.setEnabled(correctCode && correctPassword);
        }
    }

    private boolean checkVerification(String content) {
        // Any non-empty code is accepted; its length and characters are left to the server.
        return !TextUtils.isEmpty(content);
    }

    /**
     * 密码长度是否合格
     *
     * @param content 输入文字内容
     */
    private boolean checkPassword(String content) {
        boolean empty = TextUtils.isEmpty(content);
        // The show-password icon is visible only while there is text to reveal.
        viewPassword.setVisibility(empty ? View.INVISIBLE : View.VISIBLE);
        int length = content.length();
        return length >= MIN_PASSWORD_LENGTH && length <= MAX_PASSWORD_LENGTH;
    }

    /**
     * 手机号是否符合要求
     *
     * @param content 输入的内容
     */
    private boolean checkMobile(String content) {
        boolean empty = TextUtils.isEmpty(content);
        int length = content.length();
        clearMobile.setVisibility(empty ? View.INVISIBLE : View.VISIBLE);
        // Input longer than 11 characters is cut to 11 and written back. That setText fires the
        // watcher again, so pasting 12 digits leads to a second pass that takes the length-11
        // branch. Anything shorter than 11 returns false with no tip, so partial typing is never
        // flagged.
        if (length > MOBILE_LENGTH) {
            content = content.substring(0, 11);
            mobileContent.setText(content);
            mobileContent.setSelection(MOBILE_LENGTH);
            if (!isPhone(content)) {
                showErrorTip("请输入正确的手机号");
                return false;
            }
        } else if (length == MOBILE_LENGTH) {
            if (!isPhone(content)) {
                showErrorTip("请输入正确的手机号");
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    private boolean isPhone(String content) {
        if (!TextUtils.isEmpty(content)) {
            int length = content.length();
            // Any 11-character string whose first character is '1' is accepted as a phone number.
            if (content.startsWith("1") && length == MOBILE_LENGTH) {
                return true;
            }
        }
        return false;
    }

    /**
     * 提示文案
     */
    private void showErrorTip(String msg) {
        // The tip pops up just below the title bar.
        new TipPopView.Builder()
                .setTxt(msg)
                .build(getContext())
                .showAsDropDown(phoneInputTitle);
    }

    /**
     * 发送验证码
     */
    private void sendCode(final String account) {
        // The progress dialog is dismissed in both the success and the failure callback.
        showProgressDialog();
        CommonNetHelper.smsNetReq(getContext(), account, null, null, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel result) {
                super.onSuccess(result);
                // Switches to the second stage and echoes the number the code was sent to. The
                // resend button stays disabled and grey until the countdown finishes.
                mobileColumn.setVisibility(View.GONE);
                findBackPassword.setVisibility(View.VISIBLE);// 切换成修改密码界面
                mobilePhone.setText(account);
                countDownTimer.start();
                sendVerificationCode.setEnabled(false);
                sendVerificationCode.setTextColor(sendColor);
                dismissDialog();
                CommonUtils.showToast(getContext(), "短信已发送");
            }

            @Override
            public void onFailure(Exception e, ResultModel result) {
                super.onFailure(e, result);
                dismissDialog();
                // A toast appears only when the server returned a result model; other failures
                // close the dialog silently.
                if (result != null) {
                    CommonUtils.showToast(getContext(), result.getError_msg());
                }
            }
        });
    }

    @OnClick({R.id.clear_mobile, R.id.complete, R.id.send_verification_code,
            R.id.signUp,R.id.view_password})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.send_verification_code:
            case R.id.signUp:
                // 发送验证码
                String mobile = mobileContent.getText().toString().trim();
                sendCode(mobile);
                break;
            case R.id.view_password://显示密码可视切换
                // Selected means the password is currently shown in plain text, so a selected icon
                // switches back to masking.
                boolean selected = viewPassword.isSelected();
                viewPassword.setSelected(!selected);
                if (selected) {
                    passwordContent.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    passwordContent.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                // Puts the caret back at the end of the text after the display mode changes.
                passwordContent.setSelection(passwordContent.length());
                break;
            case R.id.complete:
                // The mobile number and password are trimmed before sending, but the code is sent
                // exactly as typed.
                mobile = mobileContent.getText().toString().trim();
                String password = passwordContent.getText().toString().trim();
                String verify = verificationContent.getText().toString();
                findBackPassword(mobile, verify, password);
                break;
            case R.id.clear_mobile:
                mobileContent.setText("");
                break;
        }
    }

    /**
     * 找回密码
     */
    private void findBackPassword(String mobile, String code, String password) {
        // Form keys expected by the findpass endpoint: mobile, code and password.
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("code", code);
        params.put("password", password);
        OkHttpHelper.getInstance().executeAsyncTask("/passport/api/findpass", params, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel result) {
                super.onSuccess(result);
                CommonUtils.showToast(getContext(), "密码修改成功");
                // On success the screen closes and the user returns to the previous screen.
                finish();
            }

            @Override
            public void onFailure(Exception e, ResultModel result) {
                super.onFailure(e, result);
                if (result != null) {
                    CommonUtils.showToast(getContext(), result.getError_msg());
                }
            }
        });
    }

    /**
     * 输入框监听
     */
    class TextChangeListener implements TextWatcher {
        /**
         * Id of the EditText this watcher was attached to, passed on to onTextChange.
         */
        private int id;

        public TextChangeListener(int id) {
            this.id = id;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Also fires for text set by code, such as the truncation in checkMobile and the clear
            // button, so those changes are validated too.
            onTextChange(id, s);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * 倒计时
     */
    class Timer extends CountDownTimer {
        public Timer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division floors the remaining time: with 45 300 ms left the label reads
            // 重新发送（45).
            sendVerificationCode.setText("重新发送（" + millisUntilFinished / 1000 + ")");
        }

        @Override
        public void onFinish() {
            // Restores the theme colour and the original label, then re-enables the button so a
            // new code can be requested.
            sendVerificationCode.setTextColor(getResources().getColor(R.color.theme_color));
            sendVerificationCode.setText("发送验证码");
            sendVerificationCode.setEnabled(true);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so its callbacks do not update views after the screen is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone_input;
    }
}
