/*
 * Lets the user pick a withdrawal amount from a grid of amounts passed in through the intent,
 * shows whether WeChat and a phone number are bound, and opens a confirmation screen. initData
 * builds the grade list and grid. After that, onResume, onActivityResult, a grade tap and a
 * successful bind reply all re-run checkBindStatus. That method reads the current user, refreshes
 * both binding labels and, when both are bound and a grade has been tapped, builds the
 * SureWithdrawModel and sets the button state. WeChat authorization is sent through the WeChat SDK
 * and returns as a WeiXinAuthorEvent on EventBus. Its code is posted to the server, and the
 * returned user JSON is saved before the status is re-read.
 */
package com.priratix.sportschina.activity.user;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.priratix.sportschina.adapter.WithDrawMoneyGradeAdapter;
import com.priratix.sportschina.event.WeiXinAuthorEvent;
import com.priratix.sportschina.ibiz.OnItemViewClickListener;
import com.priratix.sportschina.model.OpenUserModel;
import com.priratix.sportschina.model.SureWithdrawModel;
import com.priratix.sportschina.model.UserModel;
import com.priratix.sportschina.model.WithdrawGradeModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.utils.DrawableUtil;
import com.priratix.sportschina.utils.SingleToastUtils;
import com.priratix.sportschina.utils.StringUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能：我要提现金额选择
 */

public class WithDrawActivity extends BaseActivity {
    public static final String TAG = "WithDrawActivity";
    @BindView(R.id.title)
    CommonTitle mTitle;
    @BindView(R.id.grade_rv)
    RecyclerView mGradeRv;
    @BindView(R.id.wx_user_nick)
    TextView mWxUserNick;
    @BindView(R.id.phone)
    TextView mPhone;
    @BindView(R.id.withdraw)
    TextView mWithdraw;

    private List<WithdrawGradeModel> grades;
    private IWXAPI iwxapi;
    private WithdrawGradeModel selectedModel;
    private SureWithdrawModel mSureWithdrawModel;
    /**
     * Set at the end of initData; onResume skips checkBindStatus until then.
     */
    private boolean inited;
    //已经绑定手机  0 未绑定  1 绑定
    private int mobile;
    //已经绑定微信号  0 未绑定  1 绑定
    private int wx;
    /**
     * Time of the last accepted click in onClick, used to drop taps that come within 500 ms of it.
     */
    private long lastClickTime;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw;
    }

    @Override
    protected void initData() {
        // This dialog stays up until checkBindStatus or the bind request dismisses it.
        showProgressDialog();
        iwxapi = WXAPIFactory.createWXAPI(getContext(), Constant.WXAPPID);
        handlerIntent();
        setupView();
        inited = true;
    }

    @Override
    protected void setEvent() {
        EventBus.getDefault().register(this);
    }

    private void handlerIntent() {
        // Each string in the extra becomes one selectable grade, in the same order; a missing
        // extra closes the screen.
        List<String > models = getIntent().getStringArrayListExtra("withdraw_amount");
        if (models == null) {
            finish();
        }else {
            grades = new ArrayList<>();
            for (String model:models) {
                WithdrawGradeModel gradeModel = new WithdrawGradeModel(model);
                grades.add(gradeModel);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (inited) {
            checkBindStatus();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handEvent(String event) {
        // Other code can close this screen by posting the plain string "WithDrawActivity" on
        // EventBus; the isFinishing check keeps finish from being called again while already
        // closing.
        if (event.equals("WithDrawActivity") && !isFinishing()) finish();
    }
    /**
     * 微信绑定授权结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeiXinAuthorEvent(WeiXinAuthorEvent event) {
        if (event.getState() == WeiXinAuthorEvent.AUTHORSUCCESS) {
            String code = event.getCode();
            if (!TextUtils.isEmpty(code)) {
                // The code goes to the server with open type "5"; the reply saves the user and
                // calls checkBindStatus, while the lines below use the wx and mobile values from
                // the last check.
                bindAuthor("5", code);
                if (selectedModel != null && wx == 1 && mobile == 1){
                    setWithDrawBg(mWithdraw,!selectedModel.selected);
                }
            }
        }
    }

    private void setupView() {
        mTitle.setTitleBarClickListener(barClickListener);
        // The button starts disabled and only checkBindStatus can enable it, once both bindings
        // exist and a grade is selected.
        setWithDrawBg(mWithdraw, true);
        GridLayoutManager gm = new GridLayoutManager(getContext(),3,GridLayoutManager.VERTICAL,false);
        final WithDrawMoneyGradeAdapter adapter = new WithDrawMoneyGradeAdapter();
        adapter.addGrades(grades);
        mGradeRv.setLayoutManager(gm);
        mGradeRv.setAdapter(adapter);
        mGradeRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // The column comes from the view's index among the current children, e.g. index 4
                // gives 4 % 3 = 1 and index 5 gives column 2.
                int position = parent.indexOfChild(view);
                int m = position %3;
                switch (m){
                    case 0:
                        outRect.left = CommonUtils.dip2px(16);
                        outRect.right = CommonUtils.dip2px(8);
                        break;
                    // Java picks a case by value, not position, so default still only catches
                    // column 1: 8 dp on both sides, while the outer columns get 16 dp on the
                    // screen edge.
                    default:
                        outRect.left = CommonUtils.dip2px(8);
                        outRect.right = CommonUtils.dip2px(8);
                        break;
                    case 2:
                        outRect.left = CommonUtils.dip2px(8);
                        outRect.right = CommonUtils.dip2px(16);
                        break;
                }
            }
        });
        adapter.setItemViewClickListener(new OnItemViewClickListener<WithdrawGradeModel>() {
            @Override
            public void onClick(View view, WithdrawGradeModel model, int position) {
                // Keeps at most one grade selected. Tapping the selected grade again clears its
                // flag but leaves selectedModel pointing at it, so checkBindStatus then disables
                // the button through !selected.
                for (WithdrawGradeModel grade : grades) {
                    if (grade == model){
                        selectedModel = model;
                        model.selected = !model.selected;
                    }else {
                        grade.selected = false;
                    }
                }
            adapter.notifyDataSetChanged();
            checkBindStatus();
            }
        });
    }

    private void checkBindStatus() {
        UserModel userModel = CommonUtils.getUserModel();
        OpenUserModel openUserModel = userModel.getOpen_user();
        if (openUserModel != null) {
            wx = openUserModel.getWx();
            mobile = openUserModel.getMobile();
            if (wx == 1){
                String name = CommonUtils.getUnEmptyString(openUserModel.getWx_nick());
                // A bound account with an empty nickname shows "已绑定" instead of a blank label.
                mWxUserNick.setText("".equals(name)?"已绑定":name);
            }else {
                mWxUserNick.setText(getString(R.string.to_bind_wx));
            }
            if (mobile == 1) {
                mPhone.setText(StringUtil.formatCipherPhone(userModel.getMobile(),3,7));
            }else {
                mPhone.setText(getString(R.string.to_bind_mobile));
            }
            if (wx == 1 && mobile ==1) {
                //已经绑定手机和微信号 才开启按钮点击状态
                if (selectedModel != null){
                    // mSureWithdrawModel is only built here, so it stays null until both bindings
                    // exist and a grade has been tapped during a status check.
                    mSureWithdrawModel = new SureWithdrawModel("5",openUserModel.getWx_nick(),String.valueOf(userModel.getUid()),selectedModel.moneyGrade);
                    setWithDrawBg(mWithdraw,!selectedModel.selected);
                }
            }
        }else {
            mWxUserNick.setText(getString(R.string.to_bind_wx));
            mPhone.setText(getString(R.string.to_bind_mobile));
        }
        // Closes the dialog opened by initData or bindAuthor, whichever branch was taken above.
        dismissDialog();
    }
    @OnClick({R.id.wx_bind, R.id.phone_bind, R.id.withdraw})
    public void onClick(View view) {
        // Example: taps at 1000 ms and 1300 ms drop the second, and lastClickTime stays 1000, so a
        // tap at 1400 ms is dropped as well.
        if (System.currentTimeMillis() - lastClickTime < 500){
            return;
        }
        lastClickTime = System.currentTimeMillis();
        switch (view.getId()) {

            case R.id.wx_bind:
                if (wx == 1) {
                    //跳转到账号绑定界面
                    Intent intent = new Intent(getContext(), AccountBindActivity.class);
                    // Every screen opened from here uses request code 1003; onActivityResult
                    // ignores the code and result and simply re-checks the bindings.
                    startActivityForResult(intent,1003);
                }else {
                    //拉起微信授权
                    loginWx();
                }

                break;
            case R.id.phone_bind:
                if (mobile == 1) {
                    //已经绑定 跳转到账号绑定界面
                    Intent intent = new Intent(getContext(), AccountBindActivity.class);
                    startActivityForResult(intent,1003);
                }else {
                    //前往手机号 绑定界面
                    Intent intent = new Intent(getContext(),MobileBindActivity.class);
                    startActivityForResult(intent, 1003);
                }
                break;
            case R.id.withdraw:

                try {
                    // A null amount makes toWithDraw show the "select an amount" toast instead of
                    // opening the confirmation screen.
                    toWithDraw(selectedModel == null ? null : selectedModel.moneyGrade);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                    dismissDialog();
                }

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs after any child screen returns, since binding changes made there are only picked up
        // by re-reading the user.
        checkBindStatus();
    }

    /**
     * 使用微信登录
     */
    private void loginWx(){
        SendAuth.Req req = new SendAuth.Req();
        // The reply does not come back here; it arrives as a WeiXinAuthorEvent handled by
        // onWeiXinAuthorEvent, which then calls bindAuthor.
        req.scope = "snsapi_userinfo";
        req.state = Constant.WXLOGIN;
        iwxapi.sendReq(req);
    }

    private void bindAuthor(String type, String code) {
        showProgressDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("code", code);
        params.put("opentype", type);
        // Asynchronous bind request; only a non-null success result replaces the stored user.
        OkHttpHelper.getInstance().executeAsyncTask("/passport/api/bind_oauth", params, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel model) {
                dismissDialog();
                if (model != null) {
                    saveUser(model);
                }
            }

            @Override
            public void onFailure(Exception e, ResultModel model) {
                super.onFailure(e, model);
                // On failure the stored user is left as it was, so the labels keep their previous
                // state.
                showErrorResult(model);
                dismissDialog();
            }

        });
    }

    private void saveUser(ResultModel model) {
        // Parsed only to check that the data maps to a UserModel; the raw JSON string is what gets
        // stored, and checkBindStatus then reads the user again.
        UserModel userModel = gson.fromJson(model.getData(), UserModel.class);
        if (userModel != null){
            SharedPreferencesUtils.getUtils().saveStringValue(Constant.USERKEY, model.getData().toString());
            checkBindStatus();
        }
    }

    private void toWithDraw(String money) {
        // Empty covers both null and "", so an unselected grade and a blank amount end the same
        // way.
        if (TextUtils.isEmpty(money)) {
            dismissDialog();
            SingleToastUtils.showToast(getContext(),getString(R.string.please_select_need_withdraw));
            return;
        }
        Intent intent = new Intent(getContext(),WithDrawSureActivity.class);
        // Passes the model built by the last checkBindStatus, which may be null if the bindings
        // were missing at that check.
        intent.putExtra("wr_params",mSureWithdrawModel);
        startActivity(intent);
    }

    private void setWithDrawBg(TextView button,boolean disable) {
        button.setClickable(!disable);
        int color = getContext().getResources().getColor(R.color.theme_color);
        // The corner radius is half the button's layout height, e.g. 88 px becomes 44 px, giving
        // rounded ends.
        Drawable d = DrawableUtil.getCornerDrawable(button.getLayoutParams().height >> 1, color);
        button.setBackground(d);
        if (disable) {
            button.setAlpha(0.5f);
        }else {
            button.setAlpha(1f);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Every close, including those from handlerIntent and handEvent, slides this screen out to
        // the bottom with no enter animation for the screen below.
        overridePendingTransition(0, R.anim.slide_out_to_bottom);
    }

    @Override
    protected void onDestroy() {
        // Undoes the registration made in setEvent so events are no longer delivered to this
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
