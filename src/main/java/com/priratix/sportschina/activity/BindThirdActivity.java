package com.priratix.sportschina.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * 绑定第三方平台（登录页以 BIND_OTHER_INFO 传入授权信息 {@link com.priratix.sportschina.entity.LoginByOtherBean}）。
 * 旧版的 QQ、微信登录没有接上（登录页的 loginByQQ、loginByWeChat 是空的），没有可绑定的授权：
 * 这一页不绑定，立即以 RESULT_CANCELED 返回。
 */
public class BindThirdActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
