package com.priratix.sportschina.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priratix.sportschina.R;
import com.priratix.sportschina.view.whellview.OnWheelChangedListener;
import com.priratix.sportschina.view.whellview.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 年 / 月 / 日 三个滚轮的居中对话框, 日数随年月变化; "确定"时关闭并调 {@link #onConfirm()}
 */
abstract class YmdWheelDialog extends Dialog {

    final TextView mTitleView;
    final WheelView mYearWheel;
    final WheelView mMonthWheel;
    final WheelView mDayWheel;
    final List<String> mYears = new ArrayList<>();
    final List<String> mMonths = new ArrayList<>();
    final List<String> mDays = new ArrayList<>();

    int mYear;
    int mMonth;
    int mDay;

    /**
     * @param firstYear 可选的第一年
     * @param lastYear  可选的最后一年
     * @param month     初始月 1-12
     */
    YmdWheelDialog(Context context, int firstYear, int lastYear, int year, int month, int day) {
        super(context, R.style.DialogCenterTheme);
        mYear = year;
        mMonth = month;
        mDay = day;
        for (int i = firstYear; i <= lastYear; i++) {
            mYears.add(String.valueOf(i));
        }
        for (int i = 1; i <= 12; i++) {
            mMonths.add(String.valueOf(i));
        }

        LinearLayout root = DialogViews.card(context);
        mTitleView = DialogViews.addTitle(root, "选择日期");

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        int padding = DialogViews.dp(context, 10);
        int height = DialogViews.dp(context, 180);
        wheels.setPadding(padding, 0, padding, 0);
        mYearWheel = new WheelView(context);
        mMonthWheel = new WheelView(context);
        mDayWheel = new WheelView(context);
        wheels.addView(mYearWheel, new LinearLayout.LayoutParams(0, height, 1.4f));
        wheels.addView(unit("年"));
        wheels.addView(mMonthWheel, new LinearLayout.LayoutParams(0, height, 1));
        wheels.addView(unit("月"));
        wheels.addView(mDayWheel, new LinearLayout.LayoutParams(0, height, 1));
        wheels.addView(unit("日"));
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        DialogViews.addCancelOk(this, root, new Runnable() {
            @Override
            public void run() {
                onConfirm();
            }
        });

        setContentView(root);
        DialogViews.centerWindow(this, 40);

        mYearWheel.setEntries(mYears);
        mMonthWheel.setEntries(mMonths);
        mYearWheel.setOnWheelChangedListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldIndex, int newIndex) {
                if (newIndex < 0 || newIndex >= mYears.size()) return;
                mYear = Integer.parseInt(mYears.get(newIndex));
                updateDays();
            }
        });
        mMonthWheel.setOnWheelChangedListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldIndex, int newIndex) {
                if (newIndex < 0 || newIndex >= mMonths.size()) return;
                mMonth = newIndex + 1;
                updateDays();
            }
        });
        mDayWheel.setOnWheelChangedListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldIndex, int newIndex) {
                if (newIndex < 0 || newIndex >= mDays.size()) return;
                mDay = newIndex + 1;
            }
        });
        showSelection();
    }

    /**
     * 点了"确定"(对话框已关闭), 选中的是 mYear / mMonth(1-12) / mDay
     */
    abstract void onConfirm();

    void showSelection() {
        mYearWheel.setCurrentIndex(mYears.indexOf(String.valueOf(mYear)), false);
        mMonthWheel.setCurrentIndex(mMonth - 1, false);
        updateDays();
    }

    /**
     * 按当前年月重建"日"滚轮, 选中日不超过当月天数
     */
    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(mYear, mMonth - 1, 1);
        int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int day = mDay;
        if (mDays.size() != maxDay) {
            mDays.clear();
            for (int i = 1; i <= maxDay; i++) {
                mDays.add(String.valueOf(i));
            }
            mDayWheel.setEntries(new ArrayList<>(mDays));
        }
        // 重建滚轮时可能回调选中项, 用重建前的值
        mDay = Math.max(1, Math.min(day, maxDay));
        mDayWheel.setCurrentIndex(mDay - 1, false);
    }

    private TextView unit(String text) {
        TextView unit = new TextView(getContext());
        unit.setText(text);
        unit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        unit.setTextColor(Color.parseColor(DialogViews.TEXT_COLOR));
        return unit;
    }
}
