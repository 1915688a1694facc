package com.priratix.sportschina.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.URLSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文本中网址的处理
 */
public class UrlUtils {

    private static final Pattern WEB_URL = Pattern.compile(
            "((https?|ftp)://|www\\.)[\\w\\-]+(\\.[\\w\\-]+)+([\\w\\-.,@?^=%&:/~+#!;]*[\\w\\-@?^=%&/~+#])?",
            Pattern.CASE_INSENSITIVE);

    /**
     * 把文本中的网址标成可点击的链接
     */
    public static CharSequence formatUrlString(String text) {
        if (TextUtils.isEmpty(text)) return "";
        SpannableString spannable = new SpannableString(text);
        Matcher matcher = WEB_URL.matcher(text);
        while (matcher.find()) {
            String url = matcher.group();
            if (!url.toLowerCase().startsWith("http") && !url.toLowerCase().startsWith("ftp")) {
                url = "http://" + url;
            }
            spannable.setSpan(new URLSpan(url), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
