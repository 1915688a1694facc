/*
 * Lets the signed-in user reset their password with an SMS verification code. The send button
 * requests an SMS for the stored mobile number. On a non-null result it shows a masked-number tip
 * and locks itself for a 60-second countdown. The confirm button posts the code and new password
 * and closes the screen on success. One text watcher on both fields enables confirm only while the
 * code is non-empty and the trimmed password is 6 to 20 characters long.
 */
package com.priratix.sportschina.activity.user;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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

import java.util.HashMap;

public class ModifyPasswordActivity extends BaseActivity implements TextWatcher {
  @BindView(R.id.top_bar)
  CommonTitle topBar;
  @BindView(R.id.code)
  EditText code;
  @BindView(R.id.send_code)
  TextView sendCode;
  @BindView(R.id.newPwd)
  EditText newPwd;
  @BindView(R.id.modify_pwd)
  TextView modifyPwd;
  @BindView(R.id.send_code_tip)
  TextView sendCodeTip;
  @BindView(R.id.clear)
  ImageView clearContent;

  private String mSendCodeTip;
  private CountDownTimer mCountDownTimer;
  private String mMobile;
  private String mPasswordHint;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_modify_pwd;
  }

  @Override
  protected void initData() {
    // Read once here and reused by both the SMS request and the masked tip, so a number changed
    // later is not picked up on this screen.
    mMobile = CommonUtils.getUserModel().getMobile();
    mSendCodeTip = getResources().getString(R.string.has_send_code);
    mPasswordHint = getResources().getString(R.string.input_new_pwd_hint);
    topBar.setTitleBarClickListener(barClickListener);
  }

  @Override
  protected void setEvent() {
    // Both fields share this watcher, so the confirm button's state is re-checked whenever either
    // field changes.
    newPwd.addTextChangedListener(this);
    code.addTextChangedListener(this);
  }

  @OnClick({R.id.clear, R.id.modify_pwd, R.id.send_code})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.clear:
        newPwd.setText("");
        break;
      case R.id.modify_pwd:
        //确定修改密码
        updatePassword();
        break;
      case R.id.send_code:
        //发送验证码
        sendVerificationCode();
        break;
    }
  }

  /**
   * No validation happens here; it relies on onTextChanged having enabled the confirm button only
   * for valid input. The progress dialog is dismissed in both callbacks.
   */
  private void updatePassword() {
    showProgressDialog();
    String code_ = code.getText().toString().trim();
    String pwd = newPwd.getText().toString().trim();

    HashMap<String, String> params = new HashMap<>();
    //code=验证码
    //password=新密码
    params.put("code", code_);
    params.put("password", pwd);
    OkHttpHelper.getInstance().executeAsyncTask("/passport/api/reset_pwd_by_code", params,
                new SimpleHttpListener() {
        @Override
        public void onSuccess(ResultModel result) {
          super.onSuccess(result);
          dismissDialog();
          CommonUtils.showToast(getContext(), "修改成功");
          finish();
        }

        @Override
        public void onFailure(Exception exception, ResultModel result) {
          super.onFailure(exception, result);
          showErrorResult(result);
          dismissDialog();
        }
    });

  }

  private void sendVerificationCode() {
    final String mobile = mMobile;
    showProgressDialog();
    CommonNetHelper.smsNetReq(getContext(), mobile, "0", null, new SimpleHttpListener() {
      @Override
      public void onSuccess(ResultModel result) {
        super.onSuccess(result);
        CommonUtils.showToast(getContext(), "短信已发送");
        // Only a non-null result starts the tip and countdown; otherwise the send button stays
        // enabled.
        if (result!=null) {
          updateSendSmsTip();
          setTimer();
        }
        dismissDialog();
      }

      @Override
      public void onFailure(Exception exception, ResultModel result) {
        super.onFailure(exception, result);
        showErrorResult(result);
        dismissDialog();
      }
    });
  }

  /**
   * 启动倒计时
   */
  private void setTimer() {
    // Runs 60000 ms with a tick every 1000 ms; integer division floors, so 59999 ms left shows
    // "59s".
    mCountDownTimer = new CountDownTimer(60000, 1000) {
      @Override
      public void onTick(long millisUntilFinished) {
        sendCode.setText(millisUntilFinished / 1000 + "s");
      }

      @Override
      public void onFinish() {
        sendCode.setEnabled(true);
        sendCode.setText("重新发送");
      }
    };
    mCountDownTimer.start();
    // Stays disabled until onFinish re-enables it with the retry text.
    sendCode.setEnabled(false);
  }

  /**
   * Only checks that the trimmed code is non-empty, not its length or format.
   */
  private boolean checkCode() {
    String code_ = code.getText().toString().trim();
    return !TextUtils.isEmpty(code_);
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    // Uses the trimmed text, so leading and trailing spaces do not count toward the 6 to 20 limit.
    String password = newPwd.getText().toString().trim();
    int length = password.length();
    modifyPwd.setEnabled(length >= 6 && length <= 20 && checkCode());

    // A trimmed length over 20 means the raw text is also over 20, so cutting it to 20 characters
    // is in range. The setText call fires this watcher again, which re-evaluates the shorter text.
    if (length > 20) {
      CommonUtils.showToast(getContext(), mPasswordHint);
      newPwd.setText(newPwd.getText().subSequence(0, 20));
      newPwd.setSelection(20);
    }
    // Also runs when the code field changes, but it always reflects the password field.
    clearContent.setVisibility(length <= 0 ? View.GONE : View.VISIBLE);
  }

  /**
   * 更新验证码短信提示文案
   */
  private void updateSendSmsTip() {
    sendCodeTip.setVisibility(View.VISIBLE);
    String mobile = mMobile;
    // Only 11-character numbers are masked: 13812345678 becomes 138*******8 (first three, seven
    // stars, last one). Otherwise the tip is shown with whatever text it already had.
    if (!TextUtils.isEmpty(mobile) && mobile.length() == 11) {
      StringBuilder tel = new StringBuilder();
      tel.append(mobile.subSequence(0, 3)).append("*******").append(mobile.subSequence(mobile.length() - 1, mobile.length()));
      sendCodeTip.setText(String.format(mSendCodeTip, tel.toString()));
    }
  }

  @Override
  public void afterTextChanged(Editable s) {
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The timer is null if no SMS send succeeded. Cancelling stops its callbacks from updating the
    // view after the screen is destroyed.
    if (mCountDownTimer != null) {
      mCountDownTimer.cancel();
    }
  }
}
