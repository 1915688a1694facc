package com.priratix.sportschina.activity.control;

import android.content.Intent;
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
import com.priratix.sportschina.model.ConsoleAboutModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;

import java.util.HashMap;

/**
 * 管理后台 - 远程打卡(路由 MANAGE_REMOTE_CLOCK): 给指定用户(uid)的指定点位(序号)补打卡,
 * /manage/api/remote_clock(line_id, uid, point_order)。
 * 线路 id 来自控制台的 Constant.MODEL(ConsoleAboutModel), 或路由值 Constant.STRING。
 */
public class RemoteClockActivity extends BaseActivity {

    private CommonTitle titleBar;
    private EditText uidInput;
    private EditText pointInput;
    private Button commit;
    private String lineId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_remote_clock;
    }

    @Override
    protected void initData() {
        titleBar = (CommonTitle) findViewById(R.id.title_bar);
        uidInput = (EditText) findViewById(R.id.manual_uid);
        pointInput = (EditText) findViewById(R.id.manual_point);
        commit = (Button) findViewById(R.id.commit);
        Intent intent = getIntent();
        ConsoleAboutModel model = intent.getParcelableExtra(Constant.MODEL);
        lineId = model != null ? model.lineId : intent.getStringExtra(Constant.STRING);
        if (TextUtils.isEmpty(lineId)) {
            CommonUtils.showToast(getContext(), R.string.error_msg);
            finish();
        }
    }

    @Override
    protected void setEvent() {
        titleBar.setTitleBarClickListener(barClickListener);
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        String uid = uidInput.getText().toString().trim();
        String point = pointInput.getText().toString().trim();
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(point)) {
            CommonUtils.showToast(getContext(), "请输入用户ID和点位序号");
            return;
        }
        showProgressDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("line_id", lineId);
        params.put("uid", uid);
        params.put("point_order", point);
        OkHttpHelper.getInstance().executeAsyncTask("/manage/api/remote_clock", params, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel resultModel) {
                super.onSuccess(resultModel);
                dismissDialog();
                CommonUtils.showToast(getContext(), R.string.send_notice_success);
                pointInput.setText("");
            }

            @Override
            public void onFailure(Exception exception, ResultModel resultModel) {
                super.onFailure(exception, resultModel);
                dismissDialog();
                showErrorResult(resultModel);
            }
        });
    }
}
