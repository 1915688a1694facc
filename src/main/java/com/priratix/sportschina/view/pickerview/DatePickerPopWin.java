package com.priratix.sportschina.view.pickerview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Bottom popup with three looping wheels (year, month, day), a cancel and a confirm button.
 * Built with {@link Builder}; the picked date goes to {@link OnDatePickedListener}.
 */
public class DatePickerPopWin extends PopupWindow implements View.OnClickListener {
    private final Context context;
    private final OnDatePickedListener listener;
    private final int minYear;
    private final int maxYear;
    private final TextView cancelBtn;
    private final TextView confirmBtn;
    private final LoopView yearLoopView;
    private final LoopView monthLoopView;
    private final LoopView dayLoopView;
    private int yearPos;
    private int monthPos;
    private int dayPos;

    public interface OnDatePickedListener {
        /**
         * @param month 1..12
         * @param dateDesc "yyyy-MM-dd"
         */
        void onDatePickCompleted(int year, int month, int day, String dateDesc);
    }

    public static class Builder {
        private final Context context;
        private final OnDatePickedListener listener;
        private int minYear = 1900;
        private int maxYear = Calendar.getInstance().get(Calendar.YEAR) + 1;
        private String textCancel = "取消";
        private String textConfirm = "确定";
        private String dateChose = getStrDate();
        private int colorCancel = Color.parseColor("#999999");
        private int colorConfirm = Color.parseColor("#303F9F");
        private int btnTextSize = 16;
        private int viewTextSize = 25;

        public Builder(Context context, OnDatePickedListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder minYear(int minYear) {
            this.minYear = minYear;
            return this;
        }

        public Builder maxYear(int maxYear) {
            this.maxYear = maxYear;
            return this;
        }

        public Builder textCancel(String textCancel) {
            this.textCancel = textCancel;
            return this;
        }

        public Builder textConfirm(String textConfirm) {
            this.textConfirm = textConfirm;
            return this;
        }

        /** the date shown first, "yyyy-MM-dd" (single digits allowed) */
        public Builder dateChose(String dateChose) {
            this.dateChose = dateChose;
            return this;
        }

        public Builder colorCancel(int colorCancel) {
            this.colorCancel = colorCancel;
            return this;
        }

        public Builder colorConfirm(int colorConfirm) {
            this.colorConfirm = colorConfirm;
            return this;
        }

        /** sp */
        public Builder btnTextSize(int textSize) {
            this.btnTextSize = textSize;
            return this;
        }

        /** sp */
        public Builder viewTextSize(int textSize) {
            this.viewTextSize = textSize;
            return this;
        }

        public DatePickerPopWin build() {
            if (minYear > maxYear) {
                throw new IllegalArgumentException("minYear must not be after maxYear");
            }
            return new DatePickerPopWin(this);
        }
    }

    private static String getStrDate() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-"
                + calendar.get(Calendar.DAY_OF_MONTH);
    }

    private DatePickerPopWin(Builder builder) {
        this.context = builder.context;
        this.listener = builder.listener;
        this.minYear = builder.minYear;
        this.maxYear = builder.maxYear;
        float density = context.getResources().getDisplayMetrics().density;

        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.parseColor("#66000000"));
        root.setOnClickListener(this);

        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(Color.WHITE);
        container.setClickable(true);
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        root.addView(container, containerParams);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setBackgroundColor(Color.parseColor("#F5F5F5"));
        int pad = (int) (15 * density);
        cancelBtn = makeButton(builder.textCancel, builder.colorCancel, builder.btnTextSize, pad);
        confirmBtn = makeButton(builder.textConfirm, builder.colorConfirm, builder.btnTextSize, pad);
        bar.addView(cancelBtn, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) (44 * density)));
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(confirmBtn, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) (44 * density)));
        container.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        float textPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, builder.viewTextSize,
                context.getResources().getDisplayMetrics()) * 0.7F;
        yearLoopView = makeWheel(textPx);
        monthLoopView = makeWheel(textPx);
        dayLoopView = makeWheel(textPx);
        for (LoopView wheel : new LoopView[]{yearLoopView, monthLoopView, dayLoopView}) {
            wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        container.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        cancelBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
        initPickers(builder.dateChose);

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private TextView makeButton(String text, int color, int sizeSp, int pad) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        button.setGravity(Gravity.CENTER);
        button.setPadding(pad, 0, pad, 0);
        return button;
    }

    private LoopView makeWheel(float textPx) {
        LoopView wheel = new LoopView(context);
        wheel.setTextSize(textPx);
        return wheel;
    }

    private void initPickers(String dateChose) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        if (!TextUtils.isEmpty(dateChose)) {
            String[] parts = dateChose.trim().split("[-/ ]+");
            try {
                if (parts.length >= 3) {
                    year = Integer.parseInt(parts[0]);
                    month = Integer.parseInt(parts[1]);
                    day = Integer.parseInt(parts[2]);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        yearPos = Math.max(0, Math.min(year, maxYear) - minYear);
        monthPos = Math.max(0, Math.min(month, 12) - 1);
        dayPos = Math.max(0, day - 1);

        List<String> years = new ArrayList<>();
        for (int y = minYear; y <= maxYear; y++) {
            years.add(y + "年");
        }
        yearLoopView.setDataList(years);
        yearLoopView.setInitPosition(yearPos);

        List<String> months = new ArrayList<>();
        for (int m = 1; m <= 12; m++) {
            months.add(format2LenStr(m) + "月");
        }
        monthLoopView.setDataList(months);
        monthLoopView.setInitPosition(monthPos);
        initDayPicker();

        yearLoopView.setLoopListener(new LoopView.LoopScrollListener() {
            @Override
            public void onItemSelect(int item) {
                yearPos = item;
                initDayPicker();
            }
        });
        monthLoopView.setLoopListener(new LoopView.LoopScrollListener() {
            @Override
            public void onItemSelect(int item) {
                monthPos = item;
                initDayPicker();
            }
        });
        dayLoopView.setLoopListener(new LoopView.LoopScrollListener() {
            @Override
            public void onItemSelect(int item) {
                dayPos = item;
            }
        });
    }

    /** the days of the chosen month; the chosen day is kept inside it */
    private void initDayPicker() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Calendar.YEAR, minYear + yearPos);
        calendar.set(Calendar.MONTH, monthPos);
        int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        List<String> days = new ArrayList<>();
        for (int d = 1; d <= maxDays; d++) {
            days.add(format2LenStr(d) + "日");
        }
        dayPos = Math.min(dayPos, maxDays - 1);
        dayLoopView.setDataList(days);
        dayLoopView.setInitPosition(dayPos);
    }

    private static String format2LenStr(int num) {
        return (num < 10) ? "0" + num : String.valueOf(num);
    }

    public void showPopWin(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == confirmBtn && listener != null) {
            int year = minYear + yearPos;
            int month = monthPos + 1;
            int day = dayPos + 1;
            String dateDesc = year + "-" + format2LenStr(month) + "-" + format2LenStr(day);
            listener.onDatePickCompleted(year, month, day, dateDesc);
        }
        dismiss();
    }
}
