/*
 * Edits the user's sports declaration, capped at 30 characters with a live count of characters
 * left. It prefills from the stored user model, watches its own text to cut overlong input, and on
 * the title's right button posts the trimmed text; a reply that parses to a user is stored as the
 * user JSON and the screen finishes with RESULT_OK.
 */
package com.priratix.sportschina.activity.user;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import basicinfo.http.OkHttpHelper;
import basicinfo.http.SimpleHttpListener;
import basicinfo.model.ResultModel;
import basicinfo.utils.SharedPreferencesUtils;
import basicinfo.view.CommonTitle;

import butterknife.BindView;

import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.base.BaseActivity;
import com.priratix.sportschina.model.UserModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;

import java.util.HashMap;

/**
 * 编辑我的运动宣言
 */

public class EditDecorationActivity extends BaseActivity implements TextWatcher {

    @BindView(R.id.edit_user_info_title)
    CommonTitle editDecorateTitle;
    @BindView(R.id.decoration)
    EditText decoration;
    @BindView(R.id.sport_decoration)
    RelativeLayout sportDecoration;
    @BindView(R.id.sizeCount)
    TextView sizeCount;

    /**
     * Limit counted in CharSequence length, i.e. UTF-16 units, both for truncation and for the
     * remaining count.
     */
    private int DECORATE_LENGTH = 30;
    /**
     * Request parameters; only the "introduce" key is ever put in.
     */
    private HashMap<String, String> userInfo = new HashMap<>();

    // 初始化数据
    @Override
    protected void initData() {
        UserModel userModel = CommonUtils.getUserModel();
        if (userModel != null) {
            String userIntroduce = userModel.getIntroduce();
            decoration.setText(userIntroduce);
            decoration.setSelection(userIntroduce.length());
            // Remaining count from the prefilled text, e.g. 12 characters leave 18.
            int lastSize = DECORATE_LENGTH - userIntroduce.length();
            sizeCount.setText(String.valueOf(lastSize));
            //把用户自己的以前的签名也放进去一起
            userInfo.put("introduce", userIntroduce);
        }
    }

    // 编辑用户信息
    private void modifyUserInfo(HashMap<String, String> userInfo) {
        // Dismissed in both callbacks, whatever the outcome.
        showProgressDialog();
        OkHttpHelper.getInstance().executeAsyncTask("/passport/api/edit_userinfo", userInfo, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel result) {
                dismissDialog();
                // A null result only closes the dialog; the screen stays open.
                if (result != null) {
                    saveUser(result);
                }
            }

            @Override
            public void onFailure(Exception exception, ResultModel resultBaseModel) {
                super.onFailure(exception, resultBaseModel);
                dismissDialog();
                showErrorResult(resultBaseModel);
            }
        });
    }

    private void saveUser(ResultModel resultBaseModel) {
        // If parsing yields null nothing is saved and the screen stays open; otherwise the raw
        // data JSON replaces the stored user.
        UserModel userModel = gson.fromJson(resultBaseModel.getData(), UserModel.class);
        if (userModel != null) {
            SharedPreferencesUtils.getUtils().saveStringValue(Constant.USERKEY, resultBaseModel.getData().toString());
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onTitleRightClick() {
        // Trimmed, so text of only spaces counts as empty and is rejected.
        String introduce = decoration.getText().toString().trim();
        if (TextUtils.isEmpty(introduce)) {
            CommonUtils.showToast(getContext(), getResources().getString(R.string.empty_introduce));
            return;
        }
        // Clearing drops the prefilled value, so only the new trimmed text is sent.
        userInfo.clear();
        userInfo.put("introduce", introduce);
        modifyUserInfo(userInfo);
    }

    // 设置事件个体
    @Override
    protected void setEvent() {
        //  设置沉浸式
        setTopBackgroundColor(editDecorateTitle);
        decoration.addTextChangedListener(this);
        //标题栏事件
        editDecorateTitle.setTitleBarClickListener(barClickListener);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_decoration;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        int textLength = s.length();
        // Overlong input, e.g. a paste reaching 35 characters, is cut to the first 30; setText
        // runs this method again with length 30, which sets the count to 0, so this call just
        // returns.
        if (textLength > DECORATE_LENGTH) {
            CharSequence newStr = s.subSequence(0, DECORATE_LENGTH);
            decoration.setText(newStr);
            decoration.setSelection(DECORATE_LENGTH);
            CommonUtils.showToast(getContext(), "长度不能超过" + DECORATE_LENGTH);
            return;
        }
        int lastSize = DECORATE_LENGTH - s.length();
        sizeCount.setText(String.valueOf(lastSize));
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
