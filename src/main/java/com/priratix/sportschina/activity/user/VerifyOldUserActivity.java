/*
 * Screen that checks a user's previous mobile number and password before moving on to binding a
 * new number. Two text watchers keep the trimmed phone and password text and their validity flags
 * up to date. The submit button is enabled only when the phone is 11 characters long and the
 * password is 6 to 20. On click, the entered number must match the one passed in the intent's
 * "phone" extra, or a tip pops up under the title bar. Otherwise the pair is posted to
 * check_lost_info, and the token from the reply is handed to MobileBindActivity before this screen
 * closes.
 */
package com.priratix.sportschina.activity.user;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import basicinfo.http.OkHttpHelper;
import basicinfo.http.SimpleHttpListener;
import basicinfo.model.ResultModel;
import basicinfo.view.CommonTitle;

import butterknife.BindView;
import butterknife.OnClick;

import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.base.BaseActivity;
import com.priratix.sportschina.model.TokenModel;
import com.priratix.sportschina.view.popup.TipPopView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public class VerifyOldUserActivity extends BaseActivity {

    public final static String TAG = "VerifyOldUserActivity";
    @BindView(R.id.top_bar)
    CommonTitle title;
    @BindView(R.id.mobile_input)
    EditText mobileInput;
    @BindView(R.id.password_input)
    EditText passwordInput;
    @BindView(R.id.submit)
    TextView submit;

    /**
     * Trimmed text last reported by the watchers; both stay null until the user edits, which
     * cannot matter because submit stays disabled until then.
     */
    private String pwd;
    private String phone;
    /**
     * Number supplied by the launching intent; it is null if the extra is absent.
     */
    private String oldPhone;

    /**
     * Each watcher recomputes only its own flag but reads the other one, so submit reflects both
     * inputs after every edit.
     */
    private boolean hasPwd;
    private boolean hasPhone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verify_old_user;
    }

    @Override
    protected void initData() {
        oldPhone = getIntent().getStringExtra("phone");
        setupView();
    }

    private void setupView() {
        // Starts in the same state as enableSubmit(false), since neither input can be valid before
        // typing.
        submit.setAlpha(0.5f);
        submit.setEnabled(false);
        mobileInput.requestFocus();
    }

    @Override
    protected void setEvent() {
        title.setTitleBarClickListener(barClickListener);
        mobileInput.addTextChangedListener(phoneChangeListener);
        passwordInput.addTextChangedListener(pwdChangeListener);
    }

    @OnClick(R.id.submit)
    public void onClick() {
        // TextUtils.equals accepts null, so with no "phone" extra every entered number is treated
        // as a mismatch and no request is sent.
        if (!TextUtils.equals(oldPhone, phone)) {
            new TipPopView.Builder().setTxt(getString(R.string.old_mobile_error))
                    .build(getContext())
                    .showAsDropDown(title);
            return;
        }
        // The progress dialog is dismissed in both callbacks below.
        showProgressDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("password", pwd);
        OkHttpHelper.getInstance().executeAsyncTask("/passport/api/check_lost_info", params, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel model) {
                dismissDialog();
                // When the reply has no data, the dialog closes and the screen stays as it is,
                // with no message.
                if (model != null && model.getData() != null) {
                    TokenModel tokenModel = new Gson().fromJson(model.getData(), new TypeToken<TokenModel>() {
                    }.getType());
                    Intent intent = new Intent(getContext(), MobileBindActivity.class);
                    // The token field of the parsed TokenModel is the only value forwarded to the
                    // bind screen.
                    intent.putExtra("token", tokenModel.token);
                    startActivity(intent);
                    // Finishing here means going back from the bind screen does not return to this
                    // step.
                    finish();
                }
            }

            @Override
            public void onFailure(Exception e, ResultModel model) {
                super.onFailure(e, model);
                dismissDialog();
                showErrorResult(model);
            }
        });
    }

    TextWatcher pwdChangeListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            pwd = s.toString().trim();
            // Length is counted after trimming: "  abc123 " becomes "abc123", which has 6
            // characters and is valid; 21 characters is rejected.
            hasPwd = pwd.length() >= 6 && pwd.length() <= 20;
            enableSubmit(hasPhone && hasPwd);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    TextWatcher phoneChangeListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            phone = s.toString().trim();
            // Only the length is checked, not the digits, and inner spaces survive the trim: "138
            // 0013 8000" has 13 characters and is rejected.
            hasPhone = phone.length() == 11;
            enableSubmit(hasPhone && hasPwd);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private void enableSubmit(boolean enable) {
        submit.setAlpha(enable ? 1f : 0.5f);
        submit.setEnabled(enable);
    }
}
