package com.priratix.sportschina.view.calendar;

/**
 * One day cell of the month grid.
 */
public class CalendarBean {
    private final int year;
    /** 1..12 */
    private final int moth;
    private final int day;
    /** -1: day of the previous month, 0: of the shown month, 1: of the next month */
    private final int mothFlag;
    /** steps walked that day (0 when unknown) */
    private int step;

    public CalendarBean(int year, int moth, int day, int mothFlag) {
        this.year = year;
        this.moth = moth;
        this.day = day;
        this.mothFlag = mothFlag;
    }

    public int getYear() {
        return year;
    }

    public int getMoth() {
        return moth;
    }

    public int getDay() {
        return day;
    }

    public int getMothFlag() {
        return mothFlag;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    /** "yyyy-MM-dd" */
    public String getDate() {
        return year + "-" + (moth < 10 ? "0" : "") + moth + "-" + (day < 10 ? "0" : "") + day;
    }
}
