/*
 * Shows which QQ, WeChat and mobile logins are bound to the current user and lets the user bind or
 * unbind them. checkBindState reads the cached UserModel and sets the switches, nickname labels
 * and bind flags. Turning a switch on starts QQ authorization through authListener, or a WeChat
 * auth request whose result arrives as a WeiXinAuthorEvent. Either path stores credentials in
 * fields that initParams sends to the bind endpoint. If the server reports the third-party account
 * is already bound elsewhere, two dialogs and a second WeChat login with state "giveUpAccount"
 * lead to giveUpAccount, which then requests a fresh WeChat bind.
 */
package com.priratix.sportschina.activity.user;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import basicinfo.http.OkHttpHelper;
import basicinfo.http.SimpleHttpListener;
import basicinfo.model.ResultModel;
import basicinfo.utils.SharedPreferencesUtils;
import basicinfo.view.CommonTitle;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jiguang.share.android.api.AuthListener;
import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.model.AccessTokenInfo;
import cn.jiguang.share.android.model.BaseResponseInfo;
import cn.jiguang.share.qqmodel.QQ;

import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.base.BaseActivity;
import com.priratix.sportschina.event.BindStateEvent;
import com.priratix.sportschina.event.WeiXinAuthorEvent;
import com.priratix.sportschina.model.OpenUserModel;
import com.priratix.sportschina.model.UserModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.view.UISwitchButton;
import com.priratix.sportschina.view.dialog.MessageDialog;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountBindActivity extends BaseActivity {

    @BindView(R.id.top_bar)
    CommonTitle topBar;
    @BindView(R.id.bind_info)
    TextView bindInfo;
    @BindView(R.id.mobile_bind_state)
    TextView mobileBindState;
    @BindView(R.id.rl_mobile_bind)
    RelativeLayout rlMobileBind;
    @BindView(R.id.bindQQ)
    TextView bindQQ;
    @BindView(R.id.qq_bind_state)
    UISwitchButton qqBindState;
    @BindView(R.id.rl_weixin_bind)
    RelativeLayout rlWeixinBind;
    @BindView(R.id.weixin_bind_state)
    UISwitchButton weixinBindState;
    @BindView(R.id.rl_qq_bind)
    RelativeLayout rlQqBind;
    @BindView(R.id.bind_mobile_tip)
    TextView bindMobileTip;
    @BindView(R.id.wx_nick)
    TextView wxNick;
    @BindView(R.id.qq_nick)
    TextView qqNick;
    /**
     * Codes sent as the "opentype" parameter; initParams and showUnBindTip choose their behaviour
     * by comparing against these two values.
     */
    private final String BIND_QQ = "2";
    private final String BIND_WEIXIN = "5";
    /**
     * Bind flags copied from the server state by checkBindState; onViewClicked compares them with
     * the already-flipped switch to tell a new bind from an unbind.
     */
    private int BIND_WEI_XIN_LOGIN = 0;//1代表已经绑定微信登陆
    private int BIND_QQ_LOGIN = 0;//1代表已经绑定QQ登陆
    /**
     * Pending credentials: authListener fills mOpenId and mToken for QQ, and onWeiXinAuthorEvent
     * fills mCode for WeChat. initParams reads them, so they must be set before bindAuthor or
     * giveUpAccount runs.
     */
    private String mOpenId;
    private String mToken;
    private String mCode;
    private int bindCount = 0;//目前绑定的账号的数量
    private IWXAPI iwxapi;
    /**
     * Account type chosen in showGiveUpAccountTip, kept so the later WeChat callback knows what to
     * pass to giveUpAccount.
     */
    private String opentype;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_bind;
    }

    @Override
    protected void initData() {
        // Registration lets onBindStateEvent and onWeiXinAuthorEvent receive events; onDestroy
        // undoes it.
        EventBus.getDefault().register(this);
        iwxapi = WXAPIFactory.createWXAPI(getContext(), Constant.WXAPPID);
        checkBindState();
    }

    //    检查绑定的账号类型
    private void checkBindState() {
        UserModel userModel = CommonUtils.getUserModel();
        if (userModel == null) {
            return;
        }
        OpenUserModel open_user = userModel.getOpen_user();
        if (open_user == null) {
            return;
        }
        int wx = open_user.getWx();//是否绑定微信登陆
        int qq = open_user.getQq();//是否绑定QQ登陆
        int mobile = open_user.getMobile();//是否绑定手机号登陆
        String qq_nick = open_user.getQq_nick();//QQ昵称
        String wx_nick = open_user.getWx_nick();//微信昵称

        boolean noQqNick = TextUtils.isEmpty(qq_nick);
        boolean noWxNick = TextUtils.isEmpty(wx_nick);

        qqNick.setText(qq_nick);
        wxNick.setText(wx_nick);
        // A null or empty nickname hides its label instead of showing blank space.
        qqNick.setVisibility(noQqNick ? View.GONE : View.VISIBLE);
        wxNick.setVisibility(noWxNick ? View.GONE : View.VISIBLE);

        // Only the value 1 counts as bound; for example wx == 2 stores 0 and leaves the switch
        // unchecked.
        BIND_WEI_XIN_LOGIN = wx == 1 ? wx : 0;//反映的是绑定关系
        weixinBindState.setChecked(wx == 1);//反映的是绑定关系
        BIND_QQ_LOGIN = qq == 1 ? qq : 0;//反映的是绑定关系
        qqBindState.setChecked(qq == 1);//反映的是绑定关系
        mobileBindState.setText(mobile == 1 ? userModel.getMobile() : "");//反映的是绑定关系
        bindMobileTip.setText(mobile == 1 ? "更换手机" : "绑定手机");//反映的是绑定关系

        bindCount = qq == 1 ? (bindCount + 1) : bindCount;
        bindCount = wx == 1 ? (bindCount + 1) : bindCount;
        bindCount = mobile == 1 ? (bindCount + 1) : bindCount;
    }

    @Override
    protected void setEvent() {
        setTopBackgroundColor(topBar);
        topBar.setTitleBarClickListener(barClickListener);
    }

    /**
     * @param useType giveUpAccount-弃用账号 bind-绑定账号
     */
    private void loginWx(String useType) {
        // The purpose travels in req.state; onWeiXinAuthorEvent reads it back through
        // event.getUseType() and compares it with "giveUpAccount".
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = useType;
        iwxapi.sendReq(req);
    }


    /**
     * 绑定其他账号
     */
    private void bindAuthor(final String opentype) {
        // Posts the stored credentials for opentype; on success the returned user is cached and
        // the UI refreshed.
        showProgressDialog();
        HashMap<String, String> map = initParams(opentype);
        OkHttpHelper.getInstance().executeAsyncTask("/passport/api/bind_oauth", map, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel resultModel) {
                dismissDialog();
                // A null result skips saving and the toast, but the UI is still refreshed from the
                // cached user.
                if (null != resultModel) {
                    saveUser(resultModel);
                    CommonUtils.showToast(getContext(), R.string.bind_success);
                }
                checkBindState();
            }

            @Override
            public void onFailure(Exception exception, ResultModel resultModel) {
                super.onFailure(exception, resultModel);
//                    7032 当前第三方账号已绑定其他账号，是否弃用该账号重新登录
                if (resultModel.getError_no() == Constant.HAS_BIND_ACCOUNT) {
                    showUnBindTip(opentype, resultModel.getError_msg());
                } else {
                    showErrorResult(resultModel);
                }
                dismissDialog();
                checkBindState();
            }
        });
    }

    /**
     * @param opentype 放弃账号
     */
    public void giveUpAccount(String opentype) {
        // Same endpoint as bindAuthor with give_up set to "1" and no progress dialog; after
        // success a new WeChat auth with state "bind" yields a fresh code for a normal bind.
        HashMap<String, String> map = initParams(opentype);
        map.put("give_up", "1");
        OkHttpHelper.getInstance().executeAsyncTask("/passport/api/bind_oauth", map, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel resultModel) {
                super.onSuccess(resultModel);
                loginWx("bind");
            }

            @Override
            public void onFailure(Exception exception, ResultModel resultModel) {
                super.onFailure(exception, resultModel);
                checkBindState();
            }
        });
    }

    /**
     * QQ sends openuserid and accesstoken, WeChat sends code, and any other value sends only
     * opentype. opentype must be non-null because equals is called on it.
     */
    private HashMap<String, String> initParams(String opentype) {
        HashMap<String, String> map = new HashMap<>();
        if (opentype.equals(BIND_QQ)) {
            map.put("openuserid", mOpenId);
            map.put("accesstoken", mToken);
        } else if (opentype.equals(BIND_WEIXIN)) {
            map.put("code", mCode);
        }
        map.put("opentype", opentype);
        return map;
    }

    /**
     * 解绑其他账号
     */
    private void unbindAuthor(final String opentype) {
        // Only the account type is sent; on success the returned user replaces the cached one.
        showProgressDialog();
        HashMap<String, String> map = new HashMap<>();
        map.put("opentype", opentype);
        OkHttpHelper.getInstance().executeAsyncTask("/passport/api/remove_oauth_bind", map, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel resultModel) {
                dismissDialog();
                if (null != resultModel) {
                    saveUser(resultModel);
                }
                checkBindState();
            }

            @Override
            public void onFailure(Exception exception, ResultModel resultModel) {
                super.onFailure(exception, resultModel);
                dismissDialog();
                checkBindState();
                showErrorResult(resultModel);
            }
        });
    }

    /**
     * First dialog, showing the server's message with a give-up button and a cancel button. reason
     * is the display name used in the second dialog; any opentype other than BIND_QQ shows 微信.
     */
    private void showUnBindTip(final String opentype, String msg) {
        final String give_up = getResources().getString(R.string.cancel);
        final String opentype_name = getResources().getString(R.string.give_account);
        final String reason = opentype.equals(BIND_QQ) ? "QQ" : "微信";
        final int confirmTextColor = getResources().getColor(R.color.theme_color);
        final MessageDialog dialog = new MessageDialog(getContext(), opentype_name, give_up);
        dialog.setConfirmTextColor(confirmTextColor);
        dialog.setMessage(msg);
        dialog.show(new MessageDialog.MessageCallBack() {
            @Override
            public void onOkClick() {
                // Confirming leads to a second confirmation rather than acting at once.
                showGiveUpAccountTip(opentype, reason);
            }

            @Override
            public void onCancelClick() {
                // Cancelling restores the switch to the cached bind state.
                checkBindState();
            }
        });
    }

    /**
     * @param opentype_name 账号类型名称
     */
    private void showGiveUpAccountTip(final String opentype, String opentype_name) {
        // Second confirmation; give_account_tip is formatted with the account name, for example
        // "QQ".
        final String confirm = getResources().getString(R.string.sure);
        final String cancel = getResources().getString(R.string.cancel);
        String msg = String.format(getString(R.string.give_account_tip), opentype_name);
        final int confirmTextColor = getResources().getColor(R.color.theme_color);
        final MessageDialog messageDialog = new MessageDialog(getContext(), confirm, cancel);
        messageDialog.setConfirmTextColor(confirmTextColor);
        messageDialog.setMessage(msg);
        messageDialog.show(new MessageDialog.MessageCallBack() {
            @Override
            public void onOkClick() {
                // Stored before loginWx because the WeChat result comes back later through
                // onWeiXinAuthorEvent, which reads this field.
                AccountBindActivity.this.opentype = opentype;
                loginWx("giveUpAccount");
            }

            @Override
            public void onCancelClick() {
                checkBindState();
            }
        });
    }

    /**
     * Handles the QQ authorization started in onViewClicked.
     */
    AuthListener authListener = new AuthListener() {
        @Override
        public void onComplete(Platform platform, int action, BaseResponseInfo data) {
            try {
                // Only action 1 with an AccessTokenInfo payload is handled; any other callback is
                // ignored.
                if (action != 1 || !(data instanceof AccessTokenInfo)) {
                    return;
                }
                String token = ((AccessTokenInfo) data).getToken();//token
                String openid = ((AccessTokenInfo) data).getOpenid();//openid
                mOpenId = openid;
                mToken = token;
                // bindAuthor shows a dialog and runs UI updates, so it is posted to the main
                // thread instead of running on the callback's thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        bindAuthor(BIND_QQ);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(Platform platform, int action, int errorCode, Throwable error) {
            // Errors and cancels only show a toast, posted to the main thread the same way.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CommonUtils.showToast(getContext(), R.string.share_error);
                }
            });
        }

        @Override
        public void onCancel(Platform platform, int action) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CommonUtils.showToast(getContext(), R.string.cancel);
                }
            });
        }
    };

    /**
     * The response is parsed only to check it yields a UserModel; the raw JSON string is what gets
     * stored under USERKEY.
     */
    private void saveUser(ResultModel resultModel) {
        UserModel userModel = gson.fromJson(resultModel.getData(), UserModel.class);
        if (userModel != null) {
            SharedPreferencesUtils.getUtils().saveStringValue(Constant.USERKEY, resultModel.getData().toString());
        }
    }


    /**
     * Any posted BindStateEvent makes the screen re-read the cached user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBindStateEvent(BindStateEvent event) {
        checkBindState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeiXinAuthorEvent(WeiXinAuthorEvent event) {
        // A failed auth resets the switch; a success with an empty code does nothing.
        if (event.getState() == WeiXinAuthorEvent.AUTHORFAILURE) {
            checkBindState();
        } else if (event.getState() == WeiXinAuthorEvent.AUTHORSUCCESS) {
            String code = event.getCode();
            String useType = event.getUseType();//giveUpAccount-弃用账号 bind-绑定账号
            if (!TextUtils.isEmpty(code)) {
                mCode = code;
                // Only "giveUpAccount", set by showGiveUpAccountTip, gives up the old account; any
                // other value, null included, binds WeChat.
                if ("giveUpAccount".equals(useType)) {
                    giveUpAccount(opentype);//弃用账号
                } else {
                    bindAuthor(BIND_WEIXIN);//绑定微信账号
                }
            }
        }
    }

    @OnClick({R.id.rl_mobile_bind, R.id.qq_bind_state, R.id.weixin_bind_state})
    public void onViewClicked(View view) {
        // The mobile row opens ModifyMobileBindActivity when had_mobile is 1 and
        // MobileBindActivity otherwise; with no cached user nothing opens.
        switch (view.getId()) {
            case R.id.rl_mobile_bind:
                UserModel userModel = CommonUtils.getUserModel();
                if (null != userModel) {
                    if (userModel.getHad_mobile() == 1) {
                        startActivity(new Intent(getContext(), ModifyMobileBindActivity.class));
                    } else {
                        startActivity(new Intent(getContext(), MobileBindActivity.class));
                    }
                }
                break;
            case R.id.qq_bind_state://点击这里的时候已经改变了checkbox的显示状态。
                boolean qqIsChecked = qqBindState.isChecked();
                // The switch has already flipped, so flag 0 with checked means a new bind. Every
                // other case sends an unbind, for example flag 1 with the switch now off.
                if (BIND_QQ_LOGIN == 0 && qqIsChecked) {
                    JShareInterface.authorize(QQ.Name, authListener);
                } else {
                    unbindAuthor(BIND_QQ);
                }
                break;
            case R.id.weixin_bind_state://点击这里的时候已经改变了checkbox的显示状态。
                boolean wxIsChecked = weixinBindState.isChecked();
                // Same rule as QQ, but the bind starts a WeChat auth request whose code arrives
                // through onWeiXinAuthorEvent.
                if (BIND_WEI_XIN_LOGIN == 0 && wxIsChecked) {
                    loginWx("bind");
                } else {
                    unbindAuthor(BIND_WEIXIN);
                }
                break;
            default:
                break;
        }
    }


    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no event reaches the screen once it is being torn
        // down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
