package basicinfo.utils;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Base64 编解码（RFC 4648 标准字母表，带 '=' 补位，不换行）及 MD5
 */
public class Base64 {

    private static final char[] ENCODE_TABLE =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    private static final int[] DECODE_TABLE = new int[128];

    static {
        for (int i = 0; i < DECODE_TABLE.length; i++) {
            DECODE_TABLE[i] = -1;
        }
        for (int i = 0; i < ENCODE_TABLE.length; i++) {
            DECODE_TABLE[ENCODE_TABLE[i]] = i;
        }
        // 兼容 URL 安全字母表
        DECODE_TABLE['-'] = 62;
        DECODE_TABLE['_'] = 63;
    }

    /**
     * 编码
     */
    public static String encode(byte[] data) {
        if (data == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder((data.length + 2) / 3 * 4);
        int i = 0;
        while (i + 3 <= data.length) {
            int n = ((data[i] & 0xff) << 16) | ((data[i + 1] & 0xff) << 8) | (data[i + 2] & 0xff);
            sb.append(ENCODE_TABLE[(n >>> 18) & 0x3f]);
            sb.append(ENCODE_TABLE[(n >>> 12) & 0x3f]);
            sb.append(ENCODE_TABLE[(n >>> 6) & 0x3f]);
            sb.append(ENCODE_TABLE[n & 0x3f]);
            i += 3;
        }
        int rest = data.length - i;
        if (rest == 1) {
            int n = (data[i] & 0xff) << 16;
            sb.append(ENCODE_TABLE[(n >>> 18) & 0x3f]);
            sb.append(ENCODE_TABLE[(n >>> 12) & 0x3f]);
            sb.append("==");
        } else if (rest == 2) {
            int n = ((data[i] & 0xff) << 16) | ((data[i + 1] & 0xff) << 8);
            sb.append(ENCODE_TABLE[(n >>> 18) & 0x3f]);
            sb.append(ENCODE_TABLE[(n >>> 12) & 0x3f]);
            sb.append(ENCODE_TABLE[(n >>> 6) & 0x3f]);
            sb.append('=');
        }
        return sb.toString();
    }

    /**
     * 解码，忽略空白及非法字符，补位可省略
     */
    public static byte[] decode(String str) {
        if (str == null) {
            return new byte[0];
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream(str.length() * 3 / 4);
        int buffer = 0;
        int bits = 0;
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (c == '=') {
                break;
            }
            if (c >= 128 || DECODE_TABLE[c] < 0) {
                continue;
            }
            buffer = (buffer << 6) | DECODE_TABLE[c];
            bits += 6;
            if (bits >= 8) {
                bits -= 8;
                out.write((buffer >> bits) & 0xff);
            }
        }
        return out.toByteArray();
    }

    /**
     * 32 位小写 MD5
     */
    public static String MD5(String str) {
        if (str == null) {
            return "";
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                String hex = Integer.toHexString(b & 0xff);
                if (hex.length() == 1) {
                    sb.append('0');
                }
                sb.append(hex);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }
}
