package com.priratix.sportschina.activity.setting;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import basicinfo.http.OkHttpHelper;
import basicinfo.http.SimpleHttpListener;
import basicinfo.model.ResultModel;
import basicinfo.view.CommonTitle;

import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.base.BaseActivity;
import com.priratix.sportschina.model.UserModel;
import com.priratix.sportschina.utils.CommonUtils;

import java.util.HashMap;

/**
 * VIP 定制(路由 VIP_CUSTOM, 首页菜单 "custom"): 填写联系人、电话、单位和定制需求,
 * 提交 /common/api/vip_custom(name, mobile, company, content)。
 */
public class CustomActivity extends BaseActivity {

    private CommonTitle titleBar;
    private EditText nameInput;
    private EditText phoneInput;
    private EditText companyInput;
    private EditText noteInput;
    private Button submit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom;
    }

    @Override
    protected void initData() {
        titleBar = (CommonTitle) findViewById(R.id.title_bar);
        nameInput = (EditText) findViewById(R.id.et_name);
        phoneInput = (EditText) findViewById(R.id.et_phone);
        companyInput = (EditText) findViewById(R.id.et_company);
        noteInput = (EditText) findViewById(R.id.et_note);
        submit = (Button) findViewById(R.id.submit);
        UserModel user = CommonUtils.getUserModel();
        if (user != null) {
            if (!TextUtils.isEmpty(user.getTruename())) {
                nameInput.setText(user.getTruename());
            }
            if (!TextUtils.isEmpty(user.getMobile())) {
                phoneInput.setText(user.getMobile());
            }
        }
    }

    @Override
    protected void setEvent() {
        titleBar.setTitleBarClickListener(barClickListener);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
    }

    private void commit() {
        String name = nameInput.getText().toString().trim();
        String phone = phoneInput.getText().toString().trim();
        String company = companyInput.getText().toString().trim();
        String note = noteInput.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            CommonUtils.showToast(getContext(), "请填写联系人");
            return;
        }
        if (!CommonUtils.isMobile(phone)) {
            CommonUtils.showToast(getContext(), "请填写正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(note)) {
            CommonUtils.showToast(getContext(), "请填写定制需求");
            return;
        }
        submit.setEnabled(false);
        showProgressDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("name", name);
        params.put("mobile", phone);
        params.put("company", company);
        params.put("content", note);
        OkHttpHelper.getInstance().executeAsyncTask("/common/api/vip_custom", params, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel resultModel) {
                super.onSuccess(resultModel);
                dismissDialog();
                String msg = resultModel != null && !TextUtils.isEmpty(resultModel.getMsg())
                        ? resultModel.getMsg() : "提交成功, 我们会尽快与您联系";
                CommonUtils.showToast(getContext(), msg);
                finish();
            }

            @Override
            public void onFailure(Exception e, ResultModel resultModel) {
                super.onFailure(e, resultModel);
                dismissDialog();
                submit.setEnabled(true);
                showErrorResult(resultModel);
            }
        });
    }
}
