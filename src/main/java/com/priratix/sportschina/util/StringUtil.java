/*
 * Reinterprets text that was decoded as ISO-8859-1: its original bytes are recovered, one per
 * character, and decoded again as UTF-8.
 */
package com.priratix.sportschina.util;

import java.io.UnsupportedEncodingException;

public class StringUtil {
    // 将按 ISO-8859-1 解码得到的字符串重新按 UTF-8 解码
    public static String deEncode(String xml) {
        String xmString = "";
        String xmlUTF8 = "";
        try {
            xmString = new String(xml.getBytes("iso-8859-1"), "UTF-8");
            System.out.println("utf-8 编码：" + xmlUTF8);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return xmString;
    }
}
