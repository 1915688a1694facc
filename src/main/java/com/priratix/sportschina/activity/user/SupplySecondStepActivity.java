/*
 * Collects height and weight on two ruler controls and merges them with the gender and birthday
 * passed from the first step. All four values are posted to the edit_userinfo endpoint. On success
 * it stores the returned data under Constant.USERKEY and finishes with RESULT_OK, which the first
 * step relays. The rulers start at 170 and 60, then take stored UserModel values when present;
 * each ruler change updates both the string field and its label.
 */
package com.priratix.sportschina.activity.user;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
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
import com.priratix.sportschina.model.UserModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.view.RulerView;

import java.util.HashMap;

public class SupplySecondStepActivity extends BaseActivity{
    @BindView(R.id.supply_info_title)
    CommonTitle mCommonTitle;
    @BindView(R.id.height_tv)
    TextView mHeightTv;
    @BindView(R.id.height_rv)
    RulerView mHeightRv;
    @BindView(R.id.weight_tv)
    TextView mWeightTv;
    @BindView(R.id.weight_rv)
    RulerView mWeightRv;
    @BindView(R.id.done_tv)
    TextView mDoneTv;

    /**
     * Select the label text in setSpannable; any value other than TYPE_HEIGHT gets the weight
     * label.
     */
    private final int TYPE_HEIGHT = 105;
    private final int TYPE_WEIGHT = 106;
    /**
     * Ruler bounds, in the cm and kg the labels show.
     */
    private final int MIN_HEIGHT = 60;
    private final int MAX_HEIGHT = 250;
    private final int MIN_WEIGHT = 30;
    private final int MAX_WEIGHT = 300;

    /**
     * Request parameters: gender and birthday are added in initData, height and weight on the done
     * tap, so a repeated tap overwrites the earlier height and weight.
     */
    private HashMap<String,String> userInfo = new HashMap<>();
    private String genderValue;
    private String birthdayStr;
    /**
     * Defaults match the starting ruler positions and are sent unchanged if the user never moves a
     * ruler.
     */
    private String heightValue = "170";
    private String weightValue = "60";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_supply_second_step;
    }

    @Override
    protected void setEvent() {

    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        // Without extras, gender and birthday never enter the parameter map.
        if(bundle != null){
            genderValue = (String) bundle.get("gender");
            birthdayStr = (String) bundle.get("birthday");
            userInfo.put("gender",genderValue);
            userInfo.put("birthday",birthdayStr);
        }

        setTopBackgroundColor(mCommonTitle);
        mCommonTitle.setTitleBarClickListener(barClickListener);
        mHeightRv.setPaintAll(true);
        mHeightRv.setValue(170, MIN_HEIGHT, MAX_HEIGHT, 5);
        mHeightRv.setIsRounding(false);
        mHeightRv.setOnValueChangeListener(new RulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                // The ruler value is truncated, e.g. 172.6 becomes "172".
                heightValue = String.valueOf((int)value);
                mHeightTv.setText(setSpannable(TYPE_HEIGHT, heightValue));
            }
        });

        // init weight
        mWeightRv.setPaintAll(true);
        mWeightRv.setValue(60, MIN_WEIGHT, MAX_WEIGHT, 1);//default value is 60
        mWeightRv.setOnValueChangeListener(new RulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                weightValue = String.valueOf((int)value);
                mWeightTv.setText(setSpannable(TYPE_WEIGHT, weightValue));
            }
        });

        mHeightTv.setText(setSpannable(TYPE_HEIGHT,heightValue));//default height
        mWeightTv.setText(setSpannable(TYPE_WEIGHT,weightValue));//default weight


        UserModel userModel = CommonUtils.getUserModel();//get from local user MODEL
        if(userModel != null){
            String mHeight = userModel.getHeight();
            // A stored value such as "175.5" is cut to "175" before being parsed for the ruler.
            if(!TextUtils.isEmpty(mHeight) && mHeight.length() > 0){
                heightValue = mHeight;
                // If the text cannot be parsed as an integer, Integer.valueOf throws and the catch
                // logs it; the label has already been set from the text, while the ruler keeps its
                // earlier position.
                try {
                    if(heightValue.contains("."))
                        heightValue = heightValue.substring(0,heightValue.indexOf("."));
                    mHeightTv.setText(setSpannable(TYPE_HEIGHT,heightValue));
                    mHeightRv.setValue(Integer.valueOf(heightValue), MIN_HEIGHT, MAX_HEIGHT, 5);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            String mWeight = userModel.getWeight();
            if(!TextUtils.isEmpty(mWeight) && mWeight.length() > 0){
                weightValue = mWeight;
                try {
                    if(weightValue.contains("."))
                        weightValue = weightValue.substring(0,weightValue.indexOf("."));
                    mWeightTv.setText(setSpannable(TYPE_WEIGHT,weightValue));
                    mWeightRv.setValue(Integer.valueOf(weightValue), MIN_WEIGHT, MAX_WEIGHT, 1);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Builds the label text with the value highlighted after the four-character prefix.
     * @param type
     * @param curValue
     * @return
     */
    private SpannableString setSpannable(int type,String curValue){
        // The prefix is two escaped characters plus two spaces, so the value starts at index 4.
        // For "175" the spans cover indices 4 to 7, leaving the prefix and unit in normal style.
        String allText = "";
        if(type == TYPE_HEIGHT){
            allText = "\u8eab\u9ad8  " + curValue + "  cm";
        }else{
            allText = "\u4f53\u91cd  " + curValue + "  kg";
        }

        SpannableString spannableString = new SpannableString(allText);
        // Value text is coloured, enlarged 1.8 times and made bold; INCLUSIVE_EXCLUSIVE sets how
        // the span grows when text is inserted at its edges.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color)), 4, curValue.length() + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(1.8f), 4, curValue.length() + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 4, curValue.length() + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }


    @OnClick(R.id.done_tv)
    void onClick(View view){
        switch (view.getId()){
            case R.id.done_tv:
                // Height and weight are taken as they are at tap time.
                userInfo.put("height",heightValue);
                userInfo.put("weight",weightValue);
                commitUserInfo(userInfo);
                break;
            default:
                break;
        }
    }


    /**
     * Submits the supplemented user info.
     * @param userIframe
     */
    private void commitUserInfo(HashMap<String,String> userIframe){
        // The dialog is shown before the request and dismissed in both callbacks.
        showProgressDialog();
        OkHttpHelper.getInstance().executeAsyncTask("/passport/api/edit_userinfo", userIframe, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel resultModel) {
                dismissDialog();
                // A null result dismisses the dialog but leaves the screen open with no result
                // set.
                if(resultModel != null){
                    setResult(RESULT_OK);
                    // The returned data's string form replaces the stored user record; setResult
                    // comes before finish so the first step receives RESULT_OK.
                    SharedPreferencesUtils.getUtils().saveStringValue(Constant.USERKEY, resultModel.getData().toString());
                    finish();
                }
            }

            @Override
            public void onFailure(Exception e, ResultModel errorInfo) {
                // On failure the error is shown and the screen stays open for another try.
                super.onFailure(e, errorInfo);
                showErrorResult(errorInfo);
                dismissDialog();
            }
        });
    }

}
