package com.priratix.sportschina.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 正则校验
 */
public class RegexUtils {

    /**
     * 是否是手机号（1 开头的 11 位数字）
     */
    public static boolean isMobileNO(String mobiles) {
        return !TextUtils.isEmpty(mobiles) && mobiles.matches("1\\d{10}");
    }

    /**
     * 校验手机号，不对时提示
     */
    public static boolean judgePhoneNums(Context context, String phone) {
        if (isMobileNO(phone)) {
            return true;
        }
        Toast.makeText(context, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
        return false;
    }

    /**
     * 密码长度为 6~12 位
     */
    public static boolean matchPwd(String pwd) {
        return pwd != null && pwd.length() >= 6 && pwd.length() <= 12;
    }
}
