package com.priratix.sportschina.utils;

import android.text.TextUtils;

import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串处理
 */
public class StringUtil {

    private static final Pattern SRC_URL = Pattern.compile("src\\s*=\\s*[\"'](https?://[^\"']+)[\"']",
            Pattern.CASE_INSENSITIVE);
    private static final Pattern PLAIN_URL = Pattern.compile("https?://[^\\s\"'<>]+", Pattern.CASE_INSENSITIVE);

    private static final Random sRandom = new Random();

    /**
     * 手机号打码: [start, end) 之间的字符换成 *
     */
    public static String formatCipherPhone(String phone, int start, int end) {
        if (TextUtils.isEmpty(phone)) return "";
        int length = phone.length();
        if (start < 0) start = 0;
        if (end > length) end = length;
        if (start >= end) return phone;
        StringBuilder builder = new StringBuilder(phone.substring(0, start));
        for (int i = start; i < end; i++) {
            builder.append('*');
        }
        builder.append(phone.substring(end));
        return builder.toString();
    }

    /**
     * 从列表中随机取一条; 列表为空返回 ""
     */
    public static String getRandomString(List<String> list) {
        if (list == null || list.isEmpty()) return "";
        String value = list.get(sRandom.nextInt(list.size()));
        return value == null ? "" : value;
    }

    /**
     * 把 [start, end) 之间的内容替换为 replacement
     */
    public static String replaceWith(String str, String replacement, int start, int end) {
        if (str == null) return null;
        int length = str.length();
        if (start < 0) start = 0;
        if (end > length) end = length;
        if (start >= end) return str;
        return str.substring(0, start) + (replacement == null ? "" : replacement) + str.substring(end);
    }

    /**
     * 从 html 片段(如 src="http://...")中取出完整的资源地址; 没有返回 ""
     */
    public static String getCompleteUrl(String value) {
        if (TextUtils.isEmpty(value)) return "";
        Matcher matcher = SRC_URL.matcher(value);
        if (matcher.find()) {
            return matcher.group(1);
        }
        matcher = PLAIN_URL.matcher(value);
        if (matcher.find()) {
            return matcher.group();
        }
        return "";
    }

    /**
     * 两位数字符串, 不足补 0
     */
    public static String format2LenStr(int value) {
        return String.format(Locale.getDefault(), "%02d", value);
    }
}
