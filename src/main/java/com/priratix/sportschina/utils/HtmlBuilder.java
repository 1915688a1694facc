package com.priratix.sportschina.utils;

import android.content.Context;
import android.text.TextUtils;

/**
 * 富文本 html 拼装(外部样式 + 内容)
 */
public class HtmlBuilder {

    /**
     * 外部样式表引用
     */
    public static String buildLink(String cssUrl) {
        if (TextUtils.isEmpty(cssUrl)) return "";
        return "<link rel=\"stylesheet\" type=\"text/css\" href=\"" + cssUrl + "\"/>";
    }

    /**
     * 完整的 html 页: 视口设置、样式表, 内容放在 div.appview 内
     */
    public static String buildHtml(Context context, String cssUrl, String content) {
        StringBuilder html = new StringBuilder();
        html.append("<!DOCTYPE html><html><head><meta charset=\"utf-8\"/>")
                .append("<meta name=\"viewport\" content=\"width=device-width,initial-scale=1,maximum-scale=1,user-scalable=no\"/>");
        if (!TextUtils.isEmpty(cssUrl) && !"file://".equals(cssUrl)) {
            html.append(buildLink(cssUrl));
        }
        html.append("</head><body><div class=\"appview\">")
                .append(content == null ? "" : content)
                .append("</div></body></html>");
        return html.toString();
    }
}
