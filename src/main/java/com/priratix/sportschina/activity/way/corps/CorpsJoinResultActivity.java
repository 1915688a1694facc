/*
 * Shows the outcome of joining a team. The caller passes a JSON string under Constant.STRING,
 * which gson parses into a ResultModel; a non-empty error_msg is shown as the message, otherwise a
 * joined text. The Constant.FROM extra decides in finish whether RESULT_OK is reported.
 */
package com.priratix.sportschina.activity.way.corps;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import basicinfo.model.ResultModel;
import basicinfo.view.CommonTitle;

import butterknife.BindView;

import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.base.BaseActivity;
import com.priratix.sportschina.activity.scan.ScanActivity;
import com.priratix.sportschina.utils.Constant;

/**
 * 描述：加入战队的结果页
 */

public class CorpsJoinResultActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    CommonTitle titleBar;
    @BindView(R.id.join_corps_result)
    ImageView joinCorpsResult;
    @BindView(R.id.join_corps_desc)
    TextView joinCorpsDesc;
    String from;

    @Override
    protected void initData() {
        Intent intent = getIntent();

        if (intent == null) {
            return;
        }

        String data = intent.getStringExtra(Constant.STRING);
        from = intent.getStringExtra(Constant.FROM);
        ResultModel model;
        try {
            // If data is not valid JSON, the catch below uses the raw string as the error message,
            // so plain-text errors show as they are.
            model = gson.fromJson(data, ResultModel.class);
        } catch (Exception e) {
            e.printStackTrace();
            model = new ResultModel();
            model.setError_msg(data);
        }

        // Gson returns null for null or empty input, so a missing extra shows the
        // R.string.error_no_err message.
        if (model == null) {
            model = new ResultModel();
            model.setError_msg(getString(R.string.error_no_err));
        }


        switchLayout(model);
    }

    private void switchLayout(ResultModel resultModel) {
        if (resultModel == null) {
            return;
        }
        // An empty message is treated as a successful join.
        if (TextUtils.isEmpty(resultModel.getError_msg())){
            joinCorpsDesc.setText("已加入战队");
        }else{
            joinCorpsDesc.setText(resultModel.getError_msg());
        }
    }

    @Override
    protected void setEvent() {
        titleBar.setTitleBarClickListener(barClickListener);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_corps_join_result;
    }

    @Override
    public void finish() {
        //来自扫码页面时不设置结果
        if (!ScanActivity.FROM_LINE.equals(from)) {
            setResult(RESULT_OK);
        }
        super.finish();
    }
}
