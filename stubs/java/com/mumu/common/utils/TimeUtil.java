/* Stand-in for the time helper of the com.mumu.common library, which no registry serves: formats epoch
 * milliseconds by a pattern, today's date, whole days between two dates, and whether a formatted date is today. */
package com.mumu.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    public static final String dateFormatYMD = "yyyy-MM-dd";
    public static final String dateFormatYMD2 = "yyyy.MM.dd";
    public static final String dateFormatYMDHMS = "yyyy-MM-dd HH:mm:ss";
    public static final String dateFormatMDHMS = "MM-dd HH:mm:ss";
    public static final String dateFormatYMDHMofChinese = "yyyy年MM月dd日 HH:mm";
    private static final String[] FORMATS = {dateFormatYMDHMS, dateFormatYMD, dateFormatYMDHMofChinese, dateFormatYMD2};

    public static String getStringByFormat(long millis, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(millis));
    }

    /** The epoch milliseconds written as a string, formatted. */
    public static String getStringByFormat(String millis, String format) {
        return getStringByFormat(Long.parseLong(millis.trim()), format);
    }

    public static String getCurrentDate(String format) {
        return getStringByFormat(System.currentTimeMillis(), format);
    }

    /** Whole days from the first date to the second (either in one of this class's formats). */
    public static int daysBetween(String start, String end) {
        return (int) ((parse(end).getTime() - parse(start).getTime()) / (24L * 60 * 60 * 1000));
    }

    public static boolean isToday(String date) {
        return getCurrentDate(dateFormatYMD).equals(getStringByFormat(parse(date).getTime(), dateFormatYMD));
    }

    private static Date parse(String date) {
        for (String format : FORMATS) {
            try {
                return new SimpleDateFormat(format, Locale.getDefault()).parse(date);
            } catch (ParseException ignored) {
                // try the next format
            }
        }
        throw new IllegalArgumentException("unknown date: " + date);
    }
}
