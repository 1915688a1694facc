/*
 * Screen for entering reasons to refuse a reported item. initData reads the report model and line
 * ID from the intent and fetches the line's info. Its list of "name/id" reason strings becomes a
 * row of toggleable labels in a flow layout. Toggling labels fills labelsText, and the bottom
 * button joins the selected names, each wrapped as #name#, with the typed text into one reason
 * string. That string is posted with method -1, and on success the screen finishes with RESULT_OK.
 * A text watcher keeps the typed input at no more than 80 characters and shows the count.
 */
package com.priratix.sportschina.activity.control;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import basicinfo.http.OkHttpHelper;
import basicinfo.http.SimpleHttpListener;
import basicinfo.model.ResultModel;
import basicinfo.utils.SharedPreferencesUtils;
import basicinfo.view.CommonTitle;

import butterknife.BindView;
import butterknife.OnClick;

import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.base.BaseActivity;
import com.priratix.sportschina.model.ReportListModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.view.label.Label;
import com.priratix.sportschina.view.layout.FlowLayout;
import com.priratix.sportschina.view.layout.ShadowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

public class RefuseReasonActivity extends BaseActivity implements TextWatcher {
    @BindView(R.id.feed_back_content)
    EditText feedBackContent;
    @BindView(R.id.input_num)
    TextView inputNum;
    @BindView(R.id.feedback_reason)
    FlowLayout feedbackReason;
    @BindView(R.id.main_bottom_text)
    TextView mainBottomText;
    @BindView(R.id.main_bottom_button)
    ShadowLayout mainBottomButton;
    @BindView(R.id.title_bar)
    CommonTitle titleBar;
    @BindView(R.id.reasonTitle)
    TextView reasonTitle;
    private ReportListModel listModel;
    private String lineId;

    private boolean isEnable = false;
    private String selectId = "";
    private int lastSelectedIndex = 0;
    /**
     * Label views in the order they were added to the flow layout.
     */
    private ArrayList<TextView> labels = new ArrayList<>();
    /**
     * Names of the currently selected labels, in the order they were selected; an empty list is
     * what blocks submission.
     */
    private ArrayList<String> labelsText = new ArrayList<>();
    /**
     * Format wrapping one reason name, so "Spam" becomes "#Spam#".
     */
    private String reasonTag = "#%s#";

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            listModel = intent.getParcelableExtra(Constant.STRING);
            lineId = intent.getStringExtra(Constant.LINE_ID);
        }
        // Label building waits on this asynchronous request, so the flow layout stays empty until
        // the response arrives.
        getManageLineInfo();
        int color = getResources().getColor(R.color.theme_color);
        // Appends an asterisk and colours only that last character. For example "Reason" becomes
        // "Reason*" and the span covers index 6 to 7.
        String text = reasonTitle.getText().toString().trim() + "*";
        SpannableString spanStr = CommonUtils.setTextStyle(text, text.length() - 1, text.length(), 14, color, Typeface.NORMAL);
        reasonTitle.setText(spanStr);

    }

    private void getManageLineInfo() {
        HashMap<String, String> params = new HashMap<>();
        params.put("line_id", lineId);
        // Posts line_id and parses the response data as a line info. Its report reason list feeds
        // getReportReason; a null result, line info or info skips label creation.
        OkHttpHelper.getInstance().executeAsyncTask("/manage/api/get_line_info", params, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel result) {
                super.onSuccess(result);
                if (result != null) {
                    ReportListActivity.LineInfo lineInfo = gson.fromJson(result.getData(), ReportListActivity.LineInfo.class);
                    if (lineInfo != null&&lineInfo.info!=null) {
                        getReportReason(lineInfo.info.report_reaspn);
                    }
                }


            }

            @Override
            public void onFailure(Exception e, ResultModel result) {
                super.onFailure(e, result);

            }
        });
    }

    private void submitReason(String text) {
        // Only the report's data being null stops submission here; the progress dialog is shown
        // only after this check passes.
        if (listModel.getData() == null) {
            return;
        }
        showProgressDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("id", listModel.getId());
        params.put("method", "-1");
        params.put("reason", text);
        // Method "-1" with the composed reason text is the request sent for a refusal. Success
        // toasts, sets RESULT_OK and closes the screen, while failure toasts the server's error
        // message and leaves the screen open.
        OkHttpHelper.getInstance().executeAsyncTask("/manage/api/report_deal", params, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel result) {
                dismissDialog();
                super.onSuccess(result);
                CommonUtils.showToast(getContext(), R.string.make_success);
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(Exception e, ResultModel result) {
                super.onFailure(e, result);
                dismissDialog();
                CommonUtils.showToast(getContext(), result.getError_msg());
            }
        });
    }

    private void getReportReason(List<String> list) {
        // A null or empty reason list builds no labels and leaves the flow layout unchanged.
        if (list == null || list.isEmpty()) {
            return;
        }

        int spaceHorizontal = CommonUtils.dip2px(5);
        int spaceVertical = CommonUtils.dip2px(7.5F);
        int labelTextSize = 14;
        int interval = CommonUtils.dip2px(12);
        int margin = interval * 2;
        int height = CommonUtils.dip2px(36);

        // Labels are built only when a non-empty JSON array is stored under this preference key.
        // The array's contents are not used, and the labels come from the server list.
        String text = SharedPreferencesUtils.getUtils().getString("feedkack_reason");
        if (!TextUtils.isEmpty(text)) {
            try {
                JSONArray array = new JSONArray(text);
                int length = array.length();
                if (length > 0) {
                    // Each label's index in the list is its position, and its click listener
                    // captures that index together with the parsed name and id.
                    for (int i = 0; i < list.size(); i++) {
                        Label item = parseFeedBackStr(list.get(i));
                        TextView label = new TextView(getContext());
                        label.setText(item.getName());
                        label.setGravity(Gravity.CENTER);
                        label.setBackgroundResource(R.drawable.selector_feedback);
                        label.setTextColor(Color.parseColor("#666666"));
                        label.setOnClickListener(new LabelClickListener(item, i));
                        label.setTextSize(labelTextSize);
                        // The width is the measured text plus 24dp, giving 12dp of padding on each
                        // side. The height is fixed at 36dp, with 5dp side margins and 7.5dp top
                        // and bottom margins.
                        float width = label.getPaint().measureText(item.getName()) + margin;
                        int labelWidth = (int) width;
                        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(labelWidth, height);
                        params.rightMargin = spaceHorizontal;
                        params.leftMargin = spaceHorizontal;
                        params.bottomMargin = spaceVertical;
                        params.topMargin = spaceVertical;
                        label.setLayoutParams(params);
                        labels.add(label);
                        feedbackReason.addView(label);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    class LabelClickListener implements View.OnClickListener {
        Label label;
        int index = 0;

        public LabelClickListener(Label label, int index) {
            this.label = label;
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            // Each tap flips the view's selected state, which drives the selector background and
            // decides whether the name is added or removed.
            v.setSelected(!v.isSelected());
            if (v.isSelected()) {
                labelsText.add(label.getName());
                // selectId holds the last selected label's id and is cleared by any deselection,
                // even if other labels remain selected.
                selectId = label.getId();
            } else {
                // This removes one occurrence of the name, so two labels with the same name share
                // an entry.
                labelsText.remove(label.getName());
                selectId = "";
            }
            // The bottom text is enabled only while at least one label is selected.
            mainBottomText.setEnabled(!labelsText.isEmpty());
        }
    }

    private void setReasonTag(String text, String reason) {
        text = String.format(reasonTag, reason) + text;
        int color = getResources().getColor(R.color.theme_color);
        SpannableString spanStr = CommonUtils.setTextStyle(text, 0, String.format(reasonTag, reason).length(), 14, color, Typeface.NORMAL);
        feedBackContent.setText(spanStr);
    }

    private Label parseFeedBackStr(String str) {
        // Expects "name/id". For example "Spam/3" gives name "Spam" and id "3", while "a/b/c" or a
        // string with no slash leaves both unset.
        String[] parts = str.split("/");
        Label label = new Label();
        if (parts.length == 2) {
            label.setName(parts[0]);
            label.setId(parts[1]);
        }
        return label;
    }

    private void deal(String method) {
        if (listModel == null) {
            return;
        }
        showProgressDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("id", listModel.getId());
        params.put("method", method);
        OkHttpHelper.getInstance().executeAsyncTask("/manage/api/report_deal", params, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel result) {
                super.onSuccess(result);
                dismissDialog();
                CommonUtils.showToast(getContext(), R.string.make_success);
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(Exception e, ResultModel result) {
                super.onFailure(e, result);
                showErrorResult(result);
                dismissDialog();
            }
        });
    }

    @Override
    protected void setEvent() {
        // The activity is its own text watcher, and only onTextChanged acts.
        feedBackContent.addTextChangedListener(this);
        titleBar.setTitleBarClickListener(barClickListener);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        int inputLength = s.length();
        // For a length from 1 to 80, the counter shows something like "12/80". At zero neither
        // branch runs, so the counter keeps its previous text.
        if (inputLength > 0 && inputLength <= 80) {
            String input = inputLength + "/80";
            inputNum.setText(input);
        } else if (inputLength > 80) {
            CommonUtils.showToast(getContext(), "不能超过80字");
            String text = feedBackContent.getText().toString();
            // Setting the truncated text re-enters onTextChanged with length 80, which writes
            // "80/80". Control then returns here and replaces that with the coloured version, so
            // order matters.
            feedBackContent.setText(text.substring(0, 80));
            feedBackContent.setSelection(80);
            int len = feedBackContent.getText().toString().length();
            String remark = len + "/80";
            int color = getResources().getColor(R.color.theme_color);
            // The span starts after "80/", so only the "80" limit part is coloured.
            SpannableString spanStr = CommonUtils.setTextStyle(remark, (len + "/").length(), remark.length(), 12, color, Typeface.NORMAL);
            inputNum.setText(spanStr);
        }
    }

    @OnClick(R.id.main_bottom_button)
    public void onViewClicked() {
        // With nothing selected, the bottom text is disabled and a toast asks the user to choose a
        // reason; no request is sent.
        if (labelsText.isEmpty()) {
            mainBottomText.setEnabled(false);
            CommonUtils.showToast(getContext(), "请选择原因");
            return;
        }
        StringBuilder builder = new StringBuilder();
        for (String s : labelsText) {
            // Names are joined in selection order, then the trimmed input is appended. For
            // example, selections "A" and "B" with input " hi " give "#A##B#hi".
            builder.append(String.format(reasonTag, s)) ;
        }
        String text = feedBackContent.getText().toString().trim();
        builder.append(text);
        String make = builder.toString();
        submitReason(make);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }


    @Override
    public void finish() {
        super.finish();
        setResult(Activity.RESULT_OK);
        // The bottom slide animation replaces the default exit transition and must follow
        // super.finish to apply to this close.
        overridePendingTransition(R.anim.in_bottom, R.anim.out_bottom);
    }

    /**
     * @return Resource ID,fill in the layout resources
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_refuse_reason;
    }
}
