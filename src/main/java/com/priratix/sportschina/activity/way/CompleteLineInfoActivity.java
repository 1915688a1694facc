/*
 * Shows a sign-up form for one line whose id arrives as an intent extra: it loads the line's title
 * and price, pre-fills name, gender and mobile from the stored user profile, and lets the user
 * change them before submitting. mTempUserModel holds the values that will be sent. Every edit
 * path writes into it and then calls checkLineInfo, which enables the submit button only when all
 * three values are set and the disclaimer box is checked. Submitting asks for confirmation, posts
 * the sign-up, and, when data comes back, opens a payment screen resolved from the returned
 * schema. Child screens report back through onActivityResult, which either refreshes a field or
 * closes this screen.
 */
package com.priratix.sportschina.activity.way;

import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import basicinfo.http.OkHttpHelper;
import basicinfo.http.SimpleHttpListener;
import basicinfo.model.ResultModel;
import basicinfo.utils.SharedPreferencesUtils;
import basicinfo.view.CommonTitle;
import basicinfo.view.TextViewFixTouchConsume;

import butterknife.BindView;
import butterknife.OnClick;

import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.base.BaseActivity;
import com.priratix.sportschina.activity.home.WebActivity;
import com.priratix.sportschina.activity.login.LoginActivity;
import com.priratix.sportschina.activity.user.EditMobileActivity;
import com.priratix.sportschina.activity.user.EditRealNameActivity;
import com.priratix.sportschina.model.ApplyPayModel;
import com.priratix.sportschina.model.LineDetailModel;
import com.priratix.sportschina.model.UserModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.view.dialog.MessageDialog;
import com.priratix.sportschina.view.dialog.PickGenderDialog;

import java.util.HashMap;

/**
 * 完善信息页面
 */
public class CompleteLineInfoActivity extends BaseActivity {

    @BindView(R.id.titlebar)
    CommonTitle titlebar;
    @BindView(R.id.line_title)
    TextView lineTitle;
    @BindView(R.id.feed_type)
    TextView feedType;
    @BindView(R.id.name)
    TextView userName;
    @BindView(R.id.rl_name)
    RelativeLayout rlName;
    @BindView(R.id.gender)
    TextView userGender;
    @BindView(R.id.rl_sex)
    RelativeLayout rlSex;
    @BindView(R.id.mobile)
    TextView userMobile;
    @BindView(R.id.rl_mobile)
    RelativeLayout rlMobile;
    @BindView(R.id.security_info)
    CheckBox securityInfo;
    @BindView(R.id.subLineInfo)
    TextView subLineInfo;

    @BindView(R.id.pre_pay_type)
    TextView prePayType;

    /**
     * Sent as "id" in both the detail and sign-up requests, and appended last in the payment
     * string.
     */
    private String mLineId;

    /**
     * 更新手机号码
     */
    private static final int EDIT_MOBILE = 10001;
    /**
     * 更新姓名
     */
    private static final int EDIT_REAL_NAME = 10002;
    /**
     * 更新是否支付
     */
    private static final int PAY_RESULT = 10003;
    private String mLeftTime;

    /**
     * Holds only values the user actually has; placeholders shown on screen are never copied here,
     * so checkLineInfo treats them as missing.
     */
    private UserModel mTempUserModel;

    private String mPre_reg;


    @Override
    protected void initData() {
        //设置安全免责
        setSecurityInfo();
        //设置不可向右滑动退出
        setSwipeBackEnable(false);

        // Must exist before initUserInfo runs, because that method and every later edit call
        // setters on it.
        mTempUserModel = new UserModel();

        //获取跑步ID
        mLineId = getIntent().getStringExtra(Constant.STRING);
        // With no id, neither the profile nor the line details load, and the submit button keeps
        // whatever enabled state the layout gives it.
        if (TextUtils.isEmpty(mLineId)) {
            return;
        }
        //初始化个人信息
        initUserInfo();
        //初始化跑步信息
        initLineInfo();
    }

    /**
     * 初始化跑步信息
     */
    private void initLineInfo() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("id", mLineId);
        // Runs asynchronously; on success the data is parsed by gson into LineDetailModel for
        // updateLineInfo, while a failure is left to the base listener.
        OkHttpHelper.getInstance().executeAsyncTask("/sport/api/line_detail", hashMap, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel resultModel) {
                super.onSuccess(resultModel);
                if (resultModel != null) {
                    LineDetailModel model = gson.fromJson(resultModel.getData(), LineDetailModel.class);
                    updateLineInfo(model);
                }
            }

            @Override
            public void onFailure(Exception e, ResultModel resultModel) {
                super.onFailure(e, resultModel);
            }
        });
    }


    /**
     * 跑步信息
     */
    private void updateLineInfo(LineDetailModel model) {
        if (model == null) return;
        lineTitle.setText(model.getTitle());
        mLeftTime = model.getLefttime();
        //是否是预支付
        mPre_reg = model.getPay_type();
        String pay_type = model.getPay_type();
        // Pay type "0" shows the free label; any other type shows the price parsed as a Double, so
        // a price of "30" is shown as "¥ 30.0".
        feedType.setText(pay_type.equals("0") ? "免费" : String.format("¥ %s", Double.valueOf(model.getPrice())));
        // The pre-pay hint appears only for pay type "1"; other paid types show the price without
        // it.
        prePayType.setVisibility(pay_type.equals("1") ? View.VISIBLE : View.GONE);
        subLineInfo.setText(pay_type.equals("0") ? "完成" : "去支付");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Swallowing the back key, together with disabling swipe-back, means the screen closes
        // only through the title bar or a child screen's result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 设置安全须知
     */
    private void setSecurityInfo() {
        //创建一个 SpannableString对象
        StringBuffer sb = new StringBuffer();
        // The leading text is padded with two spaces on each side, and startPoint records where
        // the disclaimer text begins. For example, a four-character read string gives startPoint
        // 8, so only the text from index 8 onward becomes clickable.
        sb.append("  ").append(getString(R.string.read)).append("  ");
        int startPoint = sb.length();
        sb.append(getString(R.string.harmless));
        SpannableString spannableString = new SpannableString(sb.toString());
        // The exclusive flags keep text added at either edge outside the clickable span.
        spannableString.setSpan(new TagSpan(), startPoint, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //为TextView设置文本
        securityInfo.setText(spannableString);
        //设置为可点击的类型
        securityInfo.setMovementMethod(TextViewFixTouchConsume.LocalLinkMovementMethod.getInstance());
        //设置选中后背景为透明
        securityInfo.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * 设置点击事件
     */
    class TagSpan extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            // The disclaimer page URL comes from stored preferences; if it is missing or empty,
            // the click does nothing.
            String holdUrl = SharedPreferencesUtils.getUtils().getString("hold_harmless_url");
            if (!TextUtils.isEmpty(holdUrl)) {
                startActivity(new Intent(getContext(), WebActivity.class).putExtra(Constant.STRING, holdUrl));
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Only calls the default drawing, so the span keeps the standard link colour and
            // underline.
            super.updateDrawState(ds);
        }
    }

    /**
     * 初始化用户信息
     */
    private void initUserInfo() {
        // With no stored user it opens login and returns before checkLineInfo, so the button state
        // is not set here.
        UserModel model = CommonUtils.getUserModel();
        if (model == null) {
            startActivity(new Intent(getContext(), LoginActivity.class));
            return;
        }

        // These placeholders are shown in the text views when a profile value is empty.
        String mTempTruename = "请填写姓名";
        String mTempGender = "请选择性别";
        String mTempMobile = "请填写手机号";

        String truename = model.getTruename();
        String gender = model.getGender();
        String mobile = model.getMobile();

        if (!TextUtils.isEmpty(truename)) {
            mTempTruename = truename;
            mTempUserModel.setTruename(truename);
        }

        if (!TextUtils.isEmpty(gender)) {
            mTempGender = gender;
            mTempUserModel.setGender(gender);
        }

        if (!TextUtils.isEmpty(mobile)) {
            mTempMobile = mobile;
            mTempUserModel.setMobile(mobile);
        }


        // By this point mTempGender holds the real gender whenever one exists. "1" is shown as
        // male and any other non-empty value as female, while an empty gender keeps the
        // placeholder.
        String sex = TextUtils.isEmpty(gender) ? mTempGender : (mTempGender.equals("1") ? "男" : "女");

        userName.setText(mTempTruename);
        userGender.setText(sex);
        userMobile.setText(mTempMobile);

        // Sets the initial button state from the pre-filled values; the disclaimer box decides the
        // result until it is ticked.
        checkLineInfo();
    }

    @Override
    protected void setEvent() {
        titlebar.setTitleBarClickListener(barClickListener);
    }


    /**
     * 检查输入信息
     */
    private void checkLineInfo() {
        if (mTempUserModel != null) {
            String mobile = mTempUserModel.getMobile();
            String truename = mTempUserModel.getTruename();
            String gender = mTempUserModel.getGender();

            // All four conditions must hold. One missing value, or an unticked box, disables the
            // button.
            if (!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(truename) && !TextUtils.isEmpty(gender) && securityInfo.isChecked()) {
                subLineInfo.setEnabled(true);
            } else {
                subLineInfo.setEnabled(false);
            }

        }
    }


    /**
     * 获取layout id
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_complete_line_info;
    }

    /**
     * A CheckBox toggles its state before this handler runs, so the security_info case sees the
     * new checked value.
     */
    @OnClick({R.id.rl_mobile, R.id.rl_name, R.id.rl_sex, R.id.security_info, R.id.subLineInfo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //跳转到修改手机号
            case R.id.rl_mobile:
                startActivityForResult(new Intent(getContext(), EditMobileActivity.class), EDIT_MOBILE);
                break;
            //跳转到修改姓名
            case R.id.rl_name:
                startActivityForResult(new Intent(getContext(), EditRealNameActivity.class), EDIT_REAL_NAME);
                break;
            //跳转到修改性别
            case R.id.rl_sex:
                showPickGenderDialog();
                break;
            //点击选中安全免责声明
            case R.id.security_info:
                checkLineInfo();
                break;
            //报名
            case R.id.subLineInfo:
                //弹窗提示确定个人信息
                showConfirmMsgDialog();
                break;
            default:
                break;
        }
    }

    /**
     * 显示报名确定信息弹窗
     */
    private void showConfirmMsgDialog() {
        int texColor = getResources().getColor(R.color.theme_color);
        MessageDialog messageDialog = new MessageDialog(getContext(), "确定", "取消");
        messageDialog.setTitle("");
        messageDialog.setMessage(R.string.confirm_line_info);
        messageDialog.setConfirmTextColor(texColor);
        // Only the confirm button submits; cancel just closes the dialog.
        messageDialog.show(new MessageDialog.MessageCallBack() {
            @Override
            public void onOkClick() {
                //提交跑步报名信息
                uploadSignUpInfo();
            }

            @Override
            public void onCancelClick() {

            }
        });
    }

    @Override
    protected void onTitleRightClick() {
        finish();
    }

    /**
     * 上传报名信息
     */
    private void uploadSignUpInfo() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("id", mLineId);
        // The values sent are the ones held on this screen, which may differ from the stored
        // profile after a gender pick.
        hashMap.put("sex", mTempUserModel.getGender());
        hashMap.put("name", mTempUserModel.getTruename());
        hashMap.put("mobile", mTempUserModel.getMobile());

        //显示等待框
        showProgressDialog();
        OkHttpHelper.getInstance().executeAsyncTask("/sport/api/orun_signup", hashMap, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel resultModel) {
                // A success that carries no data only hides the progress dialog, and the screen
                // stays open.
                if (resultModel.getData() != null) {
                    ApplyPayModel applyPayModel = gson.fromJson(resultModel.getData(), ApplyPayModel.class);
                    //校验支付信息
                    checkPayInfo(applyPayModel);
                }
                //隐藏等待框
                dismissDialog();
            }

            @Override
            public void onFailure(Exception e, ResultModel resultModel) {
                super.onFailure(e, resultModel);
                //隐藏等待框
                dismissDialog();
                // A failure hides the dialog first and then shows the error from the result.
                showErrorResult(resultModel);
            }
        });
    }


    /**
     * 校验支付信息
     */
    private void checkPayInfo(ApplyPayModel model) {
        if (model == null) {
            return;
        }
        //支付必要字段
        StringBuffer payInfo = new StringBuffer();
        //支付方式
        payInfo.append("3");
        //支付单号
        payInfo.append("|").append(model.getOrder_sn());
        //金额
        payInfo.append("|").append(model.getPrice());
        //跑步id
        payInfo.append("|").append(mLineId);

        // If the returned schema does not resolve to an Intent with a target component, nothing is
        // launched and the screen stays open.
        Intent intent = CommonUtils.getIntent(getContext(), model.getSchema());
        if (intent == null || intent.getComponent() == null) {
            return;
        }
        intent.putExtra("payInfo", payInfo.toString());
        // How the payment screen returns is handled by the PAY_RESULT branches in
        // onActivityResult.
        startActivityForResult(intent, PAY_RESULT);
    }

    /**
     * 显示性别选择对话框
     */
    private void showPickGenderDialog() {
        UserModel userModel = CommonUtils.getUserModel();
        //选择性别
        PickGenderDialog pickGenderDialog = new PickGenderDialog(getContext());
        // The dialog preselects the stored profile's gender whenever a user is stored, even after
        // a different gender was picked here. It falls back to the picked value only when no user
        // is stored.
        pickGenderDialog.initData(userModel != null ? userModel.getGender() : mTempUserModel.getGender());
        pickGenderDialog.show();
        pickGenderDialog.setPickGenderListener(new PickGenderDialog.PickGenderListener() {
            @Override
            public void pickGender(String gender) {
                // Uses the same mapping as initUserInfo: "1" is male and anything else is female.
                String sex = gender.equals("1") ? "男" : "女";
                userGender.setText(sex);
                mTempUserModel.setGender(gender);
                checkLineInfo();
            }
        });
    }

    /**
     * 记录新的姓名和手机号码
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The mobile comes from the "mobile" extra. The name is re-read from the stored profile,
        // so the edit screen is expected to have saved it. Any other request code with RESULT_OK,
        // including a finished payment, closes this screen with RESULT_OK.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case EDIT_MOBILE:
                    if (data != null) {
                        String mobile = data.getStringExtra("mobile");
                        userMobile.setText(mobile);
                        mTempUserModel.setMobile(mobile);
                        checkLineInfo();
                    }
                    break;
                case EDIT_REAL_NAME:
                    UserModel userModel = CommonUtils.getUserModel();
                    userName.setText(userModel.getTruename());
                    mTempUserModel.setTruename(userModel.getTruename());
                    checkLineInfo();
                    break;
                default:
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        } else if (requestCode == PAY_RESULT) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }


    @Override
    public void finish() {
        super.finish();
        // Every close path plays the out_bottom exit animation, with no enter animation for the
        // screen below.
        overridePendingTransition(0, R.anim.out_bottom);
    }
}
