package com.priratix.sportschina.util;

import android.app.Activity;

import com.priratix.sportschina.entity.dao.UserInfoBean;
import com.priratix.sportschina.helper.DbHelper;
import com.priratix.sportschina.utils.CommonUtils;

import java.util.List;

/**
 * 旧版界面（商城、运动圈）用到的登录用户与键盘工具
 */
public class AppUtil {

    /**
     * 本地数据库里的登录用户，未登录时为空用户
     */
    public static UserInfoBean getLoginUser() {
        List<UserInfoBean> users = DbHelper.getInstance().getSession().getUserInfoBeanDao().loadAll();
        return users.isEmpty() ? new UserInfoBean() : users.get(0);
    }

    /**
     * 本地数据库里有登录用户
     */
    public static boolean isUserLogin() {
        return getLoginUser().getId() != null;
    }

    public static void hideSoftInputBoard(Activity activity) {
        CommonUtils.hideSoftKeyBoard(activity);
    }
}
