package com.priratix.sportschina.view.dialog;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * 选择线路开始/结束日期: 年(去年起十年) / 月 / 日 三个滚轮, 结果为 yyyy-MM-dd
 */
public class LineDateDialog extends YmdWheelDialog {

    private static final int YEAR_RANGE = 10;

    private OnDateSelectedListener mSelectedListener;

    public LineDateDialog(Context context) {
        this(context, Calendar.getInstance());
    }

    private LineDateDialog(Context context, Calendar today) {
        super(context, today.get(Calendar.YEAR) - 1, today.get(Calendar.YEAR) + YEAR_RANGE - 1,
                today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * 标题
     */
    @Override
    public void setTitle(CharSequence title) {
        mTitleView.setText(title);
    }

    /**
     * 初始日期, 形如 yyyy-MM-dd(后面可带时间); 为空或不能识别时为今天
     */
    public void setInitValue(String value) {
        if (TextUtils.isEmpty(value)) return;
        String[] parts = value.trim().split("[\\s T]")[0].split("[-/.]");
        if (parts.length < 3) return;
        try {
            int year = Integer.parseInt(parts[0]);
            int month = Integer.parseInt(parts[1]);
            int day = Integer.parseInt(parts[2]);
            if (!mYears.contains(String.valueOf(year))) {
                // 不在可选年份内: 补上该年
                if (year < Integer.parseInt(mYears.get(0))) {
                    for (int y = Integer.parseInt(mYears.get(0)) - 1; y >= year; y--) mYears.add(0, String.valueOf(y));
                } else {
                    for (int y = Integer.parseInt(mYears.get(mYears.size() - 1)) + 1; y <= year; y++) mYears.add(String.valueOf(y));
                }
                mYearWheel.setEntries(new ArrayList<>(mYears));
            }
            mYear = year;
            mMonth = Math.max(1, Math.min(12, month));
            mDay = Math.max(1, day);
            showSelection();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    public void setSelectedListener(OnDateSelectedListener listener) {
        mSelectedListener = listener;
    }

    @Override
    void onConfirm() {
        if (mSelectedListener != null) {
            mSelectedListener.onSelected(String.format(Locale.getDefault(), "%04d-%02d-%02d",
                    mYear, mMonth, mDay));
        }
    }

    /**
     * 选好日期
     */
    public interface OnDateSelectedListener {
        /**
         * @param time yyyy-MM-dd
         */
        void onSelected(String time);
    }
}
