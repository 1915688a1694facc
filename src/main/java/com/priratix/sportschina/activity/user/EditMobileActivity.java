/*
 * Edit screen for a mobile number: when the title bar's right action fires, the trimmed field text
 * is checked with CommonUtils.isMobile. A passing value goes back to the caller as the "mobile"
 * extra with RESULT_OK, and the screen closes; nothing is saved or sent from here.
 */
package com.priratix.sportschina.activity.user;

import android.content.Intent;
import android.widget.EditText;

import basicinfo.view.CommonTitle;

import butterknife.BindView;

import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.base.BaseActivity;
import com.priratix.sportschina.utils.CommonUtils;

/**
 * @作用: 修改手机号界面
 */

public class EditMobileActivity extends BaseActivity {


    @BindView(R.id.titlebar)
    CommonTitle titlebar;
    @BindView(R.id.edit_mobile)
    EditText editMobile;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_mobile;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setEvent() {
        titlebar.setTitleBarClickListener(barClickListener);
    }

    @Override
    protected void onTitleRightClick() {
        checkMobile();
    }

    private void checkMobile() {
        // Trimmed so surrounding spaces neither fail the check nor reach the caller.
        String mobile = editMobile.getText().toString().trim();
        if (!CommonUtils.isMobile(mobile)) {
            CommonUtils.showToast(getContext(), "请输入正确的手机号");
            // On a failed check the screen stays open and no result is set.
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("mobile", mobile);
        setResult(RESULT_OK, intent);
        finish();
    }
}
