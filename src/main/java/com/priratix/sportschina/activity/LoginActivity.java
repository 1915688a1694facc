/*
 * Drives phone-and-password sign-in. The phone field is prefilled from the locally stored user
 * row, and input is checked on the device before a JSON body goes to the presenter. The presenter
 * answers through onLoginSuccess and then returnUserInfo. A successful login stores the user id,
 * client id and long token in shared preferences, leaves one user row in the database and requests
 * the full profile by id. That profile is posted on the EventBus, kept in the application and the
 * cache, and the screen closes. The third-party path branches in checkIsBindOther on the field
 * mLoginByOtherBean.
 */
package com.priratix.sportschina.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.login.GetBackActivity;
import com.priratix.sportschina.activity.login.MobileRegisterActivity;
import com.priratix.sportschina.api.AppConstant;
import com.priratix.sportschina.app.SportsChinaApp;
import com.priratix.sportschina.contract.LoginContact;
import com.priratix.sportschina.entity.LoginByOtherBean;
import com.priratix.sportschina.entity.LoginParams;
import com.priratix.sportschina.entity.UserInfoEntity;
import com.priratix.sportschina.entity.dao.DaoSession;
import com.priratix.sportschina.entity.dao.TokenBean;
import com.priratix.sportschina.entity.dao.UserInfoBean;
import com.priratix.sportschina.entity.dao.UserInfoBeanDao;
import com.priratix.sportschina.helper.DbHelper;
import com.priratix.sportschina.helper.EditTextShakeHelper;
import com.priratix.sportschina.model.LoginModel;
import com.priratix.sportschina.presenter.LoginPresenter;
import com.priratix.sportschina.util.RegexUtils;
import com.priratix.sportschina.widget.NormalTitleBar;
import com.mumu.common.base.BaseActivity;
import com.mumu.common.utils.ACache;
import com.mumu.common.utils.LogUtil;
import com.mumu.common.utils.SPUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.greendao.query.QueryBuilder;

public class LoginActivity extends BaseActivity<LoginPresenter, LoginModel> implements LoginContact.View, View.OnClickListener {

    private NormalTitleBar mLoginTitleBar;
    private EditText mPhoneEt;
    private EditText mPwdEt;
    /**
     * Third-party account data that checkIsBindOther forwards either to loginByOthers or, as an
     * intent extra, to BindThirdActivity.
     */
    private LoginByOtherBean mLoginByOtherBean;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public int getLayoutId() {

        return R.layout.activity_login;
    }

    @Override
    public void initPresenter() {

        // loginAction and getUserInfo both call through mPresenter, whose view and model are set
        // here.
        mPresenter.setVM(this,mModel);
    }

    @Override
    public void initView() {

        /*标题栏*/
        mLoginTitleBar = (NormalTitleBar) findViewById(R.id.title_bar);
        // A click anywhere on the title bar closes the screen.
        mLoginTitleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        /*手机号和密码*/
        mPhoneEt = (EditText) findViewById(R.id.user_phone_et);
        mPwdEt = (EditText) findViewById(R.id.user_pwd_et);
        ImageView mQqLoginIv = (ImageView) findViewById(R.id.qq_login);
        mQqLoginIv.setOnClickListener(this);
        ImageView mWeChatLoginIv = (ImageView) findViewById(R.id.we_chat_login);
        mWeChatLoginIv.setOnClickListener(this);

        // Prefills the phone field from the stored user rows; an empty or missing table leaves the
        // field blank.
        DaoSession session = DbHelper.getInstance().getSession();
        UserInfoBeanDao userInfoBeanDao = session.getUserInfoBeanDao();
        if(userInfoBeanDao!=null){
            QueryBuilder<UserInfoBean> userInfoBeanQueryBuilder =  userInfoBeanDao.queryBuilder();
            if(userInfoBeanQueryBuilder!=null){
                List<UserInfoBean> list = userInfoBeanQueryBuilder.list();
                if(list!=null&&list.size()>0){
                    // Each non-null row overwrites the field, so with several rows the last one's
                    // name is shown; after a login onLoginSuccess leaves only one row.
                    for(UserInfoBean u : userInfoBeanQueryBuilder.list()){
                        if(u!=null){
                            mPhoneEt.setText(""+u.getName());
                        }
                    }
                }
            }
        }

        /*登录按钮*/
        Button loginButton = (Button) findViewById(R.id.login_btn);
        loginButton.setOnClickListener(this);

        /*跳转注册页*/
        TextView registerTv = (TextView) findViewById(R.id.register_tv);
        registerTv.setOnClickListener(this);

        /*跳转忘记密码界面*/
        TextView forgetPwdTv = (TextView) findViewById(R.id.forget_pwd_tv);
        forgetPwdTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.login_btn:
                /*登录*/
                loginAction();
                break;
            case R.id.register_tv:
                /*跳转注册页*/
                startActivity(MobileRegisterActivity.class);
                break;
            case R.id.forget_pwd_tv:
                /*跳转忘记密码界面*/
                startActivity(GetBackActivity.class);
                break;
            case R.id.qq_login:
                /*QQ登录*/
                loginByQQ();
                break;
            case R.id.we_chat_login:
                /*微信登录*/
                loginByWeChat();
                break;
        }
    }

    /**
     * @desc qq登录
     */
    private void loginByQQ() {

    }

    /**
     * @desc 微信登录
     */
    private void loginByWeChat() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * @desc 手机账号登录
     */
    private void loginAction() {

        EditTextShakeHelper editTextShakeHelper = new EditTextShakeHelper(mContext);
        // Empty fields are checked phone first, so only one field shakes per click and no request
        // is sent.
        if (TextUtils.isEmpty(mPhoneEt.getText().toString())) {
            editTextShakeHelper.shake(mPhoneEt);
        } else if (TextUtils.isEmpty(mPwdEt.getText().toString())) {
            editTextShakeHelper.shake(mPwdEt);
        } else {
            /*执行登录请求*/
            String phone = mPhoneEt.getText().toString();
            String pwd = mPwdEt.getText().toString();
            // Format checks run only once both fields are non-empty; a rejected phone number or a
            // password outside the 6 to 12 characters named in the toast stops the request with a
            // short toast.
            if (!RegexUtils.judgePhoneNums(mContext, phone)) {
                showShortToast("该手机号不存在");
            } else if (!RegexUtils.matchPwd(pwd)) {
                showShortToast("密码长度为6~12位");
            } else {
                // The parameters are serialized with fastjson and sent as a UTF-8 JSON body; the
                // login result comes back later in onLoginSuccess.
                String json = JSON.toJSONString(new LoginParams(phone, pwd));
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);
                mPresenter.reqLogin(requestBody);
            }
        }
    }

    @Override
    public void onLoginSuccess(String code, UserInfoBean uib, TokenBean tb) {
        // The server code picks the outcome: "110" shows the user-missing toast, "115" the
        // wrong-password toast, and any other code, null included, counts as success.
        if ("110".equals(code)) {
            showShortToast("用户不存在");
        } else if ("115".equals(code)) {
            showShortToast("密码不正确");
        } else {
            showShortToast("登录成功！");
            UserInfoBeanDao userInfoBeanDao = DbHelper.getInstance().getSession().getUserInfoBeanDao();
            if (uib != null) {
                /*存储sp数据*/
                SPUtil.setSharedStringData(mContext, "X-User-ID", uib.getId());
                SPUtil.setSharedStringData(mContext, "X-Client-ID", tb.getClientId());
                SPUtil.setSharedStringData(mContext, "X-Long-Token", tb.getLongToken());
                // Both branches end with only this user in the table: an empty table just gets the
                // insert, otherwise all rows are deleted first.
                if (userInfoBeanDao.queryBuilder().list().size() <= 0) {
                    userInfoBeanDao.insert(uib);
                } else {
                    userInfoBeanDao.deleteAll();
                    userInfoBeanDao.insert(uib);
                }
                // Second request in the chain; its result arrives through returnUserInfo.
                getUserInfo(uib.getId());
            }
        }
    }

    private void getUserInfo(String userId) {

        mPresenter.getUserInfo(userId);
    }

    @Override
    public void checkIsBindOther(String code) {
        // A code of "1" means the third-party account is already bound; any other value, null
        // included, opens the binding screen.
        if ("1".equals(code)) { /*已经绑定第三方 执行登录*/
            loginByOthers(mLoginByOtherBean);
        } else {/*未绑定第三方 跳转绑定界面*/
            bindOthers(mLoginByOtherBean);
        }
    }

    @Override
    public void returnUserInfo(UserInfoEntity userInfoEntity) {

        if(userInfoEntity!=null){
            // Subscribers get the profile, then it is kept in a static field of the application
            // and in the cache under "userInfo" before the screen closes; a null profile leaves
            // the screen open.
            EventBus.getDefault().post(userInfoEntity);
            SportsChinaApp.userInfoEntity = userInfoEntity;
            ACache.get(mContext).put("userInfo",userInfoEntity);
            finish();
        }
    }

    /**
     * @desc 使用第三方登录授权登录
     */
    private void loginByOthers(LoginByOtherBean loginByOtherBean) {
    }

    /**
     * @param loginByOtherBean
     * @desc 绑定第三方平台
     */
    private void bindOthers(LoginByOtherBean loginByOtherBean) {
        Intent intent = new Intent(this, BindThirdActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("BIND_OTHER_INFO", loginByOtherBean);
        intent.putExtras(bundle);
        // Started for a result with AppConstant.RESULT_BIND as request code; onActivityResult here
        // only passes results to the superclass.
        startActivityForResult(intent, AppConstant.RESULT_BIND);
    }

    @Override
    public void showErrorTip(String msg) {
        // Errors are only logged, with no message shown to the user.
        LogUtil.loge("--->>"+msg);
    }
}
