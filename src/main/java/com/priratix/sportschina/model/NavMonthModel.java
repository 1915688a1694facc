package com.priratix.sportschina.model;

/**
 * 运动记录的月份导航项
 */
public class NavMonthModel {

    private String month;
    private boolean select;
    //是否显示年份标记
    private boolean nextYear;

    public NavMonthModel(String month, boolean select, boolean nextYear) {
        this.month = month;
        this.select = select;
        this.nextYear = nextYear;
    }

    public String getMonth() {
        return month;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isNextYear() {
        return nextYear;
    }

    public void setNextYear(boolean nextYear) {
        this.nextYear = nextYear;
    }
}
