package basicinfo.utils;

import java.io.UnsupportedEncodingException;

/**
 * XXTEA 加解密，用于请求签名 _secdata、短信签名 sign 及跑操打卡数据 rundata。
 *
 * 格式（服务端按同样方式解密）：
 * <pre>
 *   密文 = Base64( XXTEA( UTF-8(明文), KEY ) )
 * </pre>
 * <ul>
 *   <li>KEY：{@link #KEY} 的 UTF-8 字节，16 字节（不足补 0，超出截断）</li>
 *   <li>XXTEA 为标准 btea（delta 0x9E3779B9，轮数 6 + 52 / n），字节按小端序组成 32 位整数；
 *       加密前在整数数组末尾追加一个整数存放明文字节长度（与常见 xxtea 库 "includeLength" 方式相同）</li>
 *   <li>Base64 为 RFC 4648 标准字母表，带 '=' 补位，不换行</li>
 * </ul>
 */
public class XXTEA {

    /**
     * 客户端与服务端共用的密钥
     */
    public static final String KEY = "SportsChina#Orun";

    private static final int DELTA = 0x9E3779B9;

    /**
     * 加密字符串，返回 Base64 文本；空串返回空串
     */
    public static String encrypt(String data) {
        if (data == null || data.length() == 0) {
            return "";
        }
        try {
            byte[] bytes = encrypt(data.getBytes("UTF-8"), KEY.getBytes("UTF-8"));
            return Base64.encode(bytes);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 解密 {@link #encrypt(String)} 的结果；格式不对时返回 null
     */
    public static String decrypt(String data) {
        if (data == null || data.length() == 0) {
            return "";
        }
        try {
            byte[] bytes = decrypt(Base64.decode(data), KEY.getBytes("UTF-8"));
            if (bytes == null) {
                return null;
            }
            return new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static byte[] encrypt(byte[] data, byte[] key) {
        if (data.length == 0) {
            return data;
        }
        return toByteArray(encrypt(toIntArray(data, true), toIntArray(fixKey(key), false)), false);
    }

    public static byte[] decrypt(byte[] data, byte[] key) {
        if (data.length == 0) {
            return data;
        }
        if ((data.length & 3) != 0 || data.length < 8) {
            return null;
        }
        return toByteArray(decrypt(toIntArray(data, false), toIntArray(fixKey(key), false)), true);
    }

    private static int mx(int sum, int y, int z, int p, int e, int[] k) {
        return (z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4) ^ (sum ^ y) + (k[p & 3 ^ e] ^ z);
    }

    private static int[] encrypt(int[] v, int[] k) {
        int n = v.length - 1;
        if (n < 1) {
            return v;
        }
        int p;
        int q = 6 + 52 / (n + 1);
        int z = v[n];
        int y;
        int sum = 0;
        int e;
        while (q-- > 0) {
            sum = sum + DELTA;
            e = sum >>> 2 & 3;
            for (p = 0; p < n; p++) {
                y = v[p + 1];
                z = v[p] += mx(sum, y, z, p, e, k);
            }
            y = v[0];
            z = v[n] += mx(sum, y, z, p, e, k);
        }
        return v;
    }

    private static int[] decrypt(int[] v, int[] k) {
        int n = v.length - 1;
        if (n < 1) {
            return v;
        }
        int p;
        int q = 6 + 52 / (n + 1);
        int z;
        int y = v[0];
        int sum = q * DELTA;
        int e;
        while (sum != 0) {
            e = sum >>> 2 & 3;
            for (p = n; p > 0; p--) {
                z = v[p - 1];
                y = v[p] -= mx(sum, y, z, p, e, k);
            }
            z = v[n];
            y = v[0] -= mx(sum, y, z, p, e, k);
            sum = sum - DELTA;
        }
        return v;
    }

    private static byte[] fixKey(byte[] key) {
        if (key.length == 16) {
            return key;
        }
        byte[] fixed = new byte[16];
        System.arraycopy(key, 0, fixed, 0, Math.min(key.length, 16));
        return fixed;
    }

    private static int[] toIntArray(byte[] data, boolean includeLength) {
        int n = (data.length & 3) == 0 ? (data.length >>> 2) : ((data.length >>> 2) + 1);
        int[] result;
        if (includeLength) {
            result = new int[n + 1];
            result[n] = data.length;
        } else {
            result = new int[n];
        }
        for (int i = 0; i < data.length; i++) {
            result[i >>> 2] |= (0xff & data[i]) << ((i & 3) << 3);
        }
        return result;
    }

    private static byte[] toByteArray(int[] data, boolean includeLength) {
        int n = data.length << 2;
        if (includeLength) {
            int m = data[data.length - 1];
            n -= 4;
            if ((m < n - 3) || (m > n)) {
                return null;
            }
            n = m;
        }
        byte[] result = new byte[n];
        for (int i = 0; i < n; i++) {
            result[i] = (byte) (data[i >>> 2] >>> ((i & 3) << 3));
        }
        return result;
    }
}
