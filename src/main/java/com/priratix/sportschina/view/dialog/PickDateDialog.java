package com.priratix.sportschina.view.dialog;

import android.content.Context;

import java.util.Calendar;

/**
 * 选择日期(生日): 年(1900-今年) / 月 / 日 三个滚轮, 日数随年月变化
 */
public class PickDateDialog extends YmdWheelDialog {

    private static final int MIN_YEAR = 1900;

    private PickDateListener mPickDateListener;

    public PickDateDialog(Context context) {
        super(context, MIN_YEAR, Calendar.getInstance().get(Calendar.YEAR), 1990, 6, 6);
    }

    /**
     * 初始选中的年月日(月、日从 1 开始); 超出范围时就近取值
     */
    public void setSelectYMD(int year, int month, int day) {
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        mYear = Math.max(MIN_YEAR, Math.min(currentYear, year));
        mMonth = Math.max(1, Math.min(12, month));
        mDay = Math.max(1, day);
        showSelection();
    }

    public void setPickDateListener(PickDateListener listener) {
        mPickDateListener = listener;
    }

    @Override
    void onConfirm() {
        if (mPickDateListener != null) {
            mPickDateListener.pickDate(mYear, mMonth, mDay);
        }
    }

    /**
     * 选择日期监听
     */
    public interface PickDateListener {
        /**
         * @param month 1-12
         */
        void pickDate(int year, int month, int day);
    }
}
