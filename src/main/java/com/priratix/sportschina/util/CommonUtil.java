/*
 * Static helpers for user identity, text checks, coloured spans and count formatting used across
 * the app. The client id comes from DeviceUtil. The other helpers are independent of each other
 * and share no state.
 */
package com.priratix.sportschina.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.priratix.sportschina.entity.CityModel;
import com.mumu.common.utils.DeviceUtil;

import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CommonUtil {

    // 用户的Id
    public static String getUserId() {
        return "";
    }
    public static String  getClientId() {
        return DeviceUtil.getDeviceId();
    }

    public static String getToken(){
        return "";
    }
    /**
     * 检查字符串是否为空或为null
     */
    public static boolean isEmpty(String textView) {
        return TextUtils.isEmpty(textView);
    }

    public static String empty2Zero(String textView) {
        // Null or empty input becomes the string "0", and any other text passes through unchanged.
        return isEmpty(textView) ? "0" : textView;
    }

    /**
     * 判断是否为手机号码
     */
    public static boolean isMoblieNumber(String mobiles) {
        // Requires exactly eleven digits, the first being 1. matches() tests the whole string, so
        // a prefix or spaces make it fail, and null or empty input returns false before the regex
        // runs.
        String num = "[1]\\d{10}";
        return TextUtils.isEmpty(mobiles) ? false : mobiles.matches(num);
    }


    /**
     * 设置字符串的颜色
     *
     * @param context
     * @param source   源字符串
     * @param color    颜色
     * @param start    开始
     * @param end      结束
     * @param typeface 设置类型
     * @return
     */
    public static SpannableString updateForeColor(Context context, String source, int color, int start, int end, int typeface) {
        SpannableString result = new SpannableString(source);
        // color is a resource id resolved through the context, not a colour value. start and end
        // index into source, and typeface is passed on as the span flags.
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(color));
        result.setSpan(colorSpan, start, end, typeface);
        return result;
    }

    /**
     * 大于10000的数据转化未万
     */
    public static String dataOverFormat2W(int count) {
        String reCount = count + "";
        if (count >= 10000) {
            // Counts of 10000 or more are shown in units of ten thousand with two decimals, so
            // 12345 gives 1.2345, formatted as "1.23万". Smaller counts stay plain digits, such as
            // "9999".
            DecimalFormat df = new DecimalFormat("#.00");
            double d = count / 10000.0;
            reCount = df.format(d) + "万";
        }
        return reCount;
    }

    /**
     * 将null值 变为 空字符串
     */
    public static String getNullString(String string) {
        // null, the exact texts "null" and "NULL", and empty input all yield an empty string,
        // while "Null" passes through unchanged.
        if (string == null || "null".equals(string) || "NULL".equals(string) || "".equals(string)) {
            string = "";
        }
        return string;
    }


    public void test(Map<String, Map<String, List<CityModel>>> myMap)
    {
        Map<String, Map<String, List<CityModel>>> m = myMap;

        Set<String> myset = m.keySet();

        //通过迭代器遍历所有的省名
        Iterator<String> buff = myset.iterator();

        StringBuffer xmlString = new StringBuffer();//设置一个字符串，用来存放拼接结果（最终目的：拼接成xml文档结构）


        xmlString.append("<root>");
        xmlString.append("<province name=\"");

        while (buff.hasNext())//看迭代器中是否还有元素
        {

            String provice = buff.next();//拿到下一个（结构中第一层）
            xmlString.append(provice + "\"\">\n");

        }
        xmlString.append("</root>");


    }
}
