package com.priratix.sportschina.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 时间格式化工具
 */
public class TimeUtils {

    private static final String PATTERN_DATE = "yyyy-MM-dd";
    private static final String PATTERN_MONTH = "yyyy-MM";
    private static final String PATTERN_DATE_TIME = "yyyyMMddHHmmss";
    private static final String PATTERN_ORUN_TIME = "HH:mm:ss";

    /**
     * 按指定格式格式化时间戳(本地时区)
     */
    public static String timeFormat(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * 同 {@link #timeFormat(long, String)}
     */
    public static String formateTime(long millis, String pattern) {
        return timeFormat(millis, pattern);
    }

    /**
     * 按指定格式和时区格式化时间戳
     */
    public static String formatLocalTime(String pattern, TimeZone timeZone, long millis) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        if (timeZone != null) {
            format.setTimeZone(timeZone);
        }
        return format.format(new Date(millis));
    }

    /**
     * 日期 yyyy-MM-dd
     */
    public static String getDate(long millis) {
        return timeFormat(millis, PATTERN_DATE);
    }

    /**
     * 日期 yyyy-MM-dd; 为空或不能识别时返回今天
     */
    public static String getDate(String date) {
        if (!TextUtils.isEmpty(date)) {
            long time = getTime(date);
            if (time > 0) {
                return getDate(time);
            }
        }
        return getDate(System.currentTimeMillis());
    }

    /**
     * 月份 yyyy-MM
     */
    public static String getMonth(long millis) {
        return timeFormat(millis, PATTERN_MONTH);
    }

    /**
     * 时间串 yyyyMMddHHmmss(用作文件名)
     */
    public static String getDateTime(long millis) {
        return timeFormat(millis, PATTERN_DATE_TIME);
    }

    /**
     * 日期 yyyy-MM-dd 转为当天零点的时间戳; 不能识别返回 0
     */
    public static long getTime(String date) {
        if (TextUtils.isEmpty(date)) return 0;
        try {
            Date d = new SimpleDateFormat(PATTERN_DATE, Locale.getDefault()).parse(date);
            return d == null ? 0 : d.getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * 相对 millis 所在日期偏移 offsetDays 天后的日期 yyyy-MM-dd
     */
    public static String getStartData(long millis, int offsetDays) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.add(Calendar.DAY_OF_MONTH, offsetDays);
        return getDate(calendar.getTimeInMillis());
    }

    /**
     * 时长(毫秒) 转 HH:mm:ss
     */
    public static String formatDuration(long millis) {
        if (millis < 0) millis = 0;
        long totalSeconds = millis / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
    }

    /**
     * 跑步计时(毫秒) 转 HH:mm:ss(按 GMT, 即纯时长)
     */
    public static String formatGMTTime(long millis) {
        return formatDuration(millis);
    }

    /**
     * 播放时长(毫秒) 转 mm:ss, 超过一小时为 H:mm:ss
     */
    public static String stringForTime(long millis) {
        if (millis < 0) millis = 0;
        long totalSeconds = millis / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }

    /**
     * 配速(秒/公里) 转 m'ss"
     */
    public static String getPace(long secondsPerKm) {
        if (secondsPerKm <= 0) return "0'00\"";
        long minutes = secondsPerKm / 60;
        long seconds = secondsPerKm % 60;
        return String.format(Locale.getDefault(), "%d'%02d\"", minutes, seconds);
    }

    /**
     * 打卡时间(毫秒时间戳) 转 HH:mm:ss
     */
    public static String formatOrunTime(long millis) {
        if (millis <= 0) return "-";
        return timeFormat(millis, PATTERN_ORUN_TIME);
    }

    /**
     * 用时占参考用时的百分比(0-100); 时间可为 "HH:mm:ss"、"mm:ss" 或秒数
     */
    public static int calcTime(String costTime, String totalTime) {
        long cost = parseSeconds(costTime);
        long total = parseSeconds(totalTime);
        if (total <= 0 || cost <= 0) return 0;
        long percent = cost * 100 / total;
        return (int) Math.min(100, percent);
    }

    /**
     * 解析时长串为秒数: "HH:mm:ss"、"mm:ss"、"1时2分3秒" 或纯数字(秒)
     */
    static long parseSeconds(String time) {
        if (TextUtils.isEmpty(time)) return 0;
        String t = time.trim().replace("时", ":").replace("分", ":").replace("秒", "")
                .replace("'", ":").replace("\"", "");
        if (t.endsWith(":")) t = t.substring(0, t.length() - 1);
        try {
            if (!t.contains(":")) {
                return (long) Double.parseDouble(t);
            }
            String[] parts = t.split(":");
            long seconds = 0;
            for (String part : parts) {
                seconds = seconds * 60 + (TextUtils.isEmpty(part) ? 0 : Long.parseLong(part.trim()));
            }
            return seconds;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
