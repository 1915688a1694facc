/*
 * Lets the user pick a daily step target on a wheel from 1000 to 100000 in steps of 1000, and
 * previews the choice in a formatted, styled line. The wheel listener keeps selectStep and the
 * preview in sync, and a title-bar right click runs postData. Without a user the value is only
 * saved locally. With a user it is sent to the server and saved locally after both success and
 * failure, and the screen then closes.
 */
package com.priratix.sportschina.activity.way;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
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
import com.priratix.sportschina.view.WheelView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 目标步数
 */
public class TargetStepActivity extends BaseActivity {
    /**
     * Template from R.string.target_step, filled with the selected item through String.format.
     */
    private String currentStepCount;
    private int selectColor;
    /**
     * Selected wheel item, including the step unit text; postData strips that text before saving
     * or sending.
     */
    private String selectStep = "";
    private SharedPreferencesUtils preferencesUtils;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_target_step;
    }

    @BindView(R.id.titlebar)
    CommonTitle titleBar;
    @BindView(R.id.currentStep)
    TextView currentStepView;
    @BindView(R.id.wheelView)
    WheelView wheelView;

    @Override
    protected void initData() {
        preferencesUtils = SharedPreferencesUtils.getUtils();
        selectColor = getResources().getColor(R.color.theme_color);
        currentStepCount = getString(R.string.target_step);
        List<String> numberList = new ArrayList<>();
        int step = 0;
        String stepString = getString(R.string.step);
        // step is raised before it is added, so the list runs 1000, 2000 … 100000. The last pass
        // starts at 99000, which is below the bound, giving 100 items.
        while (step < 100000) {
            step = step + 1000;
            numberList.add(step + stepString);
        }
        // This local shadows the field. The stored target holds only the number, so the unit is
        // appended to match wheel items such as 5000 plus the unit text.
        String currentStepCount = preferencesUtils.getString(Constant.TARGET_STEP);
        if (!TextUtils.isEmpty(currentStepCount)) {
            selectStep = currentStepCount + stepString;
        } else {
            // With no stored target the selection falls back to the first item, 1000.
            selectStep = numberList.get(0);
        }
        wheelView.setItems(numberList);
        wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                if (!TextUtils.isEmpty(item)) {
                    selectStep = item;
                    // item is reused to hold the template and is then formatted with the new
                    // selection.
                    item = TargetStepActivity.this.currentStepCount;
                    item = String.format(item, selectStep);
                    // Styles from index 3 up to, but not including, the last character; for a
                    // 12-character line that is indices 3 to 10.
                    currentStepView.setText(setTextSize(item, 3, item.length() - 1, 26, selectColor));
                }
            }
        });
        String stepText = String.format(this.currentStepCount, selectStep);
        currentStepView.setText(setTextSize(stepText, 3, stepText.length() - 1, 26, selectColor));
        // Runs after setItems so the wheel has the list to match selectStep against; the preview
        // was already set above.
        wheelView.setSelect(selectStep);
    }

    /**
     * 设置指定区间文字的大小，颜色不为0时同时设置颜色和粗体
     */
    public SpannableString setTextSize(String str_value, int firstIndex, int lastIndex, int size, int color) {
        // lastIndex is exclusive, and both indices must lie within the string or setSpan throws; a
        // color of 0 leaves only the size span.
        SpannableString sp = new SpannableString(str_value);
        sp.setSpan(new AbsoluteSizeSpan(size, true), firstIndex, lastIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (color != 0) {
                StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                sp.setSpan(new ForegroundColorSpan(color),
                        firstIndex , lastIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sp.setSpan(styleSpan, firstIndex, lastIndex,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        return sp;
    }

    @Override
    protected void setEvent() {
        titleBar.setTitleBarClickListener(barClickListener);
    }

    @Override
    public void onTitleRightClick() {
        postData();
    }


    /**
     * Saves or sends selectStep with the unit text removed, e.g. 5000 plus the unit becomes 5000.
     * The logged-out branch shows the toast and saves, but it sets no result and keeps the screen
     * open.
     */
    private void postData() {
        UserModel userModel = CommonUtils.getUserModel();
        if (userModel == null) {
            CommonUtils.showToast(getContext(), R.string.set_success);
            SharedPreferencesUtils.getUtils().saveStringValue(Constant.TARGET_STEP, selectStep.replace(getString(R.string.step), ""));
        } else {
            HashMap<String, String> param = new HashMap<>();
            param.put("steps", selectStep.replace(getString(R.string.step), ""));
            OkHttpHelper.getInstance().executeAsyncTask("/member/api/set_glob_steps", param, new SimpleHttpListener() {
                @Override
                public void onSuccess(ResultModel resultModel) {
                    super.onSuccess(resultModel);
                    CommonUtils.showToast(getContext(), R.string.set_success);
                    SharedPreferencesUtils.getUtils().saveStringValue(Constant.TARGET_STEP, selectStep.replace(getString(R.string.step), ""));
                    // RESULT_OK is set only on server success; the failure path finishes without a
                    // result.
                    setResult(RESULT_OK);
                    finish();

                }

                @Override
                public void onFailure(Exception exception, ResultModel resultModel) {
                    super.onFailure(exception, resultModel);
                    showErrorResult(resultModel);
                    SharedPreferencesUtils.getUtils().saveStringValue(Constant.TARGET_STEP, selectStep.replace(getString(R.string.step), ""));
                    finish();
                }
            });
        }
    }


}
