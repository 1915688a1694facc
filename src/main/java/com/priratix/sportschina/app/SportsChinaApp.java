/*
 * Sets up app-wide services once when the process starts: device utilities, the database helper,
 * and the ShareSDK and SMSSDK libraries, followed by user-data setup. The getter reads user info
 * from the ACache store under the "userInfo" key. The setter only assigns the static field.
 */
package com.priratix.sportschina.app;

import cn.sharesdk.framework.ShareSDK;
import cn.smssdk.SMSSDK;

import com.priratix.sportschina.entity.UserInfoEntity;
import com.priratix.sportschina.helper.DbHelper;
import com.mumu.common.base.BaseApplication;
import com.mumu.common.utils.ACache;
import com.mumu.common.utils.DeviceUtil;

public class SportsChinaApp extends BaseApplication {

    public static UserInfoEntity userInfoEntity;

    @Override
    public void onCreate() {
        super.onCreate();
        DeviceUtil.init(this);
        DbHelper.getInstance();

        ShareSDK.initSDK(this);
        SMSSDK.initSDK(this, "YOUR_SMSSDK_APP_KEY", "YOUR_SMSSDK_APP_SECRET");

        initUserData();
    }

    private void initUserData() {
    }

    public static UserInfoEntity getUserInfoEntity() {
        // The cast throws ClassCastException if an object of another type was stored under
        // "userInfo".
        return (UserInfoEntity) ACache.get(getAppContext()).getAsObject("userInfo");
    }

    public static void setUserInfoEntity(UserInfoEntity userInfoEntity) {
        SportsChinaApp.userInfoEntity = userInfoEntity;
    }
}
