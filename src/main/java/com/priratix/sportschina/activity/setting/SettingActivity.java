/*
 * Drives the user settings screen: it reads the stored user model, shows the push-notification and
 * tutorial switches and the cache size, and routes row clicks to other screens. Most actions first
 * go through login(), which opens the login screen for request code 1003 when no user is stored;
 * onActivityResult then reloads the user and shows the exit row. Switch changes are saved to
 * shared preferences, or, for push, sent to the server through the shared push map while the JPush
 * SDK is resumed or stopped. Logout calls the server, clears the stored user key, opens login and
 * finishes this screen.
 */
package com.priratix.sportschina.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import basicinfo.http.OkHttpHelper;
import basicinfo.http.SimpleHttpListener;
import basicinfo.model.ResultModel;
import basicinfo.utils.SharedPreferencesUtils;
import basicinfo.view.CommonTitle;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.base.BaseActivity;
import com.priratix.sportschina.activity.home.WebActivity;
import com.priratix.sportschina.activity.login.LoginActivity;
import com.priratix.sportschina.activity.user.AccountBindActivity;
import com.priratix.sportschina.activity.user.AddressActivity;
import com.priratix.sportschina.activity.user.EditUserInfoActivity;
import com.priratix.sportschina.activity.user.ModifyPasswordActivity;
import com.priratix.sportschina.model.UserModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.utils.FileUtils;
import com.priratix.sportschina.view.UISwitchButton;
import com.priratix.sportschina.view.dialog.MessageDialog;
import com.priratix.sportschina.view.dialog.SingleSelectDialog;

import java.io.File;
import java.util.HashMap;

public class SettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    private static final String TAG = "SettingActivity";
    @BindView(R.id.top_bar)
    CommonTitle topBar;
    @BindView(R.id.mine_info)
    TextView mineInfo;
    @BindView(R.id.accountBind)
    TextView accountBind;
    @BindView(R.id.pushNotification)
    UISwitchButton pushNotification;
    @BindView(R.id.show_teach)
    UISwitchButton showTeach;
    @BindView(R.id.open_step_notification)
    UISwitchButton openStepNotification;
    @BindView(R.id.set_step)
    View stepView;
    @BindView(R.id.clearCache)
    TextView clearCache;
    @BindView(R.id.cacheSize)
    TextView cacheSizeView;
    @BindView(R.id.modify_pwd)
    TextView modifyPassword;
    @BindView(R.id.exit)
    TextView exit;
    /**
     * Null means no logged-in user; login() and initData branch on this.
     */
    private UserModel userModel;
    private int stepState;
    /**
     * Reused request parameters for the push setting: "k" is set once in initData and "v" is
     * overwritten on every toggle.
     */
    private HashMap<String,String> push=new HashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initData() {
        userModel = CommonUtils.getUserModel();
        // Cache size is computed before the user check, so it shows whether or not anyone is
        // logged in.
        initCacheAbout();
        if (userModel == null) {
            exit.setVisibility(View.GONE);
        } else {
            // A notice_unpush of 0 means push is on, so the switch is checked and the SDK is
            // resumed to match the stored setting; any other value stops the SDK.
            pushNotification.setChecked(userModel.getNotice_unpush() == 0);
            if (userModel.getNotice_unpush() == 0) {
                JPushInterface.resumePush(getContext());
            } else {
                JPushInterface.stopPush(getContext());
            }
        }
        // The step row is hidden unconditionally, so openStepNotification is never reachable from
        // this layout state.
        stepView.setVisibility(View.GONE);
        // The preference holds a "first time" flag, so the switch shows its inverse;
        // onCheckedChanged writes the inverse back.
        boolean isFirst = SharedPreferencesUtils.getUtils().getBoolean("is.first.enjoy.orun");
        showTeach.setChecked(!isFirst);
        if (push==null){
            push = new HashMap<>();
        }
        push.put("k","notice");
    }

    @Override
    protected void setEvent() {
        setTopBackgroundColor(topBar);
        topBar.setTitleBarClickListener(barClickListener);
        pushNotification.setOnCheckedChangeListener(this);
        showTeach.setOnCheckedChangeListener(this);
        openStepNotification.setOnCheckedChangeListener(this);
    }

    /**
     * 初始化缓存部分
     */
    private void initCacheAbout() {
        // Kept in a field so the clear-cache dialog reuses the same file list; if it is null or
        // empty the size text keeps its layout default.
        cacheFiles = FileUtils.getNeedClearFiles(this);
        if (cacheFiles != null && cacheFiles.length > 0) {
            String size = FileUtils.getCacheSize(cacheFiles);
            cacheSizeView.setText(size);
        }
    }

    @OnClick({R.id.mine_info, R.id.accountBind, R.id.pushNotification,
            R.id.clearCache, R.id.address_s, R.id.modify_pwd,
            R.id.exit,R.id.fragment_mine_help})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fragment_mine_help: //帮助列表
                // No help URL in preferences means the click does nothing.
                String help_url=SharedPreferencesUtils.getUtils().getString("help_url");
                if (!TextUtils.isEmpty(help_url)){
                    startActivity(new Intent(getContext(), WebActivity.class).putExtra(Constant.STRING,help_url));
                }
                break;
            case R.id.mine_info:
                if (login()) {
                    startActivity(new Intent(getContext(), EditUserInfoActivity.class));
                }
                break;
            case R.id.accountBind: // 账户与绑定
                if (login()) {
                    startActivity(new Intent(getContext(), AccountBindActivity.class));
                }
                break;
            case R.id.pushNotification: // 推送消息
                // The click has already toggled the switch, so when logged out it is inverted back
                // after login() opens the login screen; the resulting onCheckedChanged skips the
                // server call because no user key is stored.
                if (!login()) {
                    pushNotification.setChecked(!pushNotification.isChecked());
                }
                break;
            case R.id.clearCache:
                showClearCacheDialog();
                break;
            case R.id.address_s:
                if (login()){
                    startActivity(new Intent(getContext(), AddressActivity.class));
                }
                break;
            case R.id.modify_pwd:
                if (login()) {
                    // Reads the user model again rather than the field; changing the password
                    // needs a bound mobile number.
                    if (TextUtils.isEmpty(CommonUtils.getUserModel().getMobile())) {
                        CommonUtils.showToast(getContext(), "请先绑定手机号");
                    } else {
                        startActivity(new Intent(getContext(), ModifyPasswordActivity.class));
                    }
                }
                break;
            case R.id.exit:
                showExitDialog();
                break;
            default:
                break;
        }
    }

    /**
     * 登录
     */
    protected boolean login() {
        if (userModel == null) {
            // Request code 1003 must match the check in onActivityResult.
            startActivityForResult(new Intent(getContext(), LoginActivity.class), 1003);
            return false;
        } else {
            return true;
        }
    }

    /**
     * 登录回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result leaves the field null, so the login gates keep redirecting; the push
        // switch is not re-synced here.
        if (resultCode == Activity.RESULT_OK && requestCode == 1003) {
            userModel = CommonUtils.getUserModel();
            if (userModel != null) {
                exit.setVisibility(View.VISIBLE);
            }
        }
    }
    private void showExitDialog() {
        // The confirmation text comes from preferences, so it may be empty.
        String msg=SharedPreferencesUtils.getUtils().getString("logout_tips");
        MessageDialog dialog = new MessageDialog(getContext(),
                getResources().getString(R.string.sure),
                getResources().getString(R.string.cancel));
        dialog.setMessage(msg);
        dialog.show(new MessageDialog.MessageCallBack() {

            @Override
            public void onOkClick() {
                removeAccountInfo();
            }

            @Override
            public void onCancelClick() {

            }
        });
    }

    private void removeAccountInfo() {
        showProgressDialog();
        // On success the local session is cleared; on failure it is cleared only when there is no
        // response or no error message, otherwise the error is shown and the user stays logged in.
        OkHttpHelper.getInstance().executeAsyncTask("/passport/api/logout", new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel response) {
                super.onSuccess(response);
                dismissDialog();
                startLogin();
            }

            @Override
            public void onFailure(Exception e, ResultModel response) {
                super.onFailure(e, response);
                dismissDialog();
                if (response != null) {
                    if (!TextUtils.isEmpty(response.getError_msg())) {
                        SingleSelectDialog dialog = new SingleSelectDialog(getContext(),
                                getResources().getString(R.string.back),
                                getResources().getColor(R.color.color_4990e2));
                        dialog.setMessage(response.getError_msg());
                        dialog.show(new SingleSelectDialog.CallBack() {

                            @Override
                            public void okClick() {

                            }
                        });
                    } else {
                        startLogin();
                    }
                } else {
                    startLogin();
                }
            }

        });
    }

    private void startLogin() {
        // Clearing USERKEY also makes onCheckedChanged stop sending push settings to the server.
        setResult(Activity.RESULT_OK);
        SharedPreferencesUtils.getUtils().saveStringValue(Constant.USERKEY, "");
        CommonUtils.showToast(
                getContext(),
                getResources().getString(
                        R.string.exit_account_success));
        startActivity(new Intent(getContext(), LoginActivity.class));
        finish();
    }


    /*
    * 获取缓存空间大小
    * */
    private File[] cacheFiles;

    /**
     * 获取到默认大小
     */
    private String defaultSize;
    private void showClearCacheDialog() {
        // Reset on each dialog so the text shown after clearing is the zero-size string.
        defaultSize = getString(R.string.zero_size);
        MessageDialog dialog = new MessageDialog(
                getContext(), getString(R.string.sure),
                getString(R.string.cancel));
        dialog.setTitle(getString(R.string.clear_cache));
        // For example, with cached files the message gets the computed size string; with none it
        // gets the zero-size string.
        String msg=String.format(getResources().getString(R.string.ensure_clear_cache),
                cacheFiles!=null && cacheFiles.length>0?FileUtils.getCacheSize(cacheFiles):defaultSize);
        dialog.setMessage(msg);
        dialog.show(new MessageDialog.MessageCallBack() {
            @Override
            public void onOkClick() {
                if (cacheFiles != null && cacheFiles.length > 0) {
                    FileUtils.cleanCustomCache(cacheFiles);
                }
                // The displayed size is set to zero even when there was nothing to delete;
                // cacheFiles itself is not reloaded.
                cacheSizeView.setText(defaultSize);
                CommonUtils.showToast(getContext(), getResources().getString(R.string.clear_cache_success));
            }

            @Override
            public void onCancelClick() {

            }
        });
    }

    /**
     * 设置推送消息
     */
    private void setPush(HashMap<String, String> params) {
        // Sends k=notice with v=0 for push on or v=1 for push off, the same meaning as
        // notice_unpush. On failure an error is shown, but the switch and SDK state stay as
        // toggled.
        OkHttpHelper.getInstance().executeAsyncTask("/passport/api/edit_pushinfo", params, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel response) {
                dismissDialog();
                if (response != null) {
                    String res = response.getData().toString();
                }
            }

            @Override
            public void onFailure(Exception e, ResultModel response) {
                super.onFailure(e, response);
                showErrorResult(response);
                dismissDialog();
            }
        });

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView == showTeach) {
            SharedPreferencesUtils.getUtils().saveBooleanValue("is.first.enjoy.orun", !isChecked);
        } else if (buttonView == openStepNotification) {
            // Stores 1 or 0 and broadcasts the action for either value, leaving the receiver to
            // read the stored setting.
            SharedPreferencesUtils.getUtils().saveIntValue(Constant.STEP_NOTIFICATION, isChecked ? 1 : 0);
            Intent intent = new Intent();
            intent.setAction("com.priratix.sportschina.close.step_notification.action");
            sendBroadcast(intent);
        }
        // The push branch is checked separately, so only pushNotification reaches it, and only
        // while a user key is stored.
        if (buttonView == pushNotification && !TextUtils.isEmpty(SharedPreferencesUtils.getUtils().getString(Constant.USERKEY))) {
            if (isChecked) {
                push.put("v","0");
                JPushInterface.resumePush(getContext());
            } else {
                push.put("v","1");
                JPushInterface.stopPush(getContext());
            }
            setPush(push);
        }

    }
}
