package com.priratix.sportschina.activity.take;

import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;

import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.base.BaseActivity;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;

import basicinfo.view.CommonTitle;

/**
 * @作用: 编辑线路的一项信息（名称、口令、范围、地点），确定后把填写的内容以 Constant.STRING 返回 LineInfoEditActivity
 */
public class LineInfoInputActivity extends BaseActivity {

    private CommonTitle inputTitle;
    private EditText input;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_line_info_input;
    }

    @Override
    protected void initData() {
        inputTitle = (CommonTitle) findViewById(R.id.line_info_input_title);
        input = (EditText) findViewById(R.id.line_info_input);
        String type = getIntent().getStringExtra(Constant.TYPE);
        inputTitle.setTitleText(type);
        inputTitle.setRightText(R.string.save);
        inputTitle.setShowRightText(true);
        if (getString(R.string.line_scope).equals(type)) {
            input.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        String value = CommonUtils.getUnEmptyString(getIntent().getStringExtra(Constant.STRING));
        input.setText(value);
        input.setSelection(value.length());
    }

    @Override
    protected void setEvent() {
        setTopBackgroundColor(inputTitle);
        inputTitle.setTitleBarClickListener(barClickListener);
    }

    @Override
    public void onTitleRightClick() {
        String value = input.getText().toString().trim();
        if (TextUtils.isEmpty(value)) {
            CommonUtils.showToast(getContext(), getIntent().getStringExtra(Constant.TYPE));
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(Constant.STRING, value));
        finish();
    }
}
