/*
 * Runs the first sign-up step, where the user enters a phone number. Next becomes enabled once the
 * input has at least 11 characters. checkState then requires exactly 11 and asks the server
 * whether that mobile number is registered. A "1" reply shows an already-registered dialog. A "0"
 * reply calls smsLogin, which sends an SMS code and opens GetBackActivity for request code 1003;
 * when that returns RESULT_OK, the show_login flag is reset and the host activity finishes.
 */
package com.priratix.sportschina.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import basicinfo.http.OkHttpHelper;
import basicinfo.http.SimpleHttpListener;
import basicinfo.model.ResultModel;
import basicinfo.utils.SharedPreferencesUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.login.GetBackActivity;
import com.priratix.sportschina.activity.login.LoginActivity;
import com.priratix.sportschina.controler.CommonNetHelper;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.view.dialog.SingleSelectDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 第一步注册输入电话号码
 */

public class RegisterFragment extends BaseFragment {
    /**
     * Holds the most recent instance made by newInstance.
     */
    private static RegisterFragment fragment;
    @BindView(R.id.phone_input_account)
    EditText inputView;
    @BindView(R.id.phone_next)
    Button nextView;

    /**
     * Rewritten from the input by both checkState and smsLogin.
     */
    private String account;

    public static RegisterFragment newInstance() {
        fragment = new RegisterFragment();
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_register;
    }

    @Override
    protected void initData() {
        // Next starts disabled and waits for the watcher to see enough characters.
        nextView.setEnabled(false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void setEvent() {
        inputView.addTextChangedListener(textWatcher);
    }

    /**
     * Attached to the input in setEvent.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {}

        @Override
        public void afterTextChanged(Editable editable) {
            // The threshold is ">= 11", so a 12-character entry enables Next, but checkState then
            // rejects it with the error_phone_account toast.
            if (editable.toString().length() >= 11) {
                nextView.setEnabled(true);
            } else {
                nextView.setEnabled(false);
            }
        }
    };

    @OnClick({R.id.phone_next, R.id.register_see})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.phone_next:
                checkState();
                break;
            // Casts the host to LoginActivity, so this button works only when the fragment lives
            // in that activity.
            case R.id.register_see:
                ((LoginActivity) getActivity()).startHomeActivity();
                break;
        }
    }

    /***
     * 手机号未注册时发送短信验证码
     */
    private void smsLogin() {
        // Re-reads and re-validates the input itself instead of relying on the account value
        // checkState stored.
        account = inputView.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            CommonUtils.showToast(getContext(), getString(R.string.phone_account_hint));
            return;
        }
        if (account.length() != 11) {
            CommonUtils.showToast(getContext(), getString(R.string.error_phone_account));
            return;
        }
        showProgressDialog();
        CommonNetHelper.smsNetReq(getContext(), account, null, null, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel result) {
                super.onSuccess(result);
                // A generic toast is shown first, then the server's message. GetBackActivity opens
                // only for a non-null result, and the progress dialog is dismissed either way.
                CommonUtils.showToast(getContext(), "短信已发送");
                if (result != null) {
                    CommonUtils.showToast(getContext(), result.getMsg());
                    // Request code 1003 and Constant.TYPE 2 are what onActivityResult checks on
                    // return; Constant.STRING carries the entered number.
                    startActivityForResult(new Intent(getContext(), GetBackActivity.class)
                            .putExtra(Constant.STRING, account).putExtra(Constant.TYPE, 2), 1003);
                }
                dismissDialog();
            }

            @Override
            public void onFailure(Exception e, ResultModel errorResult) {
                super.onFailure(e, errorResult);
                dismissDialog();
                SingleSelectDialog singleSelectDialog = new SingleSelectDialog(getContext(), getResources().getString(R.string.back), Color.BLACK);
                String msg = errorResult.getError_msg();
                singleSelectDialog.setTitle(R.string.send_identity);
                singleSelectDialog.setMessage(msg);
                // The confirm handler is empty, so the dialog only informs the user.
                singleSelectDialog.show(new SingleSelectDialog.CallBack() {
                    @Override
                    public void okClick() {
                    }
                });
            }
        });
    }

    private void checkState() {
        account = inputView.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            CommonUtils.showToast(getContext(), getString(R.string.phone_account_hint));
            return;
        }
        if (account.length() != 11) {
            CommonUtils.showToast(getContext(), getString(R.string.error_phone_account));
            return;
        }
        showProgressDialog();
        // The server receives the number as "mobile" and a fixed "method" of "0".
        Map<String, String> map = new HashMap<>();
        map.put("mobile", account);
        map.put("method", "0");
        OkHttpHelper.getInstance().executeAsyncTask("/passport/api/check_user_status", map, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel result) {
                super.onSuccess(result);
                // The reply data is compared as a string. Any value other than "1" or "0" just
                // closes the progress dialog.
                dismissDialog();
                //账号存在
                if ("1".equals(result.getData().toString())) {
                    SingleSelectDialog singleSelectDialog = new SingleSelectDialog(getContext());
                    singleSelectDialog.setTitle(R.string.send_identity);

                    // Builds a message of the form phone_num, " +86 ", the number, had_register,
                    // then a new line and login_o.
                    StringBuffer sb = new StringBuffer();
                    sb.append(getString(R.string.phone_num))
                            .append(" +86 ").append(account)
                            .append(" ").append(getString(R.string.had_register))
                            .append("\n").append(getString(R.string.login_o));
                    singleSelectDialog.setMessage(sb.toString());
                    singleSelectDialog.setConfirmTextAndColor(getString(R.string.go_login), -1);
                    singleSelectDialog.setConfirmBgRes(R.drawable.bg_clock_success_btn);
                    singleSelectDialog.setMessageColor(getResources().getColor(R.color.color_4a4a4a));
                    singleSelectDialog.show(new SingleSelectDialog.CallBack() {
                        // Confirming clears the input, which also disables Next again through the
                        // watcher.
                        @Override
                        public void okClick() {
                            //清空输入
                            inputView.setText("");
                        }
                    });
                } else if ("0".equals(result.getData().toString())) { //账号不存在
                    // smsLogin repeats the 11-digit check and shows its own progress dialog, after
                    // the one above was dismissed.
                    smsLogin();
                }
            }

            @Override
            public void onFailure(Exception e, ResultModel errorResult) {
                super.onFailure(e, errorResult);
                // A failure only hides the progress dialog; no message is shown.
                dismissDialog();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 1003) {
            // The flag is lowered only when it equals 1; the host activity finishes whatever its
            // value.
            if (SharedPreferencesUtils.getUtils().getInt("show_login", 0) == 1) {
                SharedPreferencesUtils.getUtils().saveIntValue("show_login", 0);
            }
            getActivity().finish();
        }
    }
}
