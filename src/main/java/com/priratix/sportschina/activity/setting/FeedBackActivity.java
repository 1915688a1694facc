package com.priratix.sportschina.activity.setting;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import basicinfo.http.OkHttpHelper;
import basicinfo.http.SimpleHttpListener;
import basicinfo.model.ResultModel;
import basicinfo.utils.SharedPreferencesUtils;
import basicinfo.view.CommonTitle;

import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.base.BaseActivity;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.view.layout.FlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

/**
 * 问题反馈(路由 FEEDBACK, 我的 - 问题反馈): 选反馈类型(设置项 feedkack_reason, "名称/id" 的 JSON 数组)
 * 并填写内容, 提交 /common/api/feedback(type = 选中类型的 id, 逗号分隔; content)。
 */
public class FeedBackActivity extends BaseActivity implements TextWatcher {

    private static final int MAX_LENGTH = 200;

    private CommonTitle titleBar;
    private FlowLayout reasonLayout;
    private EditText content;
    private TextView inputNum;
    private Button commit;

    private final List<String> selectedIds = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feed_back;
    }

    @Override
    protected void initData() {
        titleBar = (CommonTitle) findViewById(R.id.title_bar);
        reasonLayout = (FlowLayout) findViewById(R.id.feedback_reason);
        content = (EditText) findViewById(R.id.feed_back_content);
        inputNum = (TextView) findViewById(R.id.input_num);
        commit = (Button) findViewById(R.id.commit);
        inputNum.setText("0/" + MAX_LENGTH);
        addReasonLabels();
        updateCommit();
    }

    @Override
    protected void setEvent() {
        titleBar.setTitleBarClickListener(barClickListener);
        content.addTextChangedListener(this);
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void addReasonLabels() {
        String text = SharedPreferencesUtils.getUtils().getString("feedkack_reason");
        if (TextUtils.isEmpty(text)) {
            reasonLayout.setVisibility(View.GONE);
            return;
        }
        try {
            JSONArray array = new JSONArray(text);
            int height = CommonUtils.dip2px(32);
            int space = CommonUtils.dip2px(5);
            int padding = CommonUtils.dip2px(12);
            for (int i = 0; i < array.length(); i++) {
                String[] parts = array.optString(i).split("/");
                final String name = parts[0];
                final String id = parts.length > 1 ? parts[1] : parts[0];
                TextView label = new TextView(getContext());
                label.setText(name);
                label.setGravity(Gravity.CENTER);
                label.setTextSize(14);
                label.setTextColor(Color.parseColor("#666666"));
                label.setPadding(padding, 0, padding, 0);
                label.setBackgroundResource(R.drawable.selector_feedback);
                label.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        v.setSelected(!v.isSelected());
                        if (v.isSelected()) {
                            selectedIds.add(id);
                        } else {
                            selectedIds.remove(id);
                        }
                        updateCommit();
                    }
                });
                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, height);
                params.setMargins(space, space, space, space);
                reasonLayout.addView(label, params);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reasonLayout.setVisibility(View.GONE);
        }
    }

    private void updateCommit() {
        commit.setEnabled(!selectedIds.isEmpty() || content.getText().toString().trim().length() > 0);
    }

    private void submit() {
        String text = content.getText().toString().trim();
        if (TextUtils.isEmpty(text) && selectedIds.isEmpty()) {
            CommonUtils.showToast(getContext(), "请选择反馈类型或填写反馈内容");
            return;
        }
        commit.setEnabled(false);
        showProgressDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("type", TextUtils.join(",", selectedIds));
        params.put("content", text);
        OkHttpHelper.getInstance().executeAsyncTask("/common/api/feedback", params, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel resultModel) {
                super.onSuccess(resultModel);
                dismissDialog();
                CommonUtils.showToast(getContext(), "感谢您的反馈");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(Exception e, ResultModel resultModel) {
                super.onFailure(e, resultModel);
                dismissDialog();
                updateCommit();
                showErrorResult(resultModel);
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > MAX_LENGTH) {
            s.delete(MAX_LENGTH, s.length());
            CommonUtils.showToast(getContext(), "不能超过" + MAX_LENGTH + "字");
        }
        inputNum.setText(s.length() + "/" + MAX_LENGTH);
        updateCommit();
    }
}
