package com.priratix.sportschina.entity;

/**
 * @description 动态日期（年、月、日文本）
 */
public class DateBean {
    private long mills;
    private String month;
    private String day;
    private String year;

    public DateBean(long mills, String month, String day, String year) {
        this.mills = mills;
        this.month = month;
        this.day = day;
        this.year = year;
    }

    public String getMonth() {
        return month;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getYear() {
        return year;
    }
}
