package com.priratix.sportschina.view.datepicker;

import android.view.View;

import com.priratix.sportschina.view.WheelView.OnWheelViewListener;

import java.util.Calendar;

/**
 * Ties five wheels (year, month, day, hour, minute) into a date/time picker: the day wheel
 * follows the length of the chosen month. Months are 1..12 in the getters.
 */
public class WheelMain {
    private static final int START_YEAR = 1900;

    /** set by the host: used to size the wheel text */
    public int screenHeight;
    public int viewHeight;

    private final WheelView wvYear;
    private final WheelView wvMonth;
    private final WheelView wvDay;
    private final WheelView wvHours;
    private final WheelView wvMins;
    private boolean hasSelectTime = true;
    private final int startYear = START_YEAR;
    private int endYear = 2100;

    public WheelMain(WheelView year, WheelView month, WheelView day, WheelView hours, WheelView mins) {
        this.wvYear = year;
        this.wvMonth = month;
        this.wvDay = day;
        this.wvHours = hours;
        this.wvMins = mins;
        OnWheelViewListener dateListener = new OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                updateDays();
            }
        };
        wvYear.setOnWheelViewListener(dateListener);
        wvMonth.setOnWheelViewListener(dateListener);
    }

    public void setHasSelectTime(boolean hasSelectTime) {
        this.hasSelectTime = hasSelectTime;
        int visibility = hasSelectTime ? View.VISIBLE : View.GONE;
        if (wvHours != null) wvHours.setVisibility(visibility);
        if (wvMins != null) wvMins.setVisibility(visibility);
    }

    public void setEndYear(int endYear) {
        this.endYear = endYear;
    }

    /** @param month 0..11, as in {@link Calendar#MONTH} */
    public void initDateTimePicker(int year, int month, int day) {
        if (viewHeight > 0 || screenHeight > 0) {
            float textSize = viewHeight > 0 ? viewHeight / 7F : screenHeight / 100F * 3;
            for (WheelView wheel : new WheelView[]{wvYear, wvMonth, wvDay, wvHours, wvMins}) {
                if (wheel != null) wheel.setTextSize(textSize);
            }
        }
        int lastYear = Math.max(startYear, endYear);
        year = Math.max(startYear, Math.min(year, lastYear));
        wvYear.setRange(startYear, lastYear, "年");
        wvYear.setValue(year);
        wvMonth.setRange(1, 12, "月");
        wvMonth.setValue(month + 1);
        wvDay.setRange(1, daysOf(year, month + 1), "日");
        wvDay.setValue(day);
        if (hasSelectTime) {
            wvHours.setRange(0, 23, "时");
            wvHours.setValue(0);
            wvMins.setRange(0, 59, "分");
            wvMins.setValue(0);
        }
    }

    private void updateDays() {
        int days = daysOf(wvYear.getValue(), wvMonth.getValue());
        wvDay.setRange(1, days, "日");
    }

    private static int daysOf(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public int getSelectYear() {
        return wvYear.getValue();
    }

    /** 1..12 */
    public int getSelectMonth() {
        return wvMonth.getValue();
    }

    public int getSelectDay() {
        return wvDay.getValue();
    }

    public int getSelectHour() {
        return hasSelectTime ? wvHours.getValue() : 0;
    }

    public int getSelectMinutes() {
        return hasSelectTime ? wvMins.getValue() : 0;
    }
}
