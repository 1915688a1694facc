package basicinfo.utils;

import android.content.Context;
import android.content.SharedPreferences;

import basicinfo.BaseApplication;

import java.util.Map;

/**
 * 应用 SharedPreferences（文件名 {@link #NAME}）的读写；
 * /common/api/init 下发的配置也以字符串写在这里，读取时按需转换类型
 */
public class SharedPreferencesUtils {

    public static final String NAME = "SportChina";

    private static SharedPreferencesUtils sUtils;

    private SharedPreferencesUtils() {
    }

    public static SharedPreferencesUtils getUtils() {
        if (sUtils == null) {
            synchronized (SharedPreferencesUtils.class) {
                if (sUtils == null) {
                    sUtils = new SharedPreferencesUtils();
                }
            }
        }
        return sUtils;
    }

    /**
     * 取当前 Application 的 SharedPreferences
     */
    public SharedPreferences getPreferences() {
        return BaseApplication.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    private Object getValue(String key) {
        Map<String, ?> all = getPreferences().getAll();
        return all.get(key);
    }

    /**
     * 读取字符串，不存在时返回 ""
     */
    public String getString(String key) {
        Object value = getValue(key);
        return value == null ? "" : String.valueOf(value);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        Object value = getValue(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof String) {
            String str = ((String) value).trim();
            if ("1".equals(str) || "true".equalsIgnoreCase(str)) {
                return true;
            }
            if ("0".equals(str) || "false".equalsIgnoreCase(str)) {
                return false;
            }
        }
        if (value instanceof Number) {
            return ((Number) value).intValue() != 0;
        }
        return defValue;
    }

    public int getInt(String key, int defValue) {
        Object value = getValue(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                return Integer.parseInt(((String) value).trim());
            } catch (NumberFormatException e) {
                return defValue;
            }
        }
        return defValue;
    }

    public long getLongValue(String key, long defValue) {
        Object value = getValue(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof String) {
            try {
                return Long.parseLong(((String) value).trim());
            } catch (NumberFormatException e) {
                return defValue;
            }
        }
        return defValue;
    }

    public void saveStringValue(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    public void saveBooleanValue(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public void saveIntValue(String key, int value) {
        getPreferences().edit().putInt(key, value).apply();
    }

    public void saveLongValue(String key, long value) {
        getPreferences().edit().putLong(key, value).apply();
    }
}
