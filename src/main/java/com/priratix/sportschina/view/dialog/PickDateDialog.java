package com.priratix.sportschina.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priratix.sportschina.R;
import com.priratix.sportschina.view.whellview.OnWheelChangedListener;
import com.priratix.sportschina.view.whellview.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 选择日期(生日): 年(1900-今年) / 月 / 日 三个滚轮, 日数随年月变化
 */
public class PickDateDialog extends Dialog {

    private static final int MIN_YEAR = 1900;

    private final WheelView mYearWheel;
    private final WheelView mMonthWheel;
    private final WheelView mDayWheel;
    private final List<String> mYears = new ArrayList<>();
    private final List<String> mMonths = new ArrayList<>();
    private final List<String> mDays = new ArrayList<>();

    private int mYear = 1990;
    private int mMonth = 6;
    private int mDay = 6;
    private PickDateListener mPickDateListener;

    public PickDateDialog(Context context) {
        super(context, R.style.DialogCenterTheme);
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        for (int i = MIN_YEAR; i <= currentYear; i++) {
            mYears.add(String.valueOf(i));
        }
        for (int i = 1; i <= 12; i++) {
            mMonths.add(String.valueOf(i));
        }

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(10));
        root.setBackground(background);

        TextView title = new TextView(context);
        title.setText("选择日期");
        title.setGravity(Gravity.CENTER);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        title.setTextColor(Color.parseColor("#333333"));
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(50)));

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        int padding = dp(10);
        wheels.setPadding(padding, 0, padding, 0);
        mYearWheel = new WheelView(context);
        mMonthWheel = new WheelView(context);
        mDayWheel = new WheelView(context);
        wheels.addView(mYearWheel, new LinearLayout.LayoutParams(0, dp(180), 1.4f));
        wheels.addView(unit("年"));
        wheels.addView(mMonthWheel, new LinearLayout.LayoutParams(0, dp(180), 1));
        wheels.addView(unit("月"));
        wheels.addView(mDayWheel, new LinearLayout.LayoutParams(0, dp(180), 1));
        wheels.addView(unit("日"));
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#EBEBEB"));
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.addView(button("取消", "#999999", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }), new LinearLayout.LayoutParams(0, dp(48), 1));
        View divider = new View(context);
        divider.setBackgroundColor(Color.parseColor("#EBEBEB"));
        buttons.addView(divider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        buttons.addView(button("确定", "#FA5858", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mPickDateListener != null) {
                    mPickDateListener.pickDate(mYear, mMonth, mDay);
                }
            }
        }), new LinearLayout.LayoutParams(0, dp(48), 1));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));

        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = context.getResources().getDisplayMetrics().widthPixels - dp(40);
            window.setAttributes(lp);
        }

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

    private void showSelection() {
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
        unit.setTextColor(Color.parseColor("#333333"));
        return unit;
    }

    private TextView button(String text, String color, View.OnClickListener listener) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(Color.parseColor(color));
        button.setOnClickListener(listener);
        return button;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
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
