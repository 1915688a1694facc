package com.priratix.sportschina.view.pickerview;

import android.content.Context;
import android.view.View;

import com.priratix.sportschina.R;

/**
 * 日期选择弹窗：即 LineSettingDatePickerPop（年、日滚轮），不显示时、分滚轮。
 * 用 {@link Builder} 创建，选中的日期回调 {@link OnDatePickedListener}。
 */
public class DatePickerPopWin extends LineSettingDatePickerPop {

    public interface OnDatePickedListener {
        /**
         * @param month 1~12
         * @param dateDesc "yyyy-MM-dd"
         */
        void onDatePickCompleted(int year, int month, int day, String dateDesc);
    }

    private DatePickerPopWin(LineSettingDatePickerPop.Builder builder) {
        super(builder);
        contentView.findViewById(R.id.picker_hour).setVisibility(View.GONE);
        contentView.findViewById(R.id.picker_minute).setVisibility(View.GONE);
    }

    public static class Builder {
        private final LineSettingDatePickerPop.Builder builder;
        private int minYear = 1970;
        private int maxYear = 2045;

        public Builder(Context context, final OnDatePickedListener listener) {
            builder = new LineSettingDatePickerPop.Builder(context, new LineSettingDatePickerPop.OnDatePickedListener() {
                @Override
                public void onDatePickCompleted(String year, String date, String hour, String minute, String pickedDate) {
                    String[] ymd = pickedDate.split("-");
                    listener.onDatePickCompleted(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]),
                            Integer.parseInt(ymd[2]), pickedDate);
                }
            }).timeChose("00:00");
        }

        public Builder minYear(int year) { minYear = year; return this; }

        public Builder maxYear(int year) { maxYear = year; return this; }

        public Builder textCancel(String text) { builder.textCancel(text); return this; }

        public Builder textConfirm(String text) { builder.textConfirm(text); return this; }

        /** 初始显示的日期 "yyyy-MM-dd" */
        public Builder dateChose(String date) { builder.dateChose(date); return this; }

        public Builder colorCancel(int color) { builder.colorCancel(color); return this; }

        public Builder colorConfirm(int color) { builder.colorConfirm(color); return this; }

        public Builder btnTextSize(int size) { builder.btnTextSize(size); return this; }

        public Builder viewTextSize(int size) { builder.viewTextSize(size); return this; }

        public DatePickerPopWin build() {
            return new DatePickerPopWin(builder.yearRange(minYear, maxYear + 1));
        }
    }
}
