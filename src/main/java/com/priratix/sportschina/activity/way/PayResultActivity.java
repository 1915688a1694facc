/*
 * Shows the outcome screen after paying, optionally with a coloured countdown to the activity
 * start, and offers a single completion button to leave it. initData reads the intent extras and
 * decides whether the countdown line appears. The button either follows the schema held in the
 * passed GoModel or opens MineActiveListActivity, then finishes with RESULT_OK.
 */
package com.priratix.sportschina.activity.way;

import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import basicinfo.view.CommonTitle;

import butterknife.BindView;
import butterknife.OnClick;

import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.base.BaseActivity;
import com.priratix.sportschina.activity.way.score.MineActiveListActivity;
import com.priratix.sportschina.model.GoModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;

public class PayResultActivity extends BaseActivity {
    @BindView(R.id.title_pay_result)
    CommonTitle titlePayResult;
    @BindView(R.id.pay_result_image)
    ImageView payResultImage;
    @BindView(R.id.pay_result_text)
    TextView payResultText;
    @BindView(R.id.sub_complete)
    TextView subComplete;
    @BindView(R.id.tv_left_time)
    TextView tvLeftTime;

    private GoModel goModel;

    private String pre_reg;//报名状态，为"0"时不显示活动倒计时
    private String leftTime;//距离活动开始的剩余时间

    @Override
    protected void setEvent() {

    }

    @Override
    protected void initData() {
        setSwipeBackEnable(false);
        Intent intent = getIntent();
        // An empty or missing leftTime hides the countdown line.
        leftTime = intent.getStringExtra("leftTime");
        pre_reg = intent.getStringExtra("pre_reg");
        goModel = intent.getParcelableExtra(Constant.MODEL);
        initLeftData();
    }

    private void initLeftData() {
        // The countdown shows only when leftTime has text and pre_reg is anything other than "0";
        // otherwise the TextView is set to GONE and takes no space in the layout.
        if (!TextUtils.isEmpty(leftTime)&&!pre_reg.equals("0")) {
            String textStr =  String.format("距离活动开始还有%s", leftTime);
            // Colours only the trailing leftTime part: for leftTime "2天" the text has 10
            // characters, so the span covers indexes 8 to 10.
            SpannableString spannableString = setTextSize(textStr,textStr.length()-leftTime.length(),textStr.length());
            tvLeftTime.setText(spannableString);
        }else {
            tvLeftTime.setVisibility(View.GONE);
        }
    }


    /**
     * Applies a foreground span in the theme colour over [startIndex, endIndex); the exclusive
     * flags keep text inserted at either edge from taking the colour.
     */
    public SpannableString setTextSize(String textStr, int startIndex, int endIndex){
        int themeColor = getResources().getColor(R.color.theme_color);
        SpannableString spannableString = new SpannableString(textStr);
        spannableString.setSpan(new ForegroundColorSpan(themeColor), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @OnClick(R.id.sub_complete)
    public void onViewClicked() {
        if (goModel != null) {
            Intent intent = CommonUtils.getIntent(getContext(), goModel.getSchema());
            // A schema that resolves to no intent, or to one without a target component, starts
            // nothing, yet the screen still closes below.
            if (intent != null && intent.getComponent() != null) {
                startActivity(intent);
            }
        } else {
            startActivity(new Intent(getContext(), MineActiveListActivity.class));
        }
        // setResult and finish run in every branch, so the caller sees RESULT_OK however this
        // button is reached.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_result;
    }

}
